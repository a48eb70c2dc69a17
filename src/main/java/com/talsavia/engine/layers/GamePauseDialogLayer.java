/*
 * Pause-dialog layer that exposes its widgets for a GamePauseDialog and draws them in a fixed
 * order. act runs a momentum scroll from the dialog's swipe_dy and isSwipe. draw clips the five
 * buttons with a scissor rectangle taken from the dialog's clip bounds. The background, girl
 * image, balloon and message are drawn without that clip.
 */
package com.talsavia.engine.layers;

import com.talsavia.engine.GameManager;
import com.talsavia.engine.ui.GamePauseDialog;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.TextAlign;

public class GamePauseDialogLayer extends AbstractWorldScene2d {
	public GameManager gameManager;
	public GamePauseDialog gamePauseDialog;
	
	//dialog
	public EmptyAbstractActorLight dlgBalloon;
	public EmptyAbstractActorLight dlgPauseBack;
	public EmptyAbstractActorLight imgGirl;
	
	public TextAlign txtMessage;

	// buttons
	public SmartModel btnRestart;
	public SmartModel btnContinue;
	public SmartModel btnMusic;
	public SmartModel btnSound;
	public SmartModel btnQuit;

	public GamePauseDialogLayer(GameManager gameManager, float pos_x, float pos_y, float width, float height) {
		super(pos_x, pos_y, width, height);
		this.gameManager = gameManager;
		gamePauseDialog = new GamePauseDialog(this);
	}
	
	@Override
	public void act(float delta) {
		if(gamePauseDialog.isSwipe) {
			// Speed drops by 6% each act until it is at most 1; e.g. 10 falls below 1 after 38
			// frames, then the swipe ends.
			if(Math.abs(gamePauseDialog.swipe_dy) > 1.f) {
				gamePauseDialog.updateClipPointer(gamePauseDialog.swipe_dy);
				gamePauseDialog.updateClipObjectsPosition();
				gamePauseDialog.swipe_dy = (float) (gamePauseDialog.swipe_dy * 0.94);
			} else {
				gamePauseDialog.swipe_dy = 0f;
				gamePauseDialog.isSwipe = false;
			}
		}
		super.act(delta);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		//background
		dlgPauseBack.draw(batch, parentAlpha);
		//girl
		imgGirl.draw(batch, parentAlpha);
		gamePauseDialog.draw(batch, parentAlpha);
		
		// Ending and restarting the batch draws everything queued so far, so the scissor pushed
		// next cannot cut it.
		batch.end();
		batch.begin();

		// buttons are clipped to the dialog's scrollable area
		Rectangle scissors = new Rectangle();
		// Clip bounds are refreshed before the scissor rectangle is computed from them in camera
		// space.
		gamePauseDialog.setClipBounds();
		ScissorStack.calculateScissors(gameManager.getScreen().getGame().camera, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), batch.getTransformMatrix(), gamePauseDialog.getClipBounds(), scissors);
		ScissorStack.pushScissors(scissors);

		btnContinue.draw(batch, parentAlpha);
		btnRestart.draw(batch, parentAlpha);
		btnMusic.draw(batch, parentAlpha);
		btnSound.draw(batch, parentAlpha);
		btnQuit.draw(batch, parentAlpha);

		// Flushed while the scissor is still pushed, so the queued buttons are drawn clipped.
		batch.flush();
		ScissorStack.popScissors();
		
		// Drawn after the pop, so the balloon and message sit over the buttons and are not
		// clipped.
		if(dlgBalloon.isVisible()) dlgBalloon.draw(batch, parentAlpha);
		if(txtMessage.isVisible()) txtMessage.draw(batch, parentAlpha);
		
	}

}
