/*
 * Runs the end-of-round screen as a per-frame state machine in which update() checks endState,
 * does that state's work, and moves to the next state. The constructor builds the layers, fades in
 * from black, and sends the score dialog in. Each button goes through X_BTN_UP, then X_BTN_ACTION,
 * then END_DLG_RESUME, and back to END_DLG_SHOW, where the dialog waits for input. Most steps wait
 * until an actor's action queue is empty, meaning its animation has finished. Touch on the dialog
 * layer is switched off while animations run and back on when the dialog is idle.
 */
package com.talsavia.engine;

import com.talsavia.engine.data.EndState;
import com.talsavia.engine.layers.EndBackLayer;
import com.talsavia.engine.layers.EndDialogLayer;
import com.talsavia.engine.layers.EndWorldLayer;
import com.talsavia.engine.screens.EndScreen;
import com.talsavia.engine.screens.MenuScreen;
import com.talsavia.maxigolf.graphics.RendererUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.moribitotech.mtx.AbstractGameManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Owns the three layers and the fade state, and plays sounds through its own AudioManager; callers
 * drive it by calling setEndState and update().
 */
public class EndManager extends AbstractGameManager {
    public EndWorldLayer layerWorld;
	public EndBackLayer layerBack;
	public EndDialogLayer layerDialog;

	private EndScreen endScreen; 
	private EndState endState;

    private AudioManager audioManager;
    /**
     * Reused for every fade fill so that drawing the fade creates no new Color each frame.
     */
    private Color color = new Color();
    /**
     * Opacity of the black overlay: 1 is fully black and 0 is clear; it is changed only during
     * END_FADE_IN.
     */
    private float fadeAlpha;

    /**
     * setUpWorld must run before hideBalloon and setTouchable, because both use layerDialog and it
     * is null until setUpWorld creates it.
     */
    public EndManager(EndScreen endScreen) {
        super(endScreen.getStage());

        this.endScreen = endScreen;
		audioManager = new AudioManager();
		setUpWorld();

        /** init values */
        fadeAlpha = 1;
        hideBalloon();
        layerDialog.setTouchable(Touchable.disabled);
        setEndState(EndState.END_FADE_IN);
	}

	/**
	 * All layers use the game's maximum screen size; layerWorld is the only one added to the stage
	 * and holds the other two.
	 */
	public void setUpWorld() {

        // reference resolution of the game
        float width = endScreen.getGame().screenWidthMax;
        float height = endScreen.getGame().screenHeightMax;
		layerWorld = new EndWorldLayer(this,0,0, width, height);
        layerBack = new EndBackLayer(this, 0, 0, width, height);
        layerDialog = new EndDialogLayer(this, 0, 0, width, height);

		// Scene2d draws children in the order they were added, so layerDialog, added second, is
		// drawn over layerBack.
		layerWorld.addActor(layerBack);
		layerWorld.addActor(layerDialog);

        getStage().addActor(layerWorld);
	}


    public void playSoundButton() {
        audioManager.playSound(endScreen.soundButton, 1);
    }

    public void playSoundDialog() {
        audioManager.playSound(endScreen.soundDialog, 1);
    }

    public EndScreen getScreen() {
        return endScreen;
    }

    public void setEndState(EndState state) {
        endState = state;
    }

    public EndState getEndState() {
        return endState;
    }

    /**
     * Acts only while the dialog is idle, and goes straight to BACK_BTN_ACTION without the button
     * animation that BACK_BTN_UP would start; in any other state the key is ignored.
     */
    public void onKeyBackPressed() {
        switch (endState) {
            case END_DLG_SHOW:

                setEndState(EndState.BACK_BTN_ACTION);
                break;
        }
    }

    /**
     * Stops any running animation on the actor; a negative scale leaves the current scale as it
     * is, but the rotation is set every time.
     */
    public void resetActor(Actor actor, float scale, float rotation) {
        actor.clearActions();

        if(scale >= 0) {
            actor.setScale(scale);
        }

        actor.setRotation(rotation);
    }

    public void showBalloon(String text) {
        layerDialog.dlgBalloon.setVisible(true);
        layerDialog.txtMessage.setText(text);
        layerDialog.txtMessage.setVisible(true);
    }

    public void hideBalloon() {
        layerDialog.dlgBalloon.setVisible(false);
        layerDialog.txtMessage.setVisible(false);
    }

    /**
     * Blending is turned on only for this fill, so the alpha in color shows the scene through the
     * overlay.
     */
    private void drawFade() {
        color.set(0, 0, 0, fadeAlpha);

        Gdx.gl10.glEnable(GL10.GL_BLEND);
        // The projection is set to window pixels, not the game's reference size, so the rectangle
        // covers the whole window whatever its resolution.
        RendererUtils.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        RendererUtils.fillRectangle(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), color);

        Gdx.gl10.glDisable(GL10.GL_BLEND);
    }

    @Override
	public void update(float deltaTime) {

        switch(endState) {
            case END_FADE_IN:

                // drawFade runs only in this state, so the overlay stops being drawn once the fade
                // ends.
                drawFade();

                // fadeAlpha drops by 0.04 each frame with no use of deltaTime, so starting from 1
                // the fade lasts about 24 to 25 frames, depending on float rounding, and its
                // length in seconds depends on the frame rate.
                if(fadeAlpha > 0.04f) {
                    fadeAlpha -= 0.04;
                } else {
                    // Touch stays off while the dialog slides in; END_DLG_SEND_IN turns it back
                    // on.
                    layerDialog.endDialog.sendInDialog();
                    layerDialog.setTouchable(Touchable.disabled);
                    playSoundDialog();

                    setEndState(EndState.END_DLG_SEND_IN);
                }
                break;

            case END_DLG_SEND_IN:

                // An empty action queue on dlgScore is taken as the sign that the slide-in
                // animation is done.
                if(layerDialog.dlgScore.getActions().size == 0) {
                    layerDialog.setTouchable(Touchable.enabled);
                    hideBalloon();

                    setEndState(EndState.END_DLG_SHOW);
                }
                break;

            // Share and score buttons return here after their action, so input is enabled again in
            // the same frame.
            case END_DLG_RESUME:

                layerDialog.setTouchable(Touchable.enabled);
                hideBalloon();

                setEndState(EndState.END_DLG_SHOW);
                break;

            // Entered from BACK_BTN_ACTION; it waits for dlgScore to finish leaving the screen
            // before the menu is shown.
            case END_DLG_SEND_AWAY:

                if(layerDialog.dlgScore.getActions().size == 0) {
                    setEndState(EndState.END_FADE_OUT);
                }
                break;

            case END_FADE_OUT:

                // Switches to a new main menu screen and ends this screen's flow.
                endScreen.getGame().setScreen(new MenuScreen(endScreen.getGame(), "Main Menu", false));
                break;

            // Touch is turned off on every frame in this state, so no other button can be pressed
            // while this button's animation finishes.
            case FACEBOOK_BTN_UP:

                layerDialog.setTouchable(Touchable.disabled);

                // Waits for the press animation to end before the button's send-away animation
                // starts.
                if(layerDialog.btnFacebook.getActions().size == 0) {
                    hideBalloon();
                    layerDialog.endDialog.sendAwayFacebookButton();

                    setEndState(EndState.FACEBOOK_BTN_ACTION);
                }
                break;

            // Runs the share once that send-away animation is done, then resets the button so it
            // looks normal when the dialog resumes.
            case FACEBOOK_BTN_ACTION:

                if(layerDialog.btnFacebook.getActions().size == 0) {

                    resetActor(layerDialog.btnFacebook, 1, 0);

                    String fbTitle = "Got a new score in Maxi Golf android game!";
                    String fbSummary = "I just finished level "+getScreen().getHole()+" of Black Hole Course in "+getScreen().getScoreText() + " seconds and going to play the next Maxi Golf hole!";
                    String fbURL = "http://play.google.com/store/apps/details?id=com.talsavia.maxigolf";
                    String fbImage = "https://lh5.ggpht.com/u-PdyJ5apRkIFCGzK84PdPXhRdW7N-a8uvm-OPVT8LgXxqR0mS1_xOsfqRJKhlIMHoU=w300";
                    // Every value is URL-encoded as UTF-8 before it goes into the share URI; if
                    // encoding throws, the unencoded strings are kept and still passed on.
                    try {
                        fbTitle = URLEncoder.encode(fbTitle, "UTF-8");
                        fbSummary = URLEncoder.encode(fbSummary, "UTF-8");
                        fbURL = URLEncoder.encode(fbURL, "UTF-8");
                        fbImage =  URLEncoder.encode(fbImage, "UTF-8");
                    } catch (UnsupportedEncodingException e) {

                    }

                    // Share on a user's Facebook wall
                    getScreen().getGame().openFacebookURI(fbTitle, fbSummary, fbURL, fbImage, "Share Maxi Golf score on my Facebook profile");

                    setEndState(EndState.END_DLG_RESUME);
                }
                break;

            case TWITTER_BTN_UP:

                layerDialog.setTouchable(Touchable.disabled);

                if(layerDialog.btnTwitter.getActions().size == 0) {
                    hideBalloon();
                    layerDialog.endDialog.sendAwayTwitterButton();

                    setEndState(EndState.TWITTER_BTN_ACTION);
                }
                break;

            case TWITTER_BTN_ACTION:

                if(layerDialog.btnTwitter.getActions().size == 0) {

                    resetActor(layerDialog.btnTwitter, 1, 0);

                    // The text uses the hole number and the score text from the screen; only this
                    // text is URL-encoded here, and tweetURL is passed as it is.
                    String tweetText = "I just played Maxi Golf android game and finished level "+getScreen().getHole()+" of Black Hole Course in "+getScreen().getScoreText() + " seconds! ";
                    String tweetURL = "http://goo.gl/yQgjFk";
                    try {
                        tweetText = URLEncoder.encode(tweetText, "UTF-8");
                    } catch (UnsupportedEncodingException e) {

                    }
                    // Share on a user's Twitter profile
                    getScreen().getGame().openTwitterURI(tweetText, tweetURL,"Share Maxi Golf score on my Twitter profile");

                    setEndState(EndState.END_DLG_RESUME);
                }
                break;

            case GOOGLE_BTN_UP:

                layerDialog.setTouchable(Touchable.disabled);

                if(layerDialog.btnGoogle.getActions().size == 0) {
                    hideBalloon();
                    layerDialog.endDialog.sendAwayGoogleButton();

                    setEndState(EndState.GOOGLE_BTN_ACTION);
                }
                break;

            case GOOGLE_BTN_ACTION:

                if(layerDialog.btnGoogle.getActions().size == 0) {

                    resetActor(layerDialog.btnGoogle, 1, 0);

                    // Only a fixed store link is shared; unlike the other share buttons, no score
                    // or hole goes into it.
                    String googleURL = "http://play.google.com/store/apps/details?id=com.talsavia.maxigolf";

                    getScreen().getGame().openGoogleURI(googleURL,"Share Maxi Golf score on my Google+ profile!");

                    setEndState(EndState.END_DLG_RESUME);
                }
                break;

            case SCORES_BTN_UP:

                layerDialog.setTouchable(Touchable.disabled);

                if(layerDialog.btnScores.getActions().size == 0) {
                    hideBalloon();
                    layerDialog.endDialog.sendAwayScoreButton();

                    setEndState(EndState.SCORES_BTN_ACTION);
                }
                break;

            case SCORES_BTN_ACTION:

                if(layerDialog.btnScores.getActions().size == 0) {
                    resetActor(layerDialog.btnScores, 1, 0);

                    // Passes one less than the hole number, so hole 3 asks for leaderboard 2.
                    SwarmManager.showLeaderBoard(getScreen().getHole() - 1);

                    setEndState(EndState.END_DLG_RESUME);
                }
                break;

            case SWARM_BTN_UP:

                layerDialog.setTouchable(Touchable.disabled);

                if(layerDialog.btnSwarm.getActions().size == 0) {
                    hideBalloon();
                    layerDialog.endDialog.sendAwaySwarmButton();

                    setEndState(EndState.SWARM_BTN_ACTION);
                }
                break;

            case SWARM_BTN_ACTION:

                if(layerDialog.btnSwarm.getActions().size == 0) {
                    resetActor(layerDialog.btnSwarm, 1, 0);

                    SwarmManager.showDashboard();

                    setEndState(EndState.END_DLG_RESUME);
                }
                break;

            // Unlike the other buttons, this one does not hide the balloon.
            case BACK_BTN_UP:

                layerDialog.setTouchable(Touchable.disabled);

                // btnContinue is the button watched for the back flow, both here and in
                // BACK_BTN_ACTION.
                if(layerDialog.btnContinue.getActions().size == 0) {
                    layerDialog.endDialog.sendAwayBackButton();

                    setEndState(EndState.BACK_BTN_ACTION);
                }
                break;

            case BACK_BTN_ACTION:

                // When reached from onKeyBackPressed, this runs on the first frame unless
                // btnContinue is still animating; it then sends the whole dialog away with a
                // sound.
                if(layerDialog.btnContinue.getActions().size == 0) {

                    playSoundDialog();
                    layerDialog.endDialog.sendAwayDialog();

                    setEndState(EndState.END_DLG_SEND_AWAY);
                }
                break;
        }
	}

}
