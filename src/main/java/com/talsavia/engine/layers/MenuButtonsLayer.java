package com.talsavia.engine.layers;

import com.talsavia.engine.MenuManager;
import com.talsavia.engine.ui.MenuButtons;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.SmartModel;

/**
 * Main-menu layer that exposes its buttons as public fields for a MenuButtons. None of the buttons
 * are set here. MenuButtons is created last in the constructor, after the menu manager is stored.
 */
public class MenuButtonsLayer extends AbstractWorldScene2d {
	public MenuManager menuManager;
	public MenuButtons menuButtons;
	
	public SmartModel btnPlay;
	public SmartModel btnScores;
	public SmartModel btnHelp;
	public SmartModel btnCredits;
	public SmartModel btnSettings;
	public SmartModel btnSwarmLogin;
	public SmartModel btnMoreGames;
	
	public MenuButtonsLayer(MenuManager menuManager, float pos_x, float pos_y, float width, float height) {
		super(pos_x, pos_y, width, height);
		this.menuManager = menuManager;
		menuButtons = new MenuButtons(this);
	}
		
}
