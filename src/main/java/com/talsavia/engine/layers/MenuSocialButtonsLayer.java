/*
 * Holds the social buttons area: the constructor stores the MenuManager and builds a
 * MenuSocialButtons around this layer. The backdrop and three button fields are not assigned here,
 * and with no act or draw override, rendering is inherited.
 */
package com.talsavia.engine.layers;

import com.talsavia.engine.MenuManager;
import com.talsavia.engine.ui.MenuSocialButtons;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.SmartModel;

public class MenuSocialButtonsLayer extends AbstractWorldScene2d {

  public MenuManager menuManager;
  public MenuSocialButtons menuSocialButtons;
	public EmptyAbstractActorLight backSocial;  
  public SmartModel btnFacebook;
	public SmartModel btnTwitter;
	public SmartModel btnGoogle;
	
	public MenuSocialButtonsLayer(MenuManager menuManager, float posX, float posY, float worldWidth, float worldHeight) {
		super(posX, posY, worldWidth, worldHeight);		
		this.menuManager = menuManager;		
		menuSocialButtons = new MenuSocialButtons(this);
	}
	
}
