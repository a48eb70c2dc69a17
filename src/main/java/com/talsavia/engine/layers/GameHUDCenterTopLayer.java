/*
 * Top-centre HUD layer: placed and sized at the given bounds, it keeps the GameManager and builds
 * GameHUDCenterTop on itself.
 */
package com.talsavia.engine.layers;

import com.talsavia.engine.GameManager;
import com.talsavia.engine.ui.GameHUDCenterTop;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.Text;

public class GameHUDCenterTopLayer extends AbstractWorldScene2d {
	public GameManager gameManager;
	public GameHUDCenterTop gameHUD;
	
	public Text textMsg;
	
	public GameHUDCenterTopLayer(GameManager gameManager, float pos_x, float pos_y, float width, float height) {
		super(pos_x, pos_y, width, height);
		// Assigned before the HUD is built, so GameHUDCenterTop can already reach gameManager
		// through the layer.
		this.gameManager = gameManager;
		// GameHUDCenterTop fills textMsg and centres it on this layer's width.
		gameHUD = new GameHUDCenterTop(this);
	}
	
}
