package com.talsavia.engine.layers;

import com.talsavia.engine.GameManager;
import com.moribitotech.mtx.AbstractWorldScene2d;

/**
 * Plain game layer that holds all the other game layers.
 */
public class GameWorldLayer extends AbstractWorldScene2d {
	GameManager gameManager;
	
	public GameWorldLayer(GameManager gameManager, float pos_x, float pos_y, float width, float height) {
		super(pos_x, pos_y, width, height);
		this.gameManager = gameManager;
	}
	
}
