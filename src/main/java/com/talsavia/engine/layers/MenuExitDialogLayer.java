/*
 * Runs the exit dialog's scrolling clipped area. Each frame, act applies the fling left in the
 * MenuExitDialog, moving its clip pointer and contents. Draw paints the dialog, then renders the
 * yes and no buttons and the message inside the dialog's clip rectangle. btnYes, btnNo and
 * txtMessage are not set here and must be non-null before the first draw.
 */
package com.talsavia.engine.layers;

import com.talsavia.engine.MenuManager;
import com.talsavia.engine.ui.MenuExitDialog;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.TextAlign;

public class MenuExitDialogLayer extends AbstractWorldScene2d {

  public MenuManager menuManager;
  public MenuExitDialog menuExitDialog;
	public SmartModel btnYes;
	public SmartModel btnNo;
	public TextAlign txtMessage;
	
	
	public MenuExitDialogLayer(MenuManager menuManager, float posX, float posY, float worldWidth, float worldHeight) {
		super(posX, posY, worldWidth, worldHeight);		
		this.menuManager = menuManager;		
		menuExitDialog = new MenuExitDialog(this);		
	}

	@Override
	public void act(float delta) {
		// Inertial scrolling: keep moving the clipped content until the swipe speed dies out
		if (menuExitDialog.isSwipe) {
			// The speed shrinks by 6% per call, independent of delta: from 10 it moves 38 more
			// times before dropping to 1 or below and stopping.
			if (Math.abs(menuExitDialog.swipe_dy) > 1) {
				menuExitDialog.updateClipPointer(menuExitDialog.swipe_dy);
				menuExitDialog.updateClipObjectsPosition();
				menuExitDialog.swipe_dy *= 0.94;				
			} else {
				menuExitDialog.swipe_dy = 0;
				menuExitDialog.isSwipe = false;
			}
		}
		super.act(delta);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {		
		menuExitDialog.draw(batch, parentAlpha);		
		// Ending and restarting the batch sends the dialog's sprites out before the scissor is
		// pushed, so they are not clipped.
		batch.end();		
		batch.begin();
		Rectangle scissors = new Rectangle();
	    menuExitDialog.setClipBounds();	
	   
	   ScissorStack.calculateScissors(menuManager.getScreen().getGame().camera, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), batch.getTransformMatrix(), menuExitDialog.getClipBounds(), scissors);
	   ScissorStack.pushScissors(scissors);
        
	   btnYes.draw(batch, parentAlpha);
       btnNo.draw(batch, parentAlpha);
       txtMessage.draw(batch, parentAlpha);
		
		batch.flush();
		ScissorStack.popScissors();
	}
}
