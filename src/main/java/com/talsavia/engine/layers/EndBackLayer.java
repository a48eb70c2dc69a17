/*
 * Background layer of the end screen: its constructor takes the back atlas through the end
 * manager's screen and sets the img_back region as the layer background without scaling. The atlas
 * must already be loaded in the asset manager when the layer is built.
 */
package com.talsavia.engine.layers;

import com.talsavia.engine.EndManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Scaling;
import com.moribitotech.mtx.AbstractWorldScene2d;

public class EndBackLayer extends AbstractWorldScene2d {
	EndManager endManager;
	
	public EndBackLayer(EndManager endManager, float pos_x, float pos_y, float width, float height) {
		super(pos_x, pos_y, width, height);
		this.endManager = endManager;
		setUpBackground();
	}

	private void setUpBackground() {
		TextureAtlas atlas = endManager.getScreen().getAssetManager().get("data/golf_back.pack");
		setBackgroundTexture(atlas.findRegion("img_back"), Scaling.none, true, false);
	}
		
}
