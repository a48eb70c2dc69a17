package com.talsavia.engine.layers;

import com.talsavia.engine.MenuManager;
import com.talsavia.engine.ui.MenuCreditsDialog;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.TextAlign;

/**
 * Credits dialog layer that exposes its texts and buttons for a MenuCreditsDialog. act scrolls the
 * content with swipe momentum that fades out. draw clips the scrollable part to the dialog's clip
 * bounds. The four texts and three buttons move inside that clip. The back button is drawn after
 * the scissor is popped, so it is never clipped.
 */
public class MenuCreditsDialogLayer extends AbstractWorldScene2d {
	public MenuManager menuManager;
	public MenuCreditsDialog menuCreditsDialog;

	public TextAlign txtCredits;
	public TextAlign txtVersion;
	public TextAlign txtLicense;
	public TextAlign txtStars;
	
	public SmartModel btnMoreGames;
	public SmartModel btnInfo;
	public SmartModel btnHomepage;
	public SmartModel btnBack;
		
	public MenuCreditsDialogLayer(MenuManager menuManager, float pos_x, float pos_y, float width, float height) {
		super(pos_x, pos_y, width, height);
		this.menuManager = menuManager;

		menuCreditsDialog = new MenuCreditsDialog(this);
	}
	
	@Override
	public void act(float delta) {
		if(menuCreditsDialog.isSwipe) {
			if(Math.abs(menuCreditsDialog.swipe_dy) > 1.f) {
				menuCreditsDialog.updateClipPointer(menuCreditsDialog.swipe_dy);
				menuCreditsDialog.updateClipObjectsPosition();
				// Speed is multiplied by 0.94 each act; once it is at most 1 it is zeroed and the
				// swipe ends.
				menuCreditsDialog.swipe_dy = (float) (menuCreditsDialog.swipe_dy * 0.94);
			} else {
				menuCreditsDialog.swipe_dy = 0f;
				menuCreditsDialog.isSwipe = false;
			}
		}
		super.act(delta);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		menuCreditsDialog.draw(batch, parentAlpha);
		
		// Draws the dialog queued so far, so the scissor pushed below does not clip it.
		batch.end();
		batch.begin();

		Rectangle scissors = new Rectangle();
		menuCreditsDialog.setClipBounds();
		ScissorStack.calculateScissors(menuManager.getScreen().getGame().camera, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), batch.getTransformMatrix(), menuCreditsDialog.getClipBounds(), scissors);
		ScissorStack.pushScissors(scissors);

		btnMoreGames.draw(batch, parentAlpha);
		btnInfo.draw(batch, parentAlpha);
		btnHomepage.draw(batch, parentAlpha);
		txtCredits.draw(batch, parentAlpha);
		txtVersion.draw(batch, parentAlpha);
		txtStars.draw(batch, parentAlpha);
		txtLicense.draw(batch, parentAlpha);
		
		// Flushed before the pop so the clipped items are drawn inside the scissor.
		batch.flush();
		ScissorStack.popScissors();

		// Outside the clip, so it stays visible wherever the content has scrolled.
		btnBack.draw(batch, parentAlpha);
	}

}
