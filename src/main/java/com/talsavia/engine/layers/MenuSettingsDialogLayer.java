/*
 * Runs the settings dialog. Act continues a swipe fling stored in MenuSettingsDialog, updating its
 * clip pointer and the clipped objects each frame. Draw paints the dialog, then the music, sound
 * and swarm buttons within the clip rectangle, and the back button after the scissor is removed.
 * All four button fields must be assigned before the first draw.
 */
package com.talsavia.engine.layers;

import com.talsavia.engine.MenuManager;
import com.talsavia.engine.ui.MenuSettingsDialog;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.SmartModel;

public class MenuSettingsDialogLayer extends AbstractWorldScene2d {

  public MenuManager menuManager;
  public MenuSettingsDialog menuSettingsDialog;
  public SmartModel btnMusic;
  public SmartModel btnSound;
  public SmartModel btnSwarm;  
  public SmartModel btnBack;
	
	public MenuSettingsDialogLayer(MenuManager menuManager, float posX, float posY, float worldWidth, float worldHeight) {
		super(posX, posY, worldWidth, worldHeight);		
		this.menuManager = menuManager;
		menuSettingsDialog = new MenuSettingsDialog(this);
	}

	@Override
	public void act(float delta) {
		// Inertial scrolling: keep moving the clipped content until the swipe speed dies out
		if (menuSettingsDialog.isSwipe) {
			if (Math.abs(menuSettingsDialog.swipe_dy) > 1) {
				// Both updates run only while the fling is above 1 per frame; after that the layer
				// stops touching the dialog until isSwipe is set again.
				menuSettingsDialog.updateClipPointer(menuSettingsDialog.swipe_dy);
				menuSettingsDialog.updateClipObjectsPosition();
				menuSettingsDialog.swipe_dy *= 0.94;				
			} else {
				menuSettingsDialog.swipe_dy = 0;
				menuSettingsDialog.isSwipe = false;
			}
		}
		super.act(delta);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {		
		menuSettingsDialog.draw(batch, parentAlpha);
		batch.end();		
		batch.begin();
		Rectangle scissors = new Rectangle();
	    menuSettingsDialog.setClipBounds();	
	   
	   ScissorStack.calculateScissors(menuManager.getScreen().getGame().camera, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), batch.getTransformMatrix(), menuSettingsDialog.getClipBounds(), scissors);
	   ScissorStack.pushScissors(scissors);
		
       btnMusic.draw(batch, parentAlpha);
       btnSound.draw(batch, parentAlpha);
       btnSwarm.draw(batch, parentAlpha);
		
		// Flush draws the three buttons while the scissor is active; popping first would let them
		// render unclipped at the next flush.
		batch.flush();
		ScissorStack.popScissors();
		
		btnBack.draw(batch, parentAlpha);
	}
}
