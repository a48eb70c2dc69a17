/*
 * Builds a level-select dialog inside a menu layer: nine level buttons in a three-by-three
 * scrollable grid plus a fixed back button, each stored in the layer's public fields and added to
 * it as actors. Buttons above the saved level get a lock texture and ignore presses. Every button
 * listener drives the menu manager's shared state together with its user-selected level, so only
 * the button that was pressed reacts to later enter, exit and release events. A gesture listener
 * on the layer scrolls the grid by feeding pan deltas into the clip pointer, and moveDialog slides
 * everything horizontally between the show and hide positions.
 */
package com.talsavia.engine.ui;

import com.talsavia.engine.SettingsManager;
import com.talsavia.engine.actors.Dialog;
import com.talsavia.engine.data.MenuState;
import com.talsavia.engine.layers.MenuPlayDialogLayer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.effects.EffectCreator;
import com.moribitotech.mtx.models.base.SmartModel;

import java.util.Random;

/** Custom dialog for main menu */
public class MenuPlayDialog extends Dialog
{
	
	/**
	 * Shared with the layer: the buttons live in its fields, so the layer and this dialog read and
	 * write the same actors.
	 */
	private MenuPlayDialogLayer layer;
	/**
	 * Offsets of the grid's top-left button from the clip area's left and top edges; button_dx and
	 * button_dy are column and row spacing.
	 */
	private float button_sx = 55;
	private float button_sy = -12;
	private float button_dx = 150;
	private float button_dy = 100;
	/**
	 * Back button X relative to the dialog, set in updateButtonsPosition and reused by moveDialog,
	 * so it must be computed before the first slide.
	 */
	private float btnBackX;
	
	public MenuPlayDialog(MenuPlayDialogLayer layer) {
		super("SELECT  HOLE",
				layer.menuManager.getScreen().getAtlasGUI(),
				layer.menuManager.getScreen().getFontDlgTitle(), 
				layer.getHeight(), 400, 0, 20);
		this.layer = layer;
		// Order matters: buttons must exist before setContentHeight reads btnLevel01 and before
		// updatePosition places them.
		setUpDialog();
		setUpButtons();
		// The button height cancels out: with height h, 3h + (100 - h) * 3 + 10 = 310, i.e. three
		// rows of button_dy plus 10.
		setContentHeight(layer.btnLevel01.getHeight() * 3 + 
				(button_dy - layer.btnLevel01.getHeight()) * 3 + 10);
		setUpListener();
		updatePosition();
	}
	
	/** Add dialog's element to scenegraph */
	public void setUpDialog() {
		// Scene2d draws children in insertion order, so these frame pieces sit below the buttons
		// added later in setUpButtons.
		layer.addActor(dlgTitle);
		layer.addActor(dlgTop);
		layer.addActor(dlgMiddle);
		layer.addActor(dlgBottom);
		layer.addActor(imgSwipe);
		layer.addActor(txtTitle);
	}
	
	/** Initialize buttons */
	public void setUpButtons() {
		TextureRegion texture;
		// Each button is sized from its region, which may be the lock texture rather than the
		// level image.
		texture = getButtonTexture(1, "btn_level01");
		layer.btnLevel01 = new SmartModel(texture.getRegionWidth(),
				texture.getRegionHeight(),
				new Random(), false);
		setUpButton(layer.btnLevel01, 
							texture, 
							0, 0, 1, 
							"Hole No. 1", 1,
							MenuState.PLAY_LEVEL_BTN_DOWN,
							MenuState.PLAY_LEVEL_BTN_UP,
							MenuState.PLAY_LEVEL_BTN_EXIT);
		texture = getButtonTexture(2, "btn_level02");
		layer.btnLevel02 = new SmartModel(texture.getRegionWidth(),
				texture.getRegionHeight(),
				new Random(), false);
		setUpButton(layer.btnLevel02,
							texture, 
							0, 0, 1,
							"Hole No. 2", 2,
							MenuState.PLAY_LEVEL_BTN_DOWN,
							MenuState.PLAY_LEVEL_BTN_UP,
							MenuState.PLAY_LEVEL_BTN_EXIT);
		texture = getButtonTexture(3, "btn_level03");
		layer.btnLevel03 = new SmartModel(texture.getRegionWidth(),
				texture.getRegionHeight(),
				new Random(), false);
		setUpButton(layer.btnLevel03, 
							texture, 
							0, 0, 1,
							"Hole No. 3", 3,
							MenuState.PLAY_LEVEL_BTN_DOWN,
							MenuState.PLAY_LEVEL_BTN_UP,
							MenuState.PLAY_LEVEL_BTN_EXIT);
		texture = getButtonTexture(4, "btn_level04");
		layer.btnLevel04 = new SmartModel(texture.getRegionWidth(),
				texture.getRegionHeight(),
				new Random(), false);
		setUpButton(layer.btnLevel04, 
							texture, 
							0, 0, 1,
							"Hole No. 4", 4,
							MenuState.PLAY_LEVEL_BTN_DOWN,
							MenuState.PLAY_LEVEL_BTN_UP,
							MenuState.PLAY_LEVEL_BTN_EXIT);
		texture = getButtonTexture(5, "btn_level05");
		layer.btnLevel05 = new SmartModel(texture.getRegionWidth(),
				texture.getRegionHeight(),
				new Random(), false);
		setUpButton(layer.btnLevel05,
							texture, 
							0, 0, 1,
							"Hole No. 5", 5,
							MenuState.PLAY_LEVEL_BTN_DOWN,
							MenuState.PLAY_LEVEL_BTN_UP,
							MenuState.PLAY_LEVEL_BTN_EXIT);
		texture = getButtonTexture(6, "btn_level06");
		layer.btnLevel06 = new SmartModel(texture.getRegionWidth(),
				texture.getRegionHeight(),
				new Random(), false);
		setUpButton(layer.btnLevel06, 
							texture, 
							0, 0, 1,
							"Hole No. 6", 6,
							MenuState.PLAY_LEVEL_BTN_DOWN,
							MenuState.PLAY_LEVEL_BTN_UP,
							MenuState.PLAY_LEVEL_BTN_EXIT);
		texture = getButtonTexture(7, "btn_level07"); 
		layer.btnLevel07 = new SmartModel(texture.getRegionWidth(),
				texture.getRegionHeight(),
				new Random(), false);
		setUpButton(layer.btnLevel07,
							texture, 
							0, 0, 1,
							"Hole No. 7", 7,
							MenuState.PLAY_LEVEL_BTN_DOWN,
							MenuState.PLAY_LEVEL_BTN_UP,
							MenuState.PLAY_LEVEL_BTN_EXIT);
		texture = getButtonTexture(8, "btn_level08"); 
		layer.btnLevel08 = new SmartModel(texture.getRegionWidth(),
				texture.getRegionHeight(),
				new Random(), false);
		setUpButton(layer.btnLevel08, 
							texture, 
							0, 0, 1,
							"Hole No. 8", 8,
							MenuState.PLAY_LEVEL_BTN_DOWN,
							MenuState.PLAY_LEVEL_BTN_UP,
							MenuState.PLAY_LEVEL_BTN_EXIT);
		texture = getButtonTexture(9, "btn_level09"); 
		layer.btnLevel09 = new SmartModel(texture.getRegionWidth(),
				texture.getRegionHeight(),
				new Random(), false);
		setUpButton(layer.btnLevel09,
							texture, 
							0, 0, 1,
							"Hole No. 9", 9,
							MenuState.PLAY_LEVEL_BTN_DOWN,
							MenuState.PLAY_LEVEL_BTN_UP,
							MenuState.PLAY_LEVEL_BTN_EXIT);
		texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_close");
		layer.btnBack = new SmartModel(texture.getRegionWidth(),
				texture.getRegionHeight(),
				new Random(), false);
		// Level 0 makes the unlock check in touchDown pass whenever the saved level is at least 0,
		// and "Main Menu" also lets it skip the clip test.
		setUpButton(layer.btnBack,
							texture, 
							0, 0, 1, 
							"Main Menu", 0,
							MenuState.PLAY_BACK_BTN_DOWN,
							MenuState.PLAY_BACK_BTN_UP,
							MenuState.PLAY_BACK_BTN_EXIT); 
		layer.addActor(layer.btnLevel01);
		layer.addActor(layer.btnLevel02);
		layer.addActor(layer.btnLevel03);
		layer.addActor(layer.btnLevel04);
		layer.addActor(layer.btnLevel05);
		layer.addActor(layer.btnLevel06);
		layer.addActor(layer.btnLevel07);
		layer.addActor(layer.btnLevel08);
		layer.addActor(layer.btnLevel09);
		layer.addActor(layer.btnBack);
	}
	
	/** Get the right button texture based on user played level */
	private TextureRegion getButtonTexture(int btnLevel, String btnName) {
		// Example: with saved level 2, buttons 1 and 2 get their own regions and button 3 gets
		// "btn_lock".
		if (btnLevel <= SettingsManager.getLevel())
			return layer.menuManager.getScreen().getAtlasGUI().findRegion(btnName);
		else
			return layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_lock");
	}
	
	/** Setup button's functionality */
	private void setUpButton(SmartModel smButton,
			TextureRegion texture, float posX, float posY,
			float scale, String txtBalloon, int level,
			MenuState BUTTON_DOWN, MenuState BUTTON_UP, MenuState BUTTON_EXIT) {
		smButton.setTextureRegion(texture, true);
		// Centering the origin makes the scale and shake effects pivot around the button's middle
		// instead of its corner.
		smButton.setOrigin(smButton.getWidth() / 2.0f, smButton.getHeight() / 2.0f);
		smButton.setScale(scale);
		addButtonListener(smButton, txtBalloon, level,
				BUTTON_DOWN, BUTTON_UP, BUTTON_EXIT);
	}
	
	/** Add button's events listener */
	private void addButtonListener(final SmartModel smButton,  
			final String txtBalloon, final int level,
			final MenuState BUTTON_DOWN, final MenuState BUTTON_UP, final MenuState BUTTON_EXIT) {
		smButton.addListener(new ClickListener() {
			
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Calling super keeps ClickListener's pressed tracking consistent even when the
				// press is rejected below.
				super.touchDown(event, x, y, pointer, button);
				if (layer.menuManager.getMenuState() == MenuState.PLAY_DLG_SHOW
						&& level <= SettingsManager.getLevel()) {
					// x and y are local to the button, so adding its position gives layer
					// coordinates; a grid button scrolled outside the clip area therefore ignores
					// touches.
					if (getClipBounds().contains(smButton.getX() + x, smButton.getY() + y)
							|| txtBalloon == "Main Menu") {
						layer.menuManager.playSoundButton();
						// Dropping running actions first stops an unfinished scale or move from
						// fighting the new shake.
						smButton.clearActions();
						EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15.0f, 0.0f, 0.1f, null, false);
						// Recording the level lets the other callbacks tell this button's press
						// apart from any other button sharing the same state values.
						layer.menuManager.setUserSelectedLevel(smButton, level);
						layer.menuManager.setMenuState(BUTTON_DOWN);
						layer.menuManager.showBalloon(txtBalloon);
						// Returning true makes the listener receive touchUp for this pointer; the
						// false path below means no touchUp arrives.
						return true;
					}
				}
				// Locked, clipped or out-of-state touches land here and clear any hint balloon.
				layer.menuManager.hideBalloon();
				return false;
			}
			
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				super.touchUp(event, x, y, pointer, button);
				// A release after dragging off leaves the state at BUTTON_EXIT, so it falls to the
				// else branch and reopens the dialog state without selecting.
				if (layer.menuManager.getMenuState() == BUTTON_DOWN
					&& layer.menuManager.getUserSelectedLevel() == level) {
					layer.menuManager.setMenuState(BUTTON_UP);
				} else {
					layer.menuManager.setMenuState(MenuState.PLAY_DLG_SHOW);
				}
			}
			
			public void enter(InputEvent event, float x, float y, int pointer,
					Actor toActor) {
				// Only a pointer that pressed this button and then left it re-arms the press on
				// re-entry; plain hovering never matches.
				if (layer.menuManager.getMenuState() == BUTTON_EXIT
					&& layer.menuManager.getUserSelectedLevel() == level) {
					// The reset clears the scale left by the exit effect before shaking again.
					layer.menuManager.resetActor(smButton, -1, 0);
					EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15.0f, 0.0f, 0.1f, null, false);
					layer.menuManager.showBalloon(txtBalloon);
					layer.menuManager.setMenuState(BUTTON_DOWN);
				}
			}
			
			public void exit(InputEvent event, float x, float y, int pointer,
					Actor toActor) {
				// Leaving while pressed scales back to 1.0 over 0.2 seconds and parks the state at
				// BUTTON_EXIT for enter or touchUp to resolve.
				if (layer.menuManager.getMenuState() == BUTTON_DOWN
					&& layer.menuManager.getUserSelectedLevel() == level) {
					EffectCreator.create_SC(smButton, 1.0f, 1.0f, 0.2f, null, false);
					layer.menuManager.hideBalloon();
					layer.menuManager.setMenuState(BUTTON_EXIT);
				}
			}
			
		});
	}
	
	/** Update dialog elements's position */
	public void updatePosition() {
		// The dialog frame is placed first because the clip bounds and button positions are
		// derived from it.
		updateDialogPosition();
		updateClipPointer(0); // calculate scrollable surface size
		updateClipObjectsPosition(); // calculate position using given scrollable surface size
		updateButtonsPosition();
	}
	
	/** Update scrollable elements's position
	 *  Move them via swipe gestures
	 */
	public void updateClipObjectsPosition() {
		// Column lefts are clip x plus 55, 205 and 355.
		float buttonX = getClipBounds().x + button_sx;
		// buttonY is the grid's top edge; each button is placed by its bottom-left, hence
		// subtracting its height. Example: clip y 100, height 300, pointer 0 gives 388, so row
		// tops sit at 388, 288 and 188.
		float buttonY = getClipBounds().y + getClipBounds().height + clipPointer + button_sy;
		
		layer.btnLevel01.setPosition(buttonX, buttonY - layer.btnLevel01.getHeight());
		layer.btnLevel02.setPosition(buttonX + button_dx, buttonY - layer.btnLevel02.getHeight());
		layer.btnLevel03.setPosition(buttonX + (button_dx*2), buttonY - layer.btnLevel03.getHeight());
		
		layer.btnLevel04.setPosition(buttonX, buttonY - button_dy-layer.btnLevel04.getHeight());
		layer.btnLevel05.setPosition(buttonX + button_dx, buttonY - button_dy-layer.btnLevel05.getHeight());
		layer.btnLevel06.setPosition(buttonX + (button_dx*2), buttonY - button_dy-layer.btnLevel06.getHeight());
		
		layer.btnLevel07.setPosition(buttonX, buttonY - (button_dy*2)-layer.btnLevel07.getHeight());
		layer.btnLevel08.setPosition(buttonX + button_dx, buttonY - (button_dy*2) - layer.btnLevel08.getHeight());
		layer.btnLevel09.setPosition(buttonX + (button_dx*2), buttonY - (button_dy*2) - layer.btnLevel09.getHeight());
	}
	
	/** Update static dialog elements (everything except scrollable surface) */
	private void updateButtonsPosition() {
		float posX, posY;
		// isVisible is set by moveDialog, so a call after sendAwayDialog keeps the back button at
		// the hidden X.
		if (isVisible) {
			posX = showX;
		} else {
			posX = hideX;
		}
		if (isVisible) {
			posY = showY;
		} else {
			posY = hideY;
		}
		// Left edge at the dialog width minus half the button width minus 10.
		btnBackX = getWidth()-(layer.btnBack.getWidth()/2) - 10;
		layer.btnBack.setPosition(btnBackX + posX, 
				getHeight()
				+ posY
				-(layer.btnBack.getHeight()/2) - 55);
	}
	
	public void clearActions() {
		// Stopping every tween and restoring scale 1 and rotation 0 keeps an interrupted shake
		// from leaving a button enlarged or tilted.
		super.clearActions();
		clearButtonAction(layer.btnLevel01, 1, 0);
		clearButtonAction(layer.btnLevel02, 1, 0);
		clearButtonAction(layer.btnLevel03, 1, 0);
		clearButtonAction(layer.btnLevel04, 1, 0);
		clearButtonAction(layer.btnLevel05, 1, 0);
		clearButtonAction(layer.btnLevel06, 1, 0);
		clearButtonAction(layer.btnLevel07, 1, 0);
		clearButtonAction(layer.btnLevel08, 1, 0);
		clearButtonAction(layer.btnLevel09, 1, 0);
		clearButtonAction(layer.btnBack, 1, 0);
	}
	
	private void clearButtonAction(SmartModel button, float scale, float rotate) {
		button.clearActions();
		// A negative scale keeps the current scale; rotation is always zeroed.
		if (scale >= 0) {
			button.setScale(scale);
		}
		button.setRotation(0);
	}
	
	/** Send dialog away or to end position (ready to use) */
	private void moveDialog(boolean isVisible) {
		float dialogX, buttonX;
		float duration = 0.25f;
		// Stored before animating so later updateButtonsPosition calls pick the matching show or
		// hide X.
		this.isVisible = isVisible;
		if (isVisible) {
			dialogX = showX;
		} else {
			dialogX = hideX;
		}
		buttonX = dialogX + CLIP_OFFSET_X + button_sx;
		// Only X is animated; each button keeps its current Y, so the scroll offset survives a
		// slide.
		layer.btnLevel01.addAction(Actions.moveTo(buttonX, layer.btnLevel01.getY(), duration));
		layer.btnLevel02.addAction(Actions.moveTo(buttonX + button_dx, layer.btnLevel02.getY(), duration));
		layer.btnLevel03.addAction(Actions.moveTo(buttonX + (button_dx*2), layer.btnLevel03.getY(), duration));
		
		layer.btnLevel04.addAction(Actions.moveTo(buttonX, layer.btnLevel04.getY(), duration));
		layer.btnLevel05.addAction(Actions.moveTo(buttonX + button_dx, layer.btnLevel05.getY(), duration));
		layer.btnLevel06.addAction(Actions.moveTo(buttonX + (button_dx*2), layer.btnLevel06.getY(), duration));
		
		layer.btnLevel07.addAction(Actions.moveTo(buttonX, layer.btnLevel07.getY(), duration));
		layer.btnLevel08.addAction(Actions.moveTo(buttonX + button_dx, layer.btnLevel08.getY(), duration));
		layer.btnLevel09.addAction(Actions.moveTo(buttonX + (button_dx*2), layer.btnLevel09.getY(), duration));
		// btnBackX comes from the last updateButtonsPosition, so the back button keeps the same
		// offset from the dialog in both positions.
		layer.btnBack.addAction(Actions.moveTo(btnBackX + dialogX, layer.btnBack.getY(), duration));
		// doActions gets the same 0.25 second duration the buttons use.
		doActions(duration);
	}
	
	/** Send dialog in */
	public void sendInDialog() {
		moveDialog(true);
	}

	/** Send dialog away */
	public void sendAwayDialog() {
		moveDialog(false);
	}
	
	public void sendAwayLevelButton(SmartModel smButton) {
		// Jumps to 1.3 and shrinks back to 1.0 over 0.1 seconds.
		smButton.setScale(1.3f);
		EffectCreator.create_SC(smButton, 1.0f, 1.0f, 0.1f, null, false);
	}
	
	/** Add Swipe/Drag listener, so we can scroll buttons via swipe */
	private void setUpListener() {
		// Attached to the whole layer, so it sees touches on the background as well as on the
		// buttons.
		layer.addListener(new ActorGestureListener() {
			
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Gestures that start on a button are left to its ClickListener; only background
				// touches inside the frame show the hint, and only when content overflows.
				if (!(getTouchDownTarget() instanceof SmartModel)) {
					if (getFrameBounds().contains(x, y) && isAllContentVisible() == false) {
						layer.menuManager.showBalloon("Swipe Up/Down");
					}
				}
				super.touchDown(event, x, y, pointer, button);
			}
			
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				super.pan(event, x, y, deltaX, deltaY);
				// When everything fits, isAllContentVisible is true and panning never scrolls.
				if (!(getTouchDownTarget() instanceof SmartModel)) {
					if (getFrameBounds().contains(x, y) && isAllContentVisible() == false) {
						layer.menuManager.showBalloon("Swipe Up/Down");
						isSwipe = true;
						swipe_dy = deltaY;
						// deltaY moves the clip pointer, then the grid is re-laid out from it;
						// panning outside the frame hides the hint and leaves the grid unmoved.
						updateClipPointer(swipe_dy);
						updateClipObjectsPosition();
					} else {
						layer.menuManager.hideBalloon();
					}
				}
			}
			
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				// Background releases always clear the hint; button releases keep the balloon
				// their own listener shows.
				if (!(getTouchDownTarget() instanceof SmartModel)) {
					layer.menuManager.hideBalloon();
				}
				super.touchUp(event, x, y, pointer, button);
			}
			
		});
	}
	
}
