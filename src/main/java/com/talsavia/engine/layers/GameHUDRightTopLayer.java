/*
 * Top-right HUD layer holding a bar and the balls text; placed at the given bounds, it keeps the
 * GameManager and builds GameHUDRightTop on itself.
 */
package com.talsavia.engine.layers;

import com.talsavia.engine.GameManager;
import com.talsavia.engine.ui.GameHUDRightTop;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.Text;

public class GameHUDRightTopLayer extends AbstractWorldScene2d {
	public GameManager gameManager;
	public GameHUDRightTop gameHUD;
	
	public EmptyAbstractActorLight bar;
	public Text textBalls;
	
	public GameHUDRightTopLayer(GameManager gameManager, float pos_x, float pos_y, float width, float height) {
		super(pos_x, pos_y, width, height);
		// Assigned before the HUD is built, since the HUD is handed this layer.
		this.gameManager = gameManager;
		// GameHUDRightTop fills bar and textBalls.
		gameHUD = new GameHUDRightTop(this);
	}
	
}
