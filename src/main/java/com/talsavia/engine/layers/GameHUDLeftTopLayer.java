/*
 * Top-left HUD layer holding a bar and the time text; placed at the given bounds, it keeps the
 * GameManager and builds GameHUDLeftTop on itself.
 */
package com.talsavia.engine.layers;

import com.talsavia.engine.GameManager;
import com.talsavia.engine.ui.GameHUDLeftTop;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.Text;

public class GameHUDLeftTopLayer extends AbstractWorldScene2d {
	public GameManager gameManager;
	public GameHUDLeftTop gameHUD;
	
	public EmptyAbstractActorLight bar;
	public Text textTime;
	
	public GameHUDLeftTopLayer(GameManager gameManager, float pos_x, float pos_y, float width, float height) {
		super(pos_x, pos_y, width, height);
		// Set first, so it is in place when the HUD receives the layer.
		this.gameManager = gameManager;
		// GameHUDLeftTop fills bar and textTime.
		gameHUD = new GameHUDLeftTop(this);
	}
	
}
