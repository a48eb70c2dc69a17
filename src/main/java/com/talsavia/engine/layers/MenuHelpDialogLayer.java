/*
 * Runs the help dialog: act carries on a swipe fling in MenuHelpDialog, and draw renders the
 * dialog, then the help text clipped to the dialog's bounds, then the back button unclipped on
 * top. txtHelp and btnBack are assigned outside this constructor and must exist before drawing.
 */
package com.talsavia.engine.layers;

import com.talsavia.engine.MenuManager;
import com.talsavia.engine.ui.MenuHelpDialog;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;

public class MenuHelpDialogLayer extends AbstractWorldScene2d {

  public MenuManager menuManager;
  public MenuHelpDialog menuHelpDialog;
	public SmartModel btnBack;
	public Text txtHelp;
	
	public MenuHelpDialogLayer(MenuManager menuManager, float posX, float posY, float worldWidth, float worldHeight) {
		super(posX, posY, worldWidth, worldHeight);		
		this.menuManager = menuManager;
		menuHelpDialog = new MenuHelpDialog(this);
	}

	@Override
	public void act(float delta) {
		// Inertial scrolling: keep moving the clipped content until the swipe speed dies out
		if (menuHelpDialog.isSwipe) {
			if (Math.abs(menuHelpDialog.swipe_dy) > 1) {
				menuHelpDialog.updateClipPointer(menuHelpDialog.swipe_dy);
				menuHelpDialog.updateClipObjectsPosition();
				menuHelpDialog.swipe_dy *= 0.94;				
			} else {
				menuHelpDialog.swipe_dy = 0;
				menuHelpDialog.isSwipe = false;
			}
		}
		super.act(delta);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {		
		menuHelpDialog.draw(batch, parentAlpha);
		batch.end();		
		batch.begin();
		Rectangle scissors = new Rectangle();
	    menuHelpDialog.setClipBounds();	
	   
	   // Maps the clip bounds through the camera and the batch transform into screen pixels over
	   // the full window; setClipBounds must run first so the bounds are current.
	   ScissorStack.calculateScissors(menuManager.getScreen().getGame().camera, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), batch.getTransformMatrix(), menuHelpDialog.getClipBounds(), scissors);
	   ScissorStack.pushScissors(scissors);
       
		txtHelp.draw(batch, parentAlpha);
		
		// Flushing before popping makes the queued text render while the scissor test is still on.
		batch.flush();
		ScissorStack.popScissors();
		
		 btnBack.draw(batch, parentAlpha);   
	}
}
