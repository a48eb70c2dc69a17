/*
 * Game background layer: it builds a TileMapBatch for the screen's current level name and, on each
 * draw, renders the tile map before the layer's actors so they appear over it.
 */
package com.talsavia.engine.layers;

import com.talsavia.engine.GameManager;
import com.talsavia.engine.actors.TileMapBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.moribitotech.mtx.AbstractWorldScene2d;

public class GameBackLayer extends AbstractWorldScene2d {
	GameManager gameManager;
	public TileMapBatch tileMapBatch;
	
	public GameBackLayer(GameManager gameManager, float pos_x, float pos_y, float width, float height) {
		super(pos_x, pos_y, width, height);
		this.gameManager = gameManager;
		
		String levelName = this.gameManager.getScreen().getLevelName();
		tileMapBatch = new TileMapBatch(gameManager, levelName);
		
		setUpBackground();
	}

	/**
	 * Empty, so the tile map is the only background.
	 */
	private void setUpBackground() {
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		tileMapBatch.render(batch);
		super.draw(batch, parentAlpha);
	}
	
}
