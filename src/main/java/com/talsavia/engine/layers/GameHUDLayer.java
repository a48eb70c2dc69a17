package com.talsavia.engine.layers;

import com.talsavia.engine.GameManager;
import com.talsavia.engine.ui.GameHUD;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.SmartModel;

public class GameHUDLayer extends AbstractWorldScene2d {
	public GameManager gameManager;
	public GameHUD gameHUD;
	
	public SmartModel btnPause;
	
	public GameHUDLayer(GameManager gameManager, float pos_x, float pos_y, float width, float height) {
		super(pos_x, pos_y, width, height);
		this.gameManager = gameManager;
		// The button field is not assigned by this constructor. GameHUD receives this layer once
		// gameManager is set.
		gameHUD = new GameHUD(this);
	}
	
}
