/*
 * Layer for the game-over dialog: placed at the given bounds, it keeps the GameManager and builds
 * GameOverDialog, which receives the layer.
 */
package com.talsavia.engine.layers;

import com.talsavia.engine.GameManager;
import com.talsavia.engine.ui.GameOverDialog;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;

public class GameOverDialogLayer extends AbstractWorldScene2d {
	public GameManager gameManager;
	public GameOverDialog gameOverDialog;
	
	// dialog
	public EmptyAbstractActorLight dlgWin;
	
	public GameOverDialogLayer(GameManager gameManager, float pos_x, float pos_y, float width, float height) {
		super(pos_x, pos_y, width, height);
		// Set first, so gameManager is in place when GameOverDialog receives the layer.
		this.gameManager = gameManager;
		// GameOverDialog fills dlgWin and centres it on this layer.
		gameOverDialog = new GameOverDialog(this);
	}
	
}
