/*
 * Runs the level selection dialog. Act keeps a swipe fling moving through MenuPlayDialog until its
 * speed falls to 1 or below. Draw paints the dialog, the nine level buttons clipped to the
 * dialog's scroll window, and the back button outside the clip. The button fields are filled
 * outside this class, since the constructor only links the manager and creates the dialog, and
 * draw dereferences all ten.
 */
package com.talsavia.engine.layers;

import com.talsavia.engine.MenuManager;
import com.talsavia.engine.ui.MenuPlayDialog;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.SmartModel;

public class MenuPlayDialogLayer extends AbstractWorldScene2d {

  public MenuManager menuManager;
  
  public MenuPlayDialog menuPlayDialog;
	public SmartModel btnLevel01;
	public SmartModel btnLevel02;
	public SmartModel btnLevel03;
	public SmartModel btnLevel04;
	public SmartModel btnLevel05;
	public SmartModel btnLevel06;
	public SmartModel btnLevel07;
	public SmartModel btnLevel08;
	public SmartModel btnLevel09;
	
	public SmartModel btnBack;
	
	
	public MenuPlayDialogLayer(MenuManager menuManager, float posX, float posY, float worldWidth, float worldHeight) {
		super(posX, posY, worldWidth, worldHeight);		
		this.menuManager = menuManager;
         
		menuPlayDialog = new MenuPlayDialog(this);

	}

	@Override
	public void act(float delta) {
		// Inertial scrolling: keep moving the clipped content until the swipe speed dies out
		if (menuPlayDialog.isSwipe) {
			if (Math.abs(menuPlayDialog.swipe_dy) > 1) {
				menuPlayDialog.updateClipPointer(menuPlayDialog.swipe_dy);
				menuPlayDialog.updateClipObjectsPosition();
				// Damping per frame: a fling of 20 becomes 18.8, then 17.672, and so on until it
				// is 1 or less and stops.
				menuPlayDialog.swipe_dy *= 0.94;				
			} else {
				menuPlayDialog.swipe_dy = 0;
				menuPlayDialog.isSwipe = false;
			}
		}
		super.act(delta);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {		
		menuPlayDialog.draw(batch, parentAlpha);
		// Dialog sprites are flushed here so the scissor pushed below only applies to the level
		// buttons.
		batch.end();		
		batch.begin();
		Rectangle scissors = new Rectangle();
	    menuPlayDialog.setClipBounds();	
	   
	   ScissorStack.calculateScissors(menuManager.getScreen().getGame().camera, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), batch.getTransformMatrix(), menuPlayDialog.getClipBounds(), scissors);
	   ScissorStack.pushScissors(scissors);
	   
	   btnLevel01.draw(batch, parentAlpha);
       btnLevel02.draw(batch, parentAlpha);
       
       btnLevel03.draw(batch, parentAlpha);
       btnLevel04.draw(batch, parentAlpha);
       btnLevel05.draw(batch, parentAlpha);
       
       btnLevel06.draw(batch, parentAlpha);
       btnLevel07.draw(batch, parentAlpha);
       btnLevel08.draw(batch, parentAlpha);
       
       btnLevel09.draw(batch, parentAlpha);
		
		batch.flush();
		ScissorStack.popScissors();
		
		 // Drawn after popScissors, so the back button is not cut by the clip rectangle that
		 // limits the level buttons.
		 btnBack.draw(batch, parentAlpha);   
	}
}
