package com.talsavia.engine.layers;

import com.talsavia.engine.EndManager;
import com.moribitotech.mtx.AbstractWorldScene2d;

/**
 * End-screen layer that keeps the end manager; its background setup is empty, so it adds no
 * background of its own.
 */
public class EndWorldLayer extends AbstractWorldScene2d {
	EndManager endManager;
	
	public EndWorldLayer(EndManager endManager, float pos_x, float pos_y, float width, float height) {
		super(pos_x, pos_y, width, height);
		this.endManager = endManager;
		setUpBackground();
	}

	private void setUpBackground() {
	}
		
}
