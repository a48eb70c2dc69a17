/*
 * Holds the menu's background scene: the constructor stores the shared MenuManager and builds a
 * MenuEnvironment with this layer. The public actor fields are not assigned here, and act and draw
 * are inherited unchanged.
 */
package com.talsavia.engine.layers;

import com.talsavia.engine.MenuManager;
import com.talsavia.engine.ui.MenuEnvironment;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.TextAlign;

public class MenuEnvironmentLayer extends AbstractWorldScene2d {

  public MenuManager menuManager;
  public MenuEnvironment menuEnvironment;
	public EmptyAbstractActorLight gameTitle;
	
	public EmptyAbstractActorLight dlgBalloon;
	public TextAlign txtMessage;
	
	public MenuEnvironmentLayer(MenuManager menuManager, float posX, float posY, float worldWidth, float worldHeight) {
		super(posX, posY, worldWidth, worldHeight);		
		this.menuManager = menuManager;
		menuEnvironment = new MenuEnvironment(this);		
		
	}
}
