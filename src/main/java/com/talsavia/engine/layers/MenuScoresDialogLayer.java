/*
 * Runs the scores dialog with the same fling and clip scheme as the level dialog. Act advances
 * MenuScoresDialog's swipe each frame, and draw renders the dialog, nine level buttons inside the
 * scissor and the back button after it. This draw does not call super.draw, so what it paints is
 * only what it draws explicitly.
 */
package com.talsavia.engine.layers;

import com.talsavia.engine.MenuManager;
import com.talsavia.engine.ui.MenuScoresDialog;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.SmartModel;

public class MenuScoresDialogLayer extends AbstractWorldScene2d {

  public MenuManager menuManager;
  
  public MenuScoresDialog menuScoresDialog;	
	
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
		
	public MenuScoresDialogLayer(MenuManager menuManager, float posX, float posY, float worldWidth, float worldHeight) {
		super(posX, posY, worldWidth, worldHeight);		
		this.menuManager = menuManager;
		menuScoresDialog = new MenuScoresDialog(this);		
	}

	@Override
	public void act(float delta) {
		// Inertial scrolling: keep moving the clipped content until the swipe speed dies out
		if (menuScoresDialog.isSwipe) {
			if (Math.abs(menuScoresDialog.swipe_dy) > 1) {
				menuScoresDialog.updateClipPointer(menuScoresDialog.swipe_dy);
				menuScoresDialog.updateClipObjectsPosition();
				menuScoresDialog.swipe_dy *= 0.94;				
			} else {
				menuScoresDialog.swipe_dy = 0;
				menuScoresDialog.isSwipe = false;
			}
		}
		super.act(delta);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {		
		menuScoresDialog.draw(batch, parentAlpha);
		batch.end();		
		batch.begin();
		// Receives the screen-space scissor result each frame; calculateScissors writes into it.
		Rectangle scissors = new Rectangle();
	    menuScoresDialog.setClipBounds();	
	   
	   ScissorStack.calculateScissors(menuManager.getScreen().getGame().camera, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), batch.getTransformMatrix(), menuScoresDialog.getClipBounds(), scissors);
	   ScissorStack.pushScissors(scissors);
	   
	   // Every button drawn between push and pop is cut to the dialog's clip bounds, so any part
	   // scrolled outside them is not seen.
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

		btnBack.draw(batch, parentAlpha);
	}
}
