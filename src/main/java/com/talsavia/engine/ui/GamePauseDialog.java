/*
 * Builds the pause dialog: a backdrop with a character image that slides in from the right, five
 * buttons (resume, restart, quit, music, sound), a hint balloon, and a swipe gesture that scrolls
 * the buttons inside the dialog's clip area. Every actor is stored as a field on the shared layer
 * and added to it, so the layer owns them and the add order sets the draw order. The constructor
 * needs a fixed order: buttons must exist before the content height is read from btnSound, and the
 * balloon must exist before replaceBalloon positions it. The button listeners never run game
 * logic. They only write GameState values into gameManager and show or hide the balloon.
 */
package com.talsavia.engine.ui;

import com.talsavia.engine.SettingsManager;
import com.talsavia.engine.actors.Dialog;
import com.talsavia.engine.data.GameState;
import com.talsavia.engine.layers.GamePauseDialogLayer;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.effects.EffectCreator;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.TextAlign;

import java.util.Random;


public class GamePauseDialog extends Dialog {

	private int imgOffsetX = 599;
    private float balloonX = 390;
    private float balloonY = 72;
    private float balloonMaxY = 425;

    private float balloonLayerW = 350;
    private float balloonLayerH = 130;

    private float button_sx = 25;
    private float	button_sy = -30;
	private float	button_dx = 170;
	private float	button_dy = 120;


    private GamePauseDialogLayer layer;




	public GamePauseDialog(GamePauseDialogLayer layer) {
		super("GAME  PAUSED", layer.gameManager.getScreen().getAtlasGUI(), layer.gameManager.getScreen().getFontDlgTitle(), layer.getHeight(), 360, 0, 20);
        this.layer =layer;
		
		//set up dialog features
		 setUpDialog();
		 
		//set up buttons features
		 setUpButtons();
		 
		 //set up balloon
		 setUpBalloon();

         // Content height is two button heights, plus twice the gap between rows (button_dy minus
         // a button height), plus 30. For example, a 90 px button gives 180 + 60 + 30 = 270.
         setContentHeight(layer.btnSound.getHeight()*2+(button_dy-layer.btnSound.getHeight())*2+30);

         setUpListener();

		 // Runs last so the clip pointer starts at 0 and the buttons are placed against the final
		 // content height.
		 updatePosition();
	}


    /**
	 * set up dialog
	 */
	public void setUpDialog() {
		//init some basic properties

		TextureRegion region = layer.gameManager.getScreen().getAtlasGUI().findRegion("rect_whitealpha");
		// The backdrop covers the whole layer and starts 10 px past its right edge, off screen,
		// until sendInDialogBack moves it to x = 0.
		layer.dlgPauseBack =  new EmptyAbstractActorLight(layer.getWidth(), layer.getHeight(),false);
		layer.dlgPauseBack.setTextureRegion(region, true);
		layer.dlgPauseBack.setOrigin(layer.dlgPauseBack.getWidth() / 2, layer.dlgPauseBack.getHeight() / 2);
		layer.dlgPauseBack.setPosition(layer.getWidth() + 10, 0);
		layer.addActor(layer.dlgPauseBack);

		region = layer.gameManager.getScreen().getAtlasGUI().findRegion("img_girl");
		layer.imgGirl =  new EmptyAbstractActorLight(region.getRegionWidth(), region.getRegionHeight(),false);
		layer.imgGirl.setTextureRegion(region, true);
		layer.imgGirl.setOrigin(layer.imgGirl.getWidth() / 2, layer.imgGirl.getHeight() / 2);
		// The image stays imgOffsetX to the right of the backdrop's x, and both slide methods keep
		// that offset.
		layer.imgGirl.setPosition(layer.dlgPauseBack.getX()+imgOffsetX, 0);
		layer.addActor(layer.imgGirl);

		// These dialog pieces are added after the backdrop and image, so they draw on top of them.
		layer.addActor(dlgTitle);
		layer.addActor(dlgTop);
		layer.addActor(dlgMiddle);
		layer.addActor(dlgBottom);
		layer.addActor(imgSwipe);
		layer.addActor(txtTitle);

	}
	
		
	/**
	 * set up buttons
	 */
	public void setUpButtons() {

		//set up continue btn
		TextureRegion texture = layer.gameManager.getScreen().getAtlasGUI().findRegion("btn_play");
		// Buttons are created at the origin with scale 1. Their real positions come later from
		// updateClipObjectsPosition.
		layer.btnContinue = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(),false);
		setUpButton(layer.btnContinue, texture, 0, 0, 1f, "Resume Game", GameState.PAUSE_CONTINUE_BTN_DOWN, GameState.PAUSE_CONTINUE_BTN_UP, GameState.PAUSE_CONTINUE_BTN_EXIT);
		layer.addActor(layer.btnContinue);
		
		//set up restart btn
		texture = layer.gameManager.getScreen().getAtlasGUI().findRegion("btn_restart");
		layer.btnRestart = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(),false);
		setUpButton(layer.btnRestart, texture, 0, 0, 1f, "Restart Game", GameState.PAUSE_RESTART_BTN_DOWN, GameState.PAUSE_RESTART_BTN_UP, GameState.PAUSE_RESTART_BTN_EXIT);
		layer.addActor(layer.btnRestart);
		
	
		//set up quit btn
		texture = layer.gameManager.getScreen().getAtlasGUI().findRegion("btn_quit");
		layer.btnQuit = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(),false);
		setUpButton(layer.btnQuit, texture, 0, 0, 1f, "Quit Game", GameState.PAUSE_QUIT_BTN_DOWN, GameState.PAUSE_QUIT_BTN_UP, GameState.PAUSE_QUIT_BTN_EXIT);
		layer.addActor(layer.btnQuit);
		
		//set up music btn
		if (SettingsManager.isMusicOn()) {
			texture = layer.gameManager.getScreen().getAtlasGUI().findRegion("btn_music_on");
		}else {
			texture = layer.gameManager.getScreen().getAtlasGUI().findRegion("btn_music_off");
		}
		layer.btnMusic = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(),false);
		setUpButton(layer.btnMusic, texture, 0, 0, 1f, "Music on/off", GameState.PAUSE_MUSIC_BTN_DOWN, GameState.PAUSE_MUSIC_BTN_UP, GameState.PAUSE_MUSIC_BTN_EXIT);
		layer.addActor(layer.btnMusic);

		//set up sound btn
		if (SettingsManager.isSoundOn()) {
			texture = layer.gameManager.getScreen().getAtlasGUI().findRegion("btn_sound_on");
		}else {
			texture = layer.gameManager.getScreen().getAtlasGUI().findRegion("btn_sound_off");
		}
		layer.btnSound = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(),false);
		setUpButton(layer.btnSound, texture, 0, 0, 1f, "Sound on/off", GameState.PAUSE_SOUND_BTN_DOWN, GameState.PAUSE_SOUND_BTN_UP, GameState.PAUSE_SOUND_BTN_EXIT);
		layer.addActor(layer.btnSound);



	}
	/**
	 * set up button
	 * @param smButton
	 * @param texture
	 * @param posX
	 * @param posY
	 * @param scale
	 * @param txtBalloon
	 */
	private void setUpButton(SmartModel smButton, TextureRegion texture,
			float posX, float posY, float scale, String txtBalloon,  GameState BUTTON_DOWN, GameState BUTTON_UP,GameState BUTTON_EXIT) {
		smButton.setTextureRegion(texture, true);
		smButton.setOrigin(smButton.getWidth() / 2, smButton.getHeight() / 2);
		smButton.setScale(scale);
		addButtonListener(smButton,txtBalloon, BUTTON_DOWN,BUTTON_UP,BUTTON_EXIT);
	}
	/**
	 * add listener
	 * @param smButton
	 * @param txtBalloon
	 */
	private void addButtonListener(final SmartModel smButton, final String txtBalloon, final GameState BUTTON_DOWN, final GameState BUTTON_UP, final GameState BUTTON_EXIT) {
		// Each listener runs a small state machine using its own three states. Touch down inside
		// the clip sets DOWN. Dragging out sets EXIT, and dragging back in sets DOWN again.
		// Release while DOWN sets UP, and any other release sets GAME_PAUSED.
		smButton.addListener(new  ClickListener() {
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

				super.touchDown(event, x, y, pointer, button);

				// The touch point is local to the button, so adding the button's position gives
				// layer coordinates. A button scrolled outside the visible clip rectangle
				// therefore cannot be pressed.
				if (layer.gameManager.getGameStatus() == GameState.GAME_PAUSED &&
						(getClipBounds().contains(smButton.getX() + x, smButton.getY() + y)||txtBalloon =="Main Menu")){
					layer.gameManager.playSoundButton();//Click sound
					// Clearing running actions first stops a previous scale effect from fighting
					// the new shake.
					smButton.clearActions();
					EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15, 0, 0.1f,null, false);
					layer.gameManager.setGameStatus(BUTTON_DOWN);
					layer.gameManager.showBalloon(txtBalloon);
					return true;
				}else {
					layer.gameManager.hideBalloon();
				}
				// Returning false leaves the touch unclaimed, so this listener gets no touchUp for
				// it.
				return false;
			}

			@Override
			public void exit(InputEvent event, float x, float y,
					int pointer, Actor toActor) {

				// Only the button whose own DOWN state is current reacts, because each listener
				// compares against its own captured constants.
				if (layer.gameManager.getGameStatus() == BUTTON_DOWN) {
					EffectCreator.create_SC(smButton, 1f, 1f, 0.2f,null, false);
					layer.gameManager.hideBalloon();
					layer.gameManager.setGameStatus(BUTTON_EXIT);

				}

			}

			@Override
			public void enter(InputEvent event, float x, float y,
					int pointer, Actor fromActor) {
				// Dragging back onto a button that was left while pressed restores its pressed
				// look and balloon text.
				if (layer.gameManager.getGameStatus() == BUTTON_EXIT) {
					layer.gameManager.resetActor(smButton, -1f, 0);
					EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15, 0, 0.1f,null, false);
					layer.gameManager.showBalloon(txtBalloon);
					layer.gameManager.setGameStatus(BUTTON_DOWN);


				}
			}

			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// A release counts as a press only if the status is still this button's DOWN.
				// After a drag-out, the status falls back to GAME_PAUSED, which cancels the press.
				if (layer.gameManager.getGameStatus() == BUTTON_DOWN){
					layer.gameManager.setGameStatus(BUTTON_UP);
				}else {
					layer.gameManager.setGameStatus(GameState.GAME_PAUSED);
				}
			}
		});
	}
	
	/**
	 * set up balloon
	 */
	private void setUpBalloon() {

		
		//set up balloon
		TextureRegion	texture = layer.gameManager.getScreen().getAtlasGUI().findRegion("dlg_balloon");
		layer.dlgBalloon =  new EmptyAbstractActorLight(texture.getRegionWidth(), texture.getRegionHeight(),false);
		layer.dlgBalloon.setTextureRegion(texture, true);
		layer.txtMessage = new TextAlign(layer.gameManager.getScreen().getFontDlgTextSmall(),0,0, false, layer.dlgBalloon.getWidth(), BitmapFont.HAlignment.CENTER);
		layer.txtMessage.setText("");
		replaceBalloon();
		layer.addActor(layer.dlgBalloon);
		layer.addActor(layer.txtMessage);
		
	}
	
	/**
	 * replace balloon position
	 */
	public void replaceBalloon() {
		// clamp the view size to the 854x600 virtual screen
		float worldWidth = layer.gameManager.getScreen().getGame().screenWidthMax;
		float worldHeight = layer.gameManager.getScreen().getGame().screenHeightMax;
		float vWidth = layer.gameManager.getScreen().getViewWidth();
		if(vWidth > worldWidth) vWidth = worldWidth;
		float vHeight = layer.gameManager.getScreen().getViewHeight();
		if(vHeight > worldHeight) vHeight = worldHeight;
		
		// These are the right and top edges of the clamped view centred in the world. For a world
		// 854 wide and a view 800 wide, rightX = 800 + 27 = 827.
		float rightX = vWidth + (worldWidth - vWidth) / 2;
		float topY = vHeight + (worldHeight - vHeight) / 2;
		
		float dy = balloonLayerH;if(dy > worldHeight) dy = worldHeight;
		
		// With rightX = 827 and a layer width of 350, posX = 238.5, so the balloon's x is 390 +
		// 238.5 = 628.5.
		float posX = (rightX - balloonLayerW) / 2;
		if (posX < 0) posX = 0;
		// With a world and view both 600 high, topY = 600 and posY = 600 − 130 = 470.
		float posY = topY - dy;
		
		if (posY < 0) {
			posY = 0;
		}
		
		// When posY reaches balloonMaxY, the else branch simplifies to balloonY + balloonMaxY. So
		// with posY = 470, y is capped at 72 + 425 = 497.
		if (posY < balloonMaxY) {
			layer.dlgBalloon.setPosition(balloonX + posX, balloonY + posY) ;
		}else {
			layer.dlgBalloon.setPosition(balloonX + posX, balloonY + posY - (posY - balloonMaxY));
		}
		// The message text shares the balloon's width and sits 54 px above the balloon's bottom
		// edge.
		layer.txtMessage.setPosition(layer.dlgBalloon.getX(), layer.dlgBalloon.getY() + 54);
		

	}
	

	
	/**
	 * update dialog position
	 */
	public void updatePosition() {
		
		//update dialog procedure
		updateDialogPosition();
		
		//update view port clip position
		updateClipPointer(0);
		
		//update view port objects position
		updateClipObjectsPosition();
		
		//update buttons position
		updateButtonsPosition();
		
	}

	/**
	 * update view port objects position
	 */
	public void updateClipObjectsPosition() {
	
		// Buttons hang from the top of the clip rectangle, shifted by the scroll offset
		// clipPointer, and button_sy moves them 30 px further down.
		float x = getClipBounds().x + button_sx;
		float y = getClipBounds().y + getClipBounds().height + clipPointer + button_sy;

		layer.btnContinue.setPosition( x, y - layer.btnContinue.getHeight());
		// The top row sits at x, x + 170 and x + 340. The bottom row sits at x + 85 and x + 255,
		// button_dy lower, so it is staggered between the top buttons.
		layer.btnRestart.setPosition(x + button_dx, y - layer.btnRestart.getHeight());
		layer.btnQuit.setPosition(x + button_dx*2, y - layer.btnQuit.getHeight());
		layer.btnMusic.setPosition( x + button_dx*0.5f, y - layer.btnMusic.getHeight() - button_dy);
		layer.btnSound.setPosition( x + button_dx*1.5f, y - layer.btnSound.getHeight() - button_dy);
		

	}
	
	/**
	 *  update buttons position
	 */
	private void updateButtonsPosition() {
		
	}
	
	/**
	 * send in dialog back
	 */
	public void sendInDialogBack() {

		float dur = 0.25f;
		float posX = 0;
		
		// Both actors move together over 0.25 s, and only x changes.
		layer.dlgPauseBack.addAction(Actions.moveTo(posX, layer.dlgPauseBack.getY(), dur));
		layer.imgGirl.addAction(Actions.moveTo(imgOffsetX+posX, layer.imgGirl.getY(), dur));

	}	
	/**
	 * send away dialog back
	 */
	public void sendAwayDialogBack() {

		float dur = 0.25f;
		// Returns the backdrop to the same off-screen x that setUpDialog starts it at.
		float posX = layer.getWidth() + 10;
		
		layer.dlgPauseBack.addAction(Actions.moveTo(posX, layer.dlgPauseBack.getY(), dur));
		layer.imgGirl.addAction(Actions.moveTo(imgOffsetX+posX, layer.imgGirl.getY(), dur));
	}	
	
	@Override
	public void clearActions() {

		// After the dialog's own actions stop, each button is reset to scale 1 and rotation 0, so
		// an interrupted shake or pop does not leave it enlarged or tilted.
		super.clearActions();
		
		clearButtonAction(layer.btnContinue, 1,0);
		clearButtonAction(layer.btnRestart, 1,0);
		clearButtonAction(layer.btnMusic, 1,0);
		clearButtonAction(layer.btnSound, 1,0);
		clearButtonAction(layer.btnQuit, 1,0);
		
	}
	
	/**
	 * clear button actions and reset its scale and rotation
	 * @param button
	 * @param scale
	 * @param rotate
	 */
	private void clearButtonAction(SmartModel button, float scale, float rotate) {
		
		button.clearActions();
		
		// A negative scale leaves the current scale as it is.
		if(scale >= 0) button.setScale(scale);
		button.setRotation(0);
		
	}
	

	/**
	 * add move action
	 * @param isVisible
	 */
	private void moveDialog(boolean isVisible) {
		
		this.isVisible = isVisible;

		// showX and hideX come from the Dialog superclass. The flag is stored before the move so
		// later checks see the target state.
		float dialogX = isVisible ? showX : hideX;
		float dur = 0.25f;
		
		//set X
		float x = CLIP_OFFSET_X + dialogX + button_sx;

		layer.btnContinue.addAction(Actions.moveTo(x, layer.btnContinue.getY(), dur));
		layer.btnRestart.addAction(Actions.moveTo(x+button_dx, layer.btnContinue.getY(), dur));
		layer.btnQuit.addAction(Actions.moveTo(x+button_dx*2, layer.btnQuit.getY(), dur));
		layer.btnMusic.addAction(Actions.moveTo(x+button_dx*0.5f, layer.btnMusic.getY(), dur));
		layer.btnSound.addAction(Actions.moveTo(x+button_dx*1.5f, layer.btnSound.getY(), dur));
		
		doActions(dur);

	}	
	
	/**
	 * send in dialog
	 */
	public void sendInDialog() {
		moveDialog(true);
	}
	
	/**
	 * send away dialog
	 */
	public void sendAwayDialog() {
		moveDialog(false);
	}

	/**
	 * send away continue btn
	 */
	public void sendAwayContinueButton() {
		// Jumps to 1.3 and shrinks back to 1 over 0.1 s, giving a short pop.
		layer.btnContinue.setScale(1.3f);
		EffectCreator.create_SC(layer.btnContinue, 1, 1, 0.1f,null, false);
	}
	/**
	 * send away restart btn
	 */
	public void sendAwayRestartButton() {
		layer.btnRestart.setScale(1.3f);
		EffectCreator.create_SC(layer.btnRestart, 1, 1, 0.1f,null, false);
	}
	/**
	 * send away quit btn
	 */
	public void sendAwayQuitButton() {
		layer.btnQuit.setScale(1.3f);
		EffectCreator.create_SC(layer.btnQuit, 1, 1, 0.1f,null, false);
	}

    /**
	 * set up listener
	 */
	private void setUpListener() {
		
		// The listener sits on the whole layer, so it sees drags that start anywhere, not only on
		// the dialog.
		layer.addListener(new ActorGestureListener() {

			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				
				// Touches that land on a button are left to that button's listener. The hint
				// appears only when the content does not fit the frame and so can be scrolled.
				if (!(getTouchDownTarget() instanceof SmartModel) && getFrameBounds().contains(x, y)) {
					if (!isAllContentVisible()) {
						layer.gameManager.showBalloon("Swipe Up/Down");
					}
				}
				
				// The superclass call comes after the check so gesture tracking still starts for
				// every touch.
				super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				
				super.pan(event, x, y, deltaX, deltaY);
				if (!(getTouchDownTarget() instanceof SmartModel)) {
					if (getFrameBounds().contains(x, y) && !isAllContentVisible()) {
						layer.gameManager.showBalloon("Swipe Up/Down");
						// The pan's deltaY is applied to the clip pointer first, and the buttons
						// are repositioned after, because updateClipObjectsPosition reads
						// clipPointer.
						isSwipe = true;
						swipe_dy = deltaY;
						updateClipPointer(swipe_dy);
						updateClipObjectsPosition();
					}else {
						layer.gameManager.hideBalloon();
					}
						
				}

			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				
				// Hides the hint only for background drags, so a balloon shown by a button press
				// stays until that button's own listener hides it.
				if (!(getTouchDownTarget() instanceof SmartModel)) {
					layer.gameManager.hideBalloon();
				}
				super.touchUp(event, x, y, pointer, button);
				
				
			}
			
		});
	}


	
}
