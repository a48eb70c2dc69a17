/*
 * Background layer of the main menu: its constructor takes the back atlas through the menu
 * manager's screen and sets the img_back region as the layer background without scaling. The atlas
 * must already be loaded in the asset manager when the layer is built.
 */
package com.talsavia.engine.layers;

import com.talsavia.engine.MenuManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Scaling;
import com.moribitotech.mtx.AbstractWorldScene2d;

public class MenuBackLayer extends AbstractWorldScene2d{
	MenuManager menuManager;
	
	public MenuBackLayer(MenuManager menuManager, float pos_x, float pos_y, float width, float height) {
		super(pos_x, pos_y, width, height);
		this.menuManager = menuManager;
		setUpBackground();
	}

	private void setUpBackground() {
		TextureAtlas atlas = menuManager.getScreen().getAssetManager().get("data/golf_back.pack");
		setBackgroundTexture(atlas.findRegion("img_back"), Scaling.none, true, false);
	}
		
}
