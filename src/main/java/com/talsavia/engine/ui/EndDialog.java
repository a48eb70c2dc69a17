/*
 * Builds the end-of-game report dialog on an EndDialogLayer, storing every actor in the layer's
 * fields, and animates it in and out. The constructor must run setUpDialog first, because button
 * and balloon setup read the dialog actor's size and position. All dialog actors start one dialog
 * width left of x = 0, off screen, and sendInDialog or sendAwayDialog slide them together. Button
 * listeners drive a shared EndState on the layer's end manager, which reacts to those states and
 * shows or hides the hint balloon with each button's text.
 */
package com.talsavia.engine.ui;

import com.talsavia.engine.data.EndState;
import com.talsavia.engine.layers.EndDialogLayer;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.effects.EffectCreator;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.TextAlign;

import java.util.Random;

public class EndDialog {
	
	private EndDialogLayer layer;
	
	/**
	 * Offsets of the title and text actors from the dialog's bottom-left corner; moveDialog reuses
	 * the x offsets.
	 */
	private float titleOffsetX = 90, titleOffsetY = 411;
	private float textOffsetX = 0, textOffsetY = 341;
	
	private int btnContinueX = 495;
	/**
	 * Horizontal button centres relative to the dialog's x, 90 apart: Twitter at 125, Google at
	 * 215 and Swarm at 440.
	 */
	private int btnFacebookX = 35, btnTwitterX = btnFacebookX+90, btnGoogleX = btnTwitterX+90; 
	private int btnScoresX = 350, btnSwarmX = btnScoresX+90;

	/**
	 * Base balloon position, to which replaceBalloon adds the offsets it computes.
	 */
	private float balloonX = 390, balloonY = 72;
	/**
	 * Cap on the y offset bY in replaceBalloon; larger offsets are cut back to this value.
	 */
	private float balloonMaxY = 425;
	/**
	 * Size assumed for the balloon area when replaceBalloon centres it horizontally and fits it
	 * vertically.
	 */
	private float balloonLayerW = 350;
	private float balloonLayerH = 130;
	
	
	public EndDialog(EndDialogLayer endDialogLayer) {
		this.layer = endDialogLayer;
		
		setUpDialog();
		setUpButtons();
		setUpBalloon();
	}

	public void setUpDialog() {
		TextureRegion trDialog;
		
		trDialog = layer.endManager.getScreen().getAtlasGUI().findRegion("dlg_general"); 
		layer.dlgScore = new EmptyAbstractActorLight(trDialog.getRegionWidth(), trDialog.getRegionHeight(), false);
        layer.dlgScore.setTextureRegion(trDialog, true);
        // Starts one full width left of x = 0, so it stays hidden until sendInDialog runs, and is
        // vertically centred in the layer.
        layer.dlgScore.setPosition(-layer.dlgScore.getWidth() , (layer.getHeight()-layer.dlgScore.getHeight())/2 );
        layer.addActor(layer.dlgScore);
        
        // Every text below is positioned relative to dlgScore, so the dialog must already be
        // placed; the text rows sit at y offsets 411, 336, 290, 220 and 59 above the dialog's
        // bottom.
        layer.txtTitle = new TextAlign(layer.endManager.getScreen().getFontDlgTitle(), 0f, 0f, false, 144, HAlignment.CENTER);
        layer.txtTitle.setPosition(layer.dlgScore.getX()+titleOffsetX, layer.dlgScore.getY()+titleOffsetY);
        layer.txtTitle.setText("GAME  REPORT");
        layer.addActor(layer.txtTitle);
        
        // Text actors that span the full dialog width with centre alignment stay centred over the
        // dialog, since textOffsetX is 0.
        layer.txtCourse = new TextAlign(layer.endManager.getScreen().getFontDlgTextBig(), 0f, 0f, false, layer.dlgScore.getWidth(), HAlignment.CENTER);
        layer.txtCourse.setPosition(layer.dlgScore.getX()+textOffsetX, layer.dlgScore.getY()+textOffsetY-5);
        layer.txtCourse.setText("Black Hole Course - Level No. "+ layer.endManager.getScreen().getHole());
        layer.addActor(layer.txtCourse);
        
        layer.txtScore = new TextAlign(layer.endManager.getScreen().getFontDlgTextBig(), 0f, 0f, false, layer.dlgScore.getWidth(), HAlignment.CENTER);
        layer.txtScore.setPosition(layer.dlgScore.getX()+textOffsetX, layer.dlgScore.getY()+textOffsetY-51); 
        layer.txtScore.setText("just finished in "+ layer.endManager.getScreen().getScoreText() + " seconds!");
        layer.addActor(layer.txtScore);
        
        layer.txtInfo = new TextAlign(layer.endManager.getScreen().getFontDlgText(), 0f, 0f, false, layer.dlgScore.getWidth(), HAlignment.CENTER);
        layer.txtInfo.setPosition(layer.dlgScore.getX()+textOffsetX, layer.dlgScore.getY()+textOffsetY-121);
        layer.txtInfo.setText("    Share my score on:            Show me:      ");
        layer.addActor(layer.txtInfo);
        
        layer.txtNote = new TextAlign(layer.endManager.getScreen().getFontDlgText(), 0f, 0f, false, layer.dlgScore.getWidth(), HAlignment.CENTER);
        layer.txtNote.setPosition(layer.dlgScore.getX()+textOffsetX, layer.dlgScore.getY()+textOffsetY-282);
        layer.txtNote.setText(layer.endManager.getScreen().getCourseNote());
        layer.addActor(layer.txtNote);
        
	}

	public void setUpButtons() {
		TextureRegion trBtn;
		// Uses the same starting x as the dialog in setUpDialog, so the buttons begin off screen
		// with it; the share-row buttons sit 125 above the dialog's bottom and Main Menu sits 23
		// above it.
		float posX = -layer.dlgScore.getWidth(), posY = layer.dlgScore.getY();
		
		trBtn = layer.endManager.getScreen().getAtlasGUI().findRegion("btn_ok2");
        layer.btnContinue = new SmartModel(trBtn.getRegionWidth(), trBtn.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnContinue, trBtn, posX+btnContinueX, posY+23, 1f, "Main Menu", EndState.BACK_BTN_DOWN, EndState.BACK_BTN_UP, EndState.BACK_BTN_EXIT );
        layer.addActor(layer.btnContinue);
        
        trBtn = layer.endManager.getScreen().getAtlasGUI().findRegion("btn_facebook");
        layer.btnFacebook = new SmartModel(trBtn.getRegionWidth(), trBtn.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnFacebook, trBtn, posX+btnFacebookX, posY+125, 1f, "Facebook", EndState.FACEBOOK_BTN_DOWN, EndState.FACEBOOK_BTN_UP, EndState.FACEBOOK_BTN_EXIT );
        layer.addActor(layer.btnFacebook);

        trBtn = layer.endManager.getScreen().getAtlasGUI().findRegion("btn_twitter");
        layer.btnTwitter = new SmartModel(trBtn.getRegionWidth(), trBtn.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnTwitter, trBtn, posX+btnTwitterX, posY+125, 1f, "Twitter", EndState.TWITTER_BTN_DOWN, EndState.TWITTER_BTN_UP, EndState.TWITTER_BTN_EXIT );
        layer.addActor(layer.btnTwitter);

		trBtn = layer.endManager.getScreen().getAtlasGUI().findRegion("btn_google");
		layer.btnGoogle = new SmartModel(trBtn.getRegionWidth(), trBtn.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnGoogle, trBtn, posX+btnGoogleX, posY+125, 1f, "Google+", EndState.GOOGLE_BTN_DOWN, EndState.GOOGLE_BTN_UP, EndState.GOOGLE_BTN_EXIT );
		layer.addActor(layer.btnGoogle);

        trBtn = layer.endManager.getScreen().getAtlasGUI().findRegion("btn_scores2");
        layer.btnScores = new SmartModel(trBtn.getRegionWidth(), trBtn.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnScores, trBtn, posX+btnScoresX, posY+125, 1f, "High Scores", EndState.SCORES_BTN_DOWN, EndState.SCORES_BTN_UP, EndState.SCORES_BTN_EXIT );
        layer.addActor(layer.btnScores);

		trBtn = layer.endManager.getScreen().getAtlasGUI().findRegion("btn_swarm");
		layer.btnSwarm = new SmartModel(trBtn.getRegionWidth(), trBtn.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnSwarm, trBtn, posX+btnSwarmX, posY+125, 1f, "Swarm Account", EndState.SWARM_BTN_DOWN, EndState.SWARM_BTN_UP, EndState.SWARM_BTN_EXIT );
		layer.addActor(layer.btnSwarm);


	}

	/**
	 * posX and posY give the button's centre: the origin is set to the middle and subtracted from
	 * the position, which also makes scaling grow from the centre.
	 */
	private void setUpButton(SmartModel smButton,
			TextureRegion trButton, float posX, float posY, float scale,
			final String txtBalloon, final EndState BUTTON_DOWN, final EndState BUTTON_UP, final EndState BUTTON_EXIT) {
		
		smButton.setTextureRegion(trButton, true);
		smButton.setOrigin(smButton.getWidth()/2, smButton.getHeight()/2);
		smButton.setPosition(posX-smButton.getOriginX(), posY-smButton.getOriginY());
		smButton.setScale(scale);
		addButtonListener(smButton, txtBalloon, BUTTON_DOWN, BUTTON_UP, BUTTON_EXIT);
		
	}

	private void addButtonListener(final SmartModel smButton, final String txtBalloon, final EndState BUTTON_DOWN, final EndState BUTTON_UP, final EndState BUTTON_EXIT) {
		
		// All buttons share one state on endManager, so pressing another button while one is held
		// only hides the balloon, because touchDown acts only in END_DLG_SHOW.
		smButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The super call keeps ClickListener's own pressed tracking, and returning true
                // below makes this listener receive the later touchUp of the same press.
                super.touchDown(event, x, y, pointer, button);
                if (layer.endManager.getEndState() == EndState.END_DLG_SHOW) {
                    layer.endManager.playSoundButton();
                    // Cancels any running action on the button before the press effect starts.
                    smButton.clearActions();
                    EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15f, 0f, 0.1f, null, false);
                    layer.endManager.setEndState(BUTTON_DOWN);
                    layer.endManager.showBalloon(txtBalloon);
                    return true;
                }
                layer.endManager.hideBalloon();
                return false;
            }

			@Override
			public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
				// Dragging off a pressed button undoes the press effect and hides the balloon; the
				// state moves to BUTTON_EXIT, so a release now cancels.
				if (layer.endManager.getEndState() == BUTTON_DOWN) {
					EffectCreator.create_SC(smButton, 1f, 1f, 0.2f, null, false);
					layer.endManager.hideBalloon();
					layer.endManager.setEndState(BUTTON_EXIT);
				}
			}

			@Override
			public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
				// Re-entering while still pressed restores the pressed look and state, so
				// releasing here still counts.
				if (layer.endManager.getEndState() == BUTTON_EXIT) {
					layer.endManager.resetActor(smButton, -1f, 0f);
					EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15f, 0f, 0.1f, null, false);
					layer.endManager.showBalloon(txtBalloon);
					layer.endManager.setEndState(BUTTON_DOWN);
				}
			}
			
			@Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // A release on the button gives BUTTON_UP for the manager to act on; a release in
                // any other state, such as after dragging off, returns the dialog to END_DLG_SHOW.
                if (layer.endManager.getEndState() == BUTTON_DOWN) {
                    layer.endManager.setEndState(BUTTON_UP);
                }
                else layer.endManager.setEndState(EndState.END_DLG_SHOW);
            }
		});
		
	}
	
	private void setUpBalloon() {
		TextureRegion trBalloon;
		
		trBalloon = layer.endManager.getScreen().getAtlasGUI().findRegion("dlg_balloon"); 
		layer.dlgBalloon = new EmptyAbstractActorLight(trBalloon.getRegionWidth(), trBalloon.getRegionHeight(), false);
        layer.dlgBalloon.setTextureRegion(trBalloon, true);

        layer.txtMessage = new TextAlign(layer.endManager.getScreen().getFontDlgTextSmall(), 0f, 0f, false, layer.dlgBalloon.getWidth(), HAlignment.CENTER);
        layer.txtMessage.setText("");

        // The balloon is placed before it is added; it is added after the dialog actors and the
        // message after the balloon, so each draws over the earlier ones.
        replaceBalloon();
        
        layer.addActor(layer.dlgBalloon);
        layer.addActor(layer.txtMessage);
		
	}

	/**
	 * Positions the balloon from the view size, each side first clamped to the game's maximum
	 * screen size.
	 */
	public void replaceBalloon() {
        // clamp the view to the 854x600 scene
        float worldWidth = layer.endManager.getScreen().getGame().screenWidthMax;
        float worldHeight = layer.endManager.getScreen().getGame().screenHeightMax;
        float vWidth = layer.endManager.getScreen().getViewWidth();
        if (vWidth > worldWidth) vWidth = worldWidth;
        
        float vHeight = layer.endManager.getScreen().getViewHeight();
        if (vHeight > worldHeight) vHeight = worldHeight;
        
        // Equals (world + view) / 2. For example, a world of 800x600 and a view of 700x500 give cX
        // = 750 and cY = 550.
        float cX = vWidth+(worldWidth-vWidth)/2;
        float cY = vHeight+(worldHeight-vHeight)/2;
        
        
        float heightLayer = balloonLayerH;
        if (heightLayer > worldHeight) heightLayer = worldHeight;
        
        // Continuing that example, bX = (750 - 350) / 2 = 200 and bY = 550 - 130 = 420, each
        // floored at 0.
        float bX = (cX-balloonLayerW)/2;
        if (bX < 0) bX = 0;
        
        float bY = cY-heightLayer;
        if (bY < 0) bY = 0;
        
        // mover si es mayor que cierta alt
        
        if (bY < balloonMaxY) {
            // With bY = 420, which is below 425, the balloon goes to (590, 492); any bY of 425 or
            // more reduces to balloonY + balloonMaxY, so its y never exceeds 497.
            layer.dlgBalloon.setPosition(balloonX+bX, balloonY+bY);
        }
        else layer.dlgBalloon.setPosition(balloonX+bX, balloonY+bY-(bY-balloonMaxY));
        

        // The message shares the balloon's x and, with its width and centre alignment, sits 54
        // above the balloon's bottom; replaceBalloon moves both together.
        layer.txtMessage.setPosition(layer.dlgBalloon.getX(), layer.dlgBalloon.getY()+54);
	}
	
	/**
	 * Every actor gets a 0.3 s moveTo to its offset + posX with its y kept, so the dialog and its
	 * contents slide as one. Buttons get their centre there, as setUpButton places them.
	 */
	private void moveDialog(float posX) {
		float duration = 0.3f;
		layer.dlgScore.addAction(Actions.moveTo(posX, layer.dlgScore.getY(), duration));
        layer.txtTitle.addAction(Actions.moveTo(titleOffsetX+posX, layer.txtTitle.getY(), duration));
        layer.txtCourse.addAction(Actions.moveTo(textOffsetX+posX, layer.txtCourse.getY(), duration));
        layer.txtScore.addAction(Actions.moveTo(textOffsetX+posX, layer.txtScore.getY(), duration));
        layer.txtInfo.addAction(Actions.moveTo(textOffsetX+posX, layer.txtInfo.getY(), duration));
        layer.txtNote.addAction(Actions.moveTo(textOffsetX+posX, layer.txtNote.getY(), duration));
        layer.btnFacebook.addAction(Actions.moveTo(btnFacebookX+posX-layer.btnFacebook.getOriginX(), layer.btnFacebook.getY(), duration));
        layer.btnTwitter.addAction(Actions.moveTo(btnTwitterX+posX-layer.btnTwitter.getOriginX(), layer.btnTwitter.getY(), duration));
        layer.btnGoogle.addAction(Actions.moveTo(btnGoogleX+posX-layer.btnGoogle.getOriginX(), layer.btnGoogle.getY(), duration));
        layer.btnScores.addAction(Actions.moveTo(btnScoresX+posX-layer.btnScores.getOriginX(), layer.btnScores.getY(), duration));
        layer.btnSwarm.addAction(Actions.moveTo(btnSwarmX+posX-layer.btnSwarm.getOriginX(), layer.btnSwarm.getY(), duration));
        layer.btnContinue.addAction(Actions.moveTo(btnContinueX+posX-layer.btnContinue.getOriginX(), layer.btnContinue.getY(), duration));
		
	}

	/**
	 * x = 40 puts the title at 130 and the Facebook button's centre at 75.
	 */
	public void sendInDialog() {
		moveDialog(40);
	}
	
	public void sendAwayDialog() {
		// Returns everything to the off-screen x used at setup.
		moveDialog(-layer.dlgScore.getWidth());
	}

	/**
	 * Snaps the button to scale 1.3 and then runs the same EffectCreator call that the exit
	 * handler uses to undo a press.
	 */
	public void sendAwayTwitterButton() {
		layer.btnTwitter.setScale(1.3f);
		EffectCreator.create_SC(layer.btnTwitter, 1f, 1f, 0.1f, null, false);
	}

	public void sendAwayFacebookButton() {
		layer.btnFacebook.setScale(1.3f);
		EffectCreator.create_SC(layer.btnFacebook, 1f, 1f, 0.1f, null, false);
	}

	public void sendAwayGoogleButton() {
		layer.btnGoogle.setScale(1.3f);
		EffectCreator.create_SC(layer.btnGoogle, 1f, 1f, 0.1f, null, false);
	}

	public void sendAwayScoreButton() {
        layer.btnScores.setScale(1.3f);
        EffectCreator.create_SC(layer.btnScores, 1f, 1f, 0.1f, null, false);
    }

	public void sendAwaySwarmButton() {
        layer.btnSwarm.setScale(1.3f);
        EffectCreator.create_SC(layer.btnSwarm, 1f, 1f, 0.1f, null, false);
    }

    /**
     * Applies the same pop as the other buttons, here to Main Menu.
     */
    public void sendAwayBackButton() {
		layer.btnContinue.setScale(1.3f);
		EffectCreator.create_SC(layer.btnContinue, 1f, 1f, 0.1f, null, false);
	}
	

}
