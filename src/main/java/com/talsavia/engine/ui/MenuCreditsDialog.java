/*
 * Builds a scrollable credits dialog on top of Dialog. The constructor adds the frame pieces, four
 * centered text blocks and four buttons to the MenuCreditsDialogLayer, then sets the content
 * height and places everything. The text and the three content buttons are placed from the clip
 * area's top plus clipPointer, so a vertical pan on the layer changes clipPointer and re-runs
 * updateClipObjectsPosition to scroll them, while the back button stays at a corner. Button
 * presses drive the menu manager's shared state through a DOWN, EXIT and UP cycle, and moveDialog
 * slides every piece between the show and hide X offsets.
 */
package com.talsavia.engine.ui;

import com.talsavia.engine.actors.Dialog;
import com.talsavia.engine.data.MenuState;
import com.talsavia.engine.layers.MenuCreditsDialogLayer;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.effects.EffectCreator;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.TextAlign;

import java.util.Random;

/**
 * Keeps its text and button actors as fields of the layer rather than of this class, so every
 * method here reads and writes them through layer.
 */
public class MenuCreditsDialog extends Dialog {
	//MAIN====================================================================
	private MenuCreditsDialogLayer layer;
	
	/**
	 * Set by updateButtonsPosition and reused by moveDialog as the back button's base X, so
	 * updatePosition must run before any slide.
	 */
	private float btnBackX;
	/**
	 * The row of content buttons starts 80 right of the clip's left edge and 116 below its top,
	 * with 130 between the left edges of neighbouring buttons.
	 */
	private float button_sx = 80f;
	private float button_sy = -116f;
	private float button_dx = 130f;
	
	/**
	 * The Y offsets are measured from the clip top plus clipPointer: credits sit 5 above it, the
	 * version 70 below, the star rows 343 below and the license 500 below, and all of them scroll
	 * together.
	 */
	private float creditsOffsetX = 0f;
	private float creditsOffsetY = 5f;
	
	private float versionOffsetX = 0f;
	private float versionOffsetY = -70f;
	
	private float starsOffsetX = 0f;
	private float starsOffsetY = -343f;
	
	private float licenseOffsetX = 0f;
	private float licenseOffsetY = -500f;

	public MenuCreditsDialog(MenuCreditsDialogLayer layer) {
		super("CREDITS", layer.menuManager.getScreen().getAtlasGUI(),
							  layer.menuManager.getScreen().getFontDlgTitle(), layer.getHeight(), 0, 0, 0);
		this.layer = layer;
		// The actors must exist before setContentHeight and updatePosition, because those position
		// txtCredits and the buttons; 810 is the height given for the scrolling content.
		setUpDialog();
		setUpButtons();
		setContentHeight(810f);
		setUpListener();
		updatePosition();
	}
	//SETUP===================================================================
	//DIALOG
	public void setUpDialog () {
		// Frame pieces are added first because scene2d draws children in the order they were
		// added, so the text and buttons added later appear above them.
		layer.addActor(dlgTitle);
		layer.addActor(dlgTop);
		layer.addActor(dlgMiddle);
		layer.addActor(dlgBottom);
		layer.addActor(imgSwipe);
		layer.addActor(txtTitle);
		//1
		layer.txtCredits = new TextAlign(layer.menuManager.getScreen().getFontDlgText(), 0, 0, false,
											   dlgBottom.getWidth(),
										       BitmapFont.HAlignment.CENTER);
		// Runs of newlines leave vertical gaps between the sections of the block.
		layer.txtCredits.setText("MAXI GOLF\n" +
							     "Black Hole Course\n\n\n\n\n" +
							     "programming, graphics & level design\n" +
							     "Jane Doe\n" +
							     "(www.studio.example)\n\n\n" +
 							     "music loop \"Somewhere Sunny\"\n" +
							     "John Roe\n" +
 							     "(music.example)\n\n\n\n\n\n" +
 							     "sound effects\n" +
 							     "FreeSound\n"+
 							     "(freesound.org)\n" +
 							     "\n");
		layer.addActor(layer.txtCredits);
		//2
		layer.txtVersion = new TextAlign(layer.menuManager.getScreen().getFontDlgTextSmall(), 0, 0, false,
				 								dlgBottom.getWidth(),
				 								BitmapFont.HAlignment.CENTER);
		layer.txtVersion.setText("version 1.06 (C) 2013 Placeholder Studio");
		layer.addActor(layer.txtVersion);
		//3
		layer.txtStars = new TextAlign(layer.menuManager.getScreen().getFontDlgText(), 0, 0, false,
						    				   dlgBottom.getWidth(),
						    				   BitmapFont.HAlignment.CENTER);
		// Two star rows with several blank lines between them.
		layer.txtStars.setText("* * *\n\n\n\n\n\n\n\n* * *");
		layer.addActor(layer.txtStars);
		//4
		layer.txtLicense = new TextAlign(layer.menuManager.getScreen().getFontDlgTextSmall(), 0, 0, false,
				   								dlgBottom.getWidth(),
												BitmapFont.HAlignment.CENTER);
		layer.txtLicense.setText("Licensed under Creative Commons:\n" +
								 "By Attribution 3.0\n" +
								 "(creativecommons.org/licenses/by/3.0/)");
		layer.addActor(layer.txtLicense);
	}
	//BUTTONS
	public void setUpButtons () {
		float scale = 1f;
		TextureRegion region;
		//1
	    region = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_moregames2");
	    // Each button model is sized from its atlas region before that region is attached to it.
	    layer.btnMoreGames = new SmartModel(region.getRegionWidth(), region.getRegionHeight(), new Random(), false);
	    setUpButton(layer.btnMoreGames, region, 0, 0, scale, "More Games",
	    			MenuState.CREDITS_MOREGAMES_BTN_DOWN,
	    			MenuState.CREDITS_MOREGAMES_BTN_UP,
	    			MenuState.CREDITS_MOREGAMES_BTN_EXIT);
	    layer.addActor(layer.btnMoreGames);
	    //2
	    region = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_info");
	    layer.btnInfo = new SmartModel(region.getRegionWidth(), region.getRegionHeight(), new Random(), false);
	    setUpButton(layer.btnInfo, region, 0, 0, scale, "Game Info",
	    			MenuState.CREDITS_INFO_BTN_DOWN,
	    			MenuState.CREDITS_INFO_BTN_UP,
	    			MenuState.CREDITS_INFO_BTN_EXIT);
	    layer.addActor(layer.btnInfo);
	    //3
	    region = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_home");
	    layer.btnHomepage = new SmartModel(region.getRegionWidth(), region.getRegionHeight(), new Random(), false);
	    setUpButton(layer.btnHomepage, region, 0, 0, scale, "Homepage",
	    			MenuState.CREDITS_HOME_BTN_DOWN,
	    			MenuState.CREDITS_HOME_BTN_UP,
	    			MenuState.CREDITS_HOME_BTN_EXIT);
	    layer.addActor(layer.btnHomepage);
	    //4
	    region = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_close");
	    layer.btnBack = new SmartModel(region.getRegionWidth(), region.getRegionHeight(), new Random(), false);
	    // This is set up like the other buttons, but its balloon text Main Menu lets touchDown
	    // accept it even outside the clip area.
	    setUpButton(layer.btnBack, region, 0, 0, 1f, "Main Menu",
	    			MenuState.CREDITS_BACK_BTN_DOWN,
	    			MenuState.CREDITS_BACK_BTN_UP,
	    			MenuState.CREDITS_BACK_BTN_EXIT);
	    layer.addActor(layer.btnBack);
	}
	private void setUpButton (final SmartModel smButton, final TextureRegion region, float posX, float posY, float scale,
						      final String txtBalloon, final MenuState BUTTON_DOWN, final MenuState BUTTON_UP, final MenuState BUTTON_EXIT) {
		// The origin is set to the center so the scale and shake effects pulse around the middle
		// of the button.
		smButton.setTextureRegion(region, true);
		smButton.setOrigin(smButton.getWidth()/2f, smButton.getHeight()/2f);
		smButton.setScale(scale);
		addButtonListener(smButton, txtBalloon,
						  BUTTON_DOWN,
						  BUTTON_UP,
						  BUTTON_EXIT);
	}
	private void addButtonListener (final SmartModel smButton, final String txtBalloon,
			final MenuState BUTTON_DOWN, final MenuState BUTTON_UP, final MenuState BUTTON_EXIT) {
		smButton.addListener(new ClickListener () {
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				boolean handled = false;
				super.touchDown(event, x, y, pointer, button);
				// A press only starts a button while the dialog is idle in CREDITS_DLG_SHOW.
				// Content buttons must also lie inside the clip area, so buttons scrolled out of
				// view cannot be pressed, while the back button skips that check. When touchDown
				// returns false, libGDX sends no touchUp for this press to the listener.
				if (layer.menuManager.getMenuState() == MenuState.CREDITS_DLG_SHOW &&
					(getClipBounds().contains(smButton.getX()+x, smButton.getY()+y) || txtBalloon == "Main Menu")) {
					layer.menuManager.playSoundButton();
					// Pending actions are cleared first so the press effect does not compete with
					// a scale animation that is still running.
					smButton.clearActions();
					EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15f, 0, 0.1f, null, false);
					layer.menuManager.setMenuState(BUTTON_DOWN);
					layer.menuManager.showBalloon(txtBalloon);
					handled = true;
				} else {
					// A rejected press hides any hint balloon that is showing.
					layer.menuManager.hideBalloon();
				}
				return handled;
			}
			public void exit (InputEvent event, float x, float y, int pointer, Actor toActor) {
	   	     	// Dragging off a pressed button shrinks it back and marks it as EXIT, so releasing
	   	     	// the touch there cancels the press.
	   	     	if (layer.menuManager.getMenuState() == BUTTON_DOWN) {
					EffectCreator.create_SC(smButton, 1f, 1f, 0.2f, null, false);
					layer.menuManager.hideBalloon();
					layer.menuManager.setMenuState(BUTTON_EXIT);
				}
			}
			public void enter (InputEvent event, float x, float y, int pointer, Actor fromActor) {
	   	     	// Dragging back onto the button restores the pressed look, the balloon and the
	   	     	// DOWN state.
	   	     	if (layer.menuManager.getMenuState() == BUTTON_EXIT) {
	   	     		layer.menuManager.resetActor(smButton, -1f, 0);
					EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15f, 0, 0.1f, null, false);
					layer.menuManager.showBalloon(txtBalloon);
					layer.menuManager.setMenuState(BUTTON_DOWN);
				}
			}
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// A release while still DOWN reports BUTTON_UP for the manager to act on; a
				// release after leaving the button resets the state to CREDITS_DLG_SHOW, which
				// cancels the press.
				if (layer.menuManager.getMenuState() == BUTTON_DOWN) {
					layer.menuManager.setMenuState(BUTTON_UP);
				} else {
					layer.menuManager.setMenuState(MenuState.CREDITS_DLG_SHOW);
				}
			}
      } );
	}
	//UPDATE==================================================================================
	//ALL
	public void updatePosition () {
		// The order matters: the frame and clip pointer are settled first because
		// updateClipObjectsPosition reads getClipBounds and clipPointer.
		updateDialogPosition();
	    updateClipPointer(0);
	    updateClipObjectsPosition();
	    updateButtonsPosition();
	}
	//OBJECTS
	public void updateClipObjectsPosition () {
		// For example, a clip at y 100 with height 600 and clipPointer 0 puts the top of the
		// button row at 584, so each button's Y is 584 minus its height; raising clipPointer
		// shifts all content up.
		float posX_buttons = getClipBounds().x + button_sx;
		float posY_buttons = getClipBounds().y + getClipBounds().height + clipPointer + button_sy;

		layer.txtCredits.setPosition(dlgBottom.getX() + creditsOffsetX,
									 getClipBounds().y + getClipBounds().height + clipPointer + creditsOffsetY);
		layer.txtVersion.setPosition(dlgBottom.getX() + versionOffsetX,
									 getClipBounds().y + getClipBounds().height + clipPointer + versionOffsetY);
		layer.txtStars.setPosition(dlgBottom.getX() + starsOffsetX,
				 				   getClipBounds().y + getClipBounds().height + clipPointer + starsOffsetY);
		layer.txtLicense.setPosition(dlgBottom.getX() + licenseOffsetX,
				 				     getClipBounds().y + getClipBounds().height + clipPointer + licenseOffsetY);

		layer.btnMoreGames.setPosition(posX_buttons, posY_buttons - layer.btnMoreGames.getHeight());
		layer.btnInfo.setPosition(posX_buttons + button_dx, posY_buttons - layer.btnInfo.getHeight());
		layer.btnHomepage.setPosition(posX_buttons + button_dx*2, posY_buttons - layer.btnHomepage.getHeight());
	}
	//BUTTON
	private void updateButtonsPosition () {
		float diffPosX = 0, diffPosY = 0;
		// The show or hide offset is chosen by isVisible so the back button moves with the dialog.
		if (isVisible) {
			diffPosX = showX;
		} else {
			diffPosX = hideX;
		}

		if (isVisible) {
			diffPosY = showY;
		} else {
			diffPosY = hideY;
		}
		// The back button is centered 10 in from the right edge and 55 below the top. For example,
		// a width of 480 and a 64-wide button give X = 480 - 32 - 10 = 438 before the offset is
		// added.
		btnBackX = getWidth() - layer.btnBack.getWidth()/2 - 10;
		layer.btnBack.setPosition(btnBackX + diffPosX, getHeight() + diffPosY - layer.btnBack.getHeight()/2 - 55);
	}
	//MOVE OBJECTS============================================================================
	public void clearActions () {
		// Besides the dialog, this stops every child actor and restores each button to scale 1
		// with no rotation, so an interrupted press effect does not leave a button enlarged.
		super.clearActions();
		layer.txtCredits.clearActions();
		layer.txtVersion.clearActions();
		layer.txtStars.clearActions();
		layer.txtLicense.clearActions();

		clearButtonAction(layer.btnMoreGames, 1, 0);
		clearButtonAction(layer.btnInfo, 1, 0);
		clearButtonAction(layer.btnHomepage, 1, 0);
		clearButtonAction(layer.btnBack, 1, 0);
	}
	private void clearButtonAction (SmartModel button, float scale, float rotate) {
		button.clearActions();
		// A negative scale leaves the button's current scale unchanged.
		if (scale >= 0)
			button.setScale(scale);
		button.setRotation(0);
	}

	private void moveDialog (boolean isVisible) {
		// isVisible is stored first so later calls to updateButtonsPosition place the back button
		// at the matching offset.
		this.isVisible = isVisible;
		float diffPosX = 0;
		if (isVisible) {
			diffPosX = showX;
		} else {
			diffPosX = hideX;
		}

		float duration = 0.25f;
		// For example, with CLIP_OFFSET_X 20 and an offset of 0, the content buttons slide to X
		// 100, 230 and 360.
		float buttonX = CLIP_OFFSET_X + diffPosX + button_sx;

		// Only X is animated; each actor keeps its current Y, so the scroll position survives the
		// slide.
		layer.txtCredits.addAction(Actions.moveTo(creditsOffsetX + diffPosX, layer.txtCredits.getY(), duration));
		layer.txtVersion.addAction(Actions.moveTo(versionOffsetX + diffPosX, layer.txtVersion.getY(), duration));
		layer.txtStars.addAction(Actions.moveTo(starsOffsetX + diffPosX, layer.txtStars.getY(), duration));
		layer.txtLicense.addAction(Actions.moveTo(licenseOffsetX + diffPosX, layer.txtLicense.getY(), duration));

		layer.btnMoreGames.addAction(Actions.moveTo(buttonX,
												 	layer.btnMoreGames.getY(), duration));
		layer.btnInfo.addAction(Actions.moveTo(buttonX + button_dx,
				 							layer.btnInfo.getY(), duration));
		layer.btnHomepage.addAction(Actions.moveTo(buttonX + button_dx*2,
				 									layer.btnHomepage.getY(), duration));
		layer.btnBack.addAction(Actions.moveTo(btnBackX + diffPosX, layer.btnBack.getY(), duration));

		// The same duration is passed to doActions so the dialog frame and its content move in
		// step.
		doActions(duration);
	}
	public void sendInDialog () {
		moveDialog(true);
	}
	public void sendAwayDialog () {
		moveDialog(false);
	}
	public void sendAwayMoreGamesButton () {
		// The button jumps to scale 1.3 and eases back to 1 over 0.1 seconds.
		layer.btnMoreGames.setScale(1.3f);
		EffectCreator.create_SC(layer.btnMoreGames, 1f, 1f, 0.1f, null, false);
	}
	public void sendAwayInfoButton () {
		layer.btnInfo.setScale(1.3f);
		EffectCreator.create_SC(layer.btnInfo, 1f, 1f, 0.1f, null, false);
	}
	public void sendAwayHomepageButton () {
		layer.btnHomepage.setScale(1.3f);
		EffectCreator.create_SC(layer.btnHomepage, 1f, 1f, 0.1f, null, false);
	}
	//LISTENER
	private void setUpListener () {
		layer.addListener(new ActorGestureListener () {
			@Override
			public void touchDown (InputEvent event, float x, float y, int pointer, int button) {
				// Touches that land on a SmartModel button are ignored here, so tapping a button
				// never scrolls the content or shows the swipe hint.
				if (!(getTouchDownTarget() instanceof SmartModel)) {
					if (getFrameBounds().contains(x, y) && !isAllContentVisible()) {
						layer.menuManager.showBalloon("Swipe Up/Down");
					}
				}
				super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void pan (InputEvent event, float x, float y, float deltaX, float deltaY) {
				// Each pan step passes its vertical delta to updateClipPointer, then re-places the
				// text and content buttons from the new clipPointer. The back button is not moved,
				// so it stays fixed.
				super.pan(event, x, y, deltaX, deltaY);
				if (!(getTouchDownTarget() instanceof SmartModel)) {
					if (getFrameBounds().contains(x, y) && !isAllContentVisible()) {
						layer.menuManager.showBalloon("Swipe Up/Down");
						//SWIPE
						isSwipe = true;
						swipe_dy = deltaY;
						updateClipPointer(swipe_dy);
						updateClipObjectsPosition();
					} else {
						// Panning outside the frame, or when all content is already visible, only
						// hides the hint.
						layer.menuManager.hideBalloon();
					}
				}
			}

			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				if (!(getTouchDownTarget() instanceof SmartModel)) {
					// Releasing a touch that did not start on a button clears the swipe hint.
					layer.menuManager.hideBalloon();
				}
				super.touchUp(event, x, y, pointer, button);
			}
		} );
	}
}
