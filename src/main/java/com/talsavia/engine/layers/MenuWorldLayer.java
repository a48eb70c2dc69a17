/*
 * Bare layer that keeps a package-visible MenuManager reference and otherwise uses
 * AbstractWorldScene2d's behaviour unchanged.
 */
package com.talsavia.engine.layers;

import com.talsavia.engine.MenuManager;
import com.moribitotech.mtx.AbstractWorldScene2d;

public class MenuWorldLayer extends AbstractWorldScene2d {

	MenuManager menuManager;
	
	public MenuWorldLayer(MenuManager menuManager,float posX, float posY, float worldWidth, float worldHeight) {
		super(posX, posY, worldWidth, worldHeight);		
		this.menuManager = menuManager;
	}
	
	
}
