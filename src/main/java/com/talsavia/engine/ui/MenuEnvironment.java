/*
 * Builds the menu backdrop's hint balloon, with a centered message line, and the game title image
 * on a MenuEnvironmentLayer, then animates the title. The title starts 100 above the layer's top
 * edge; sendInGameTitle slides it down to y 0 and sendAwayGameTitle slides it back, each over half
 * a second with X unchanged. replaceBalloon stops the balloon from rising with the layer past a
 * set height.
 */
package com.talsavia.engine.ui;

import com.talsavia.engine.layers.MenuEnvironmentLayer;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.effects.EffectCreator;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.TextAlign;

public class MenuEnvironment {
	private MenuEnvironmentLayer layer;
	
	private float duration = 0.5f;
	/**
	 * The balloon rests at 390, 72 in layer coordinates, and balloonMaxY is the layer Y beyond
	 * which the balloon is pulled down.
	 */
	private float balloonX = 390, balloonY = 72;
	private float balloonMaxY = 425;
	
	public MenuEnvironment (MenuEnvironmentLayer layer) {
		this.layer = layer;
		setUpBalloon();
		setUpGameTitle();
	}

	private void setUpBalloon () {
		TextureRegion region = layer.menuManager.getScreen().getAtlasGUI().findRegion("dlg_balloon");
		layer.dlgBalloon = new EmptyAbstractActorLight(region.getRegionWidth(), region.getRegionHeight(), false);
	    layer.dlgBalloon.setTextureRegion(region, true);
	    layer.dlgBalloon.setPosition(balloonX, balloonY);
	    layer.addActor(layer.dlgBalloon);

	    layer.txtMessage = new TextAlign(layer.menuManager.getScreen().getFontDlgTextSmall(), 0, 0, false,
	    								 layer.dlgBalloon.getWidth(),
					 		       	     BitmapFont.HAlignment.CENTER);
	    // The message is as wide as the balloon, so CENTER alignment centers it, and it sits 54
	    // above the balloon's bottom.
	    layer.txtMessage.setPosition(layer.dlgBalloon.getX(), layer.dlgBalloon.getY() + 54);
	    layer.txtMessage.setText("");
	    layer.addActor(layer.txtMessage);
	}

	public void setUpGameTitle () {
		TextureRegion region = layer.menuManager.getScreen().getAtlasGUI().findRegion("txt_title");
		layer.gameTitle = new EmptyAbstractActorLight(region.getRegionWidth(), region.getRegionHeight(), false);
		layer.gameTitle.setTextureRegion(region, true);
		// A centered origin makes the shake effect scale the title around its middle.
		layer.gameTitle.setOrigin(layer.gameTitle.getWidth()/2f, layer.gameTitle.getHeight()/2f);
		layer.gameTitle.setPosition(0, layer.getHeight() + 100);
		layer.addActor(layer.gameTitle);
    }	

	public void sendInGameTitle () {
		layer.gameTitle.addAction(Actions.moveTo(layer.gameTitle.getX(),
												 0,
												 duration));
	}
	public void sendAwayGameTitle () {
		layer.gameTitle.addAction(Actions.moveTo(layer.gameTitle.getX(),
												 layer.getHeight() + 100,
												 duration));
	}
	public void shakeGameTitle () {
		EffectCreator.create_SC_SHK_BTN(layer.gameTitle, 1.1f, 1.1f, 8, 0, 0.11f, null, false);
	}

	/**
	 * Once the layer's Y passes 425, the balloon drops by the excess, so layer Y plus balloon Y
	 * stays at 497. For example, at layer Y 500 the balloon's Y becomes 72 - 75 = -3.
	 */
	public void replaceBalloon () {
	    if (layer.getY() < balloonMaxY) {
	    	layer.dlgBalloon.setPosition(balloonX, balloonY);
	    } else {
	    	layer.dlgBalloon.setPosition(balloonX, balloonY - (layer.getY() - balloonMaxY));
	    }
	    // The text follows the balloon with the same 54 offset.
	    layer.txtMessage.setPosition(layer.dlgBalloon.getX(), layer.dlgBalloon.getY() + 54);
	}
}
