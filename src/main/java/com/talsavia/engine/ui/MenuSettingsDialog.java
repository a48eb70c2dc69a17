/*
 * Builds a settings dialog on a layer: it adds the frame pieces from Dialog plus four buttons
 * (music, sound, an account button and a close button) to that layer, places them from the
 * dialog's clip area and slides them with the dialog. Button presses do no work themselves; each
 * listener moves the shared state in layer.menuManager through DOWN, EXIT and UP values that other
 * menu code reads. The constructor's order matters: buttons must exist before the content height
 * is taken from btnSound and before updatePosition places them and caches btnBackX for moveDialog.
 * A gesture listener on the whole layer scrolls the clipped buttons when the content does not fit.
 */
package com.talsavia.engine.ui;

import com.talsavia.engine.SettingsManager;
import com.talsavia.engine.actors.Dialog;
import com.talsavia.engine.data.MenuState;
import com.talsavia.engine.layers.MenuSettingsDialogLayer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.effects.EffectCreator;
import com.moribitotech.mtx.models.base.SmartModel;

import java.util.Random;

public class MenuSettingsDialog extends Dialog {
	private MenuSettingsDialogLayer layer;
	/**
	 * First button's offset from the clip area's top-left corner, and the spacing between buttons;
	 * with clip x 0 the three clipped buttons sit at x 25, 195 and 365.
	 */
	private float button_sx = 25, button_sy = -12;
	private float button_dx = 170;
	/**
	 * Close button x relative to the dialog, set by updateButtonsPosition and reused by
	 * moveDialog, so moveDialog relies on updatePosition having run first.
	 */
	private float btnBackX;

	public MenuSettingsDialog(MenuSettingsDialogLayer layer) {
		super("SETTINGS", layer.menuManager.getScreen().getAtlasGUI(), layer.menuManager.getScreen().getFontDlgTitle(), layer.getHeight(), 300, 0, 60);

		this.layer = layer;
		setUpDialog();
		setUpButtons();
		// Content height is the sound button's height plus 35 padding, e.g. a 120-high button
		// gives 155; btnSound is only set by setUpButtons above.
		setContentHeight(layer.btnSound.getHeight() + 25 + 10);

		setUpListener();
		updatePosition();
	}

	public void setUpDialog() {
		// A scene2d group draws children in the order they were added, so the title text added
		// last is drawn over the frame pieces.
		layer.addActor(dlgTitle);
		layer.addActor(dlgTop);
		layer.addActor(dlgMiddle);
		layer.addActor(dlgBottom);
		layer.addActor(imgSwipe);
		layer.addActor(txtTitle);
	}

	public void setUpButtons() {
		TextureRegion texture;

		// MUSIC
		if (SettingsManager.isMusicOn()) {
			texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_music_on");
		} else {
			texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_music_off");
		}
		// Buttons are built at their region's size and placed later by updatePosition, which is
		// why zero positions are passed here.
		layer.btnMusic = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnMusic, texture, 0, 0, 1.0f, "Music on/off", MenuState.SETTINGS_MUSIC_BTN_DOWN, MenuState.SETTINGS_MUSIC_BTN_UP, MenuState.SETTINGS_MUSIC_BTN_EXIT);
		layer.addActor(layer.btnMusic);

		// SOUND
		if (SettingsManager.isSoundOn()) {
			texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_sound_on");
		} else {
			texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_sound_off");
		}
		layer.btnSound = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnSound, texture, 0, 0, 1.0f, "Sound on/off", MenuState.SETTINGS_SOUND_BTN_DOWN, MenuState.SETTINGS_SOUND_BTN_UP, MenuState.SETTINGS_SOUND_BTN_EXIT);
		layer.addActor(layer.btnSound);

		// SWARM
		texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_swarm_big");
		layer.btnSwarm = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnSwarm, texture, 0, 0, 1.0f, "Swarm Account", MenuState.SETTINGS_SWARM_BTN_DOWN, MenuState.SETTINGS_SWARM_BTN_UP, MenuState.SETTINGS_SWARM_BTN_EXIT);
		layer.addActor(layer.btnSwarm);

		// Back button
		texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_close");
		layer.btnBack = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnBack, texture, 0, 0, 1.0f, "Main Menu", MenuState.SETTINGS_BACK_BTN_DOWN, MenuState.SETTINGS_BACK_BTN_UP, MenuState.SETTINGS_BACK_BTN_EXIT);
		layer.addActor(layer.btnBack);
	}

	private void setUpButton(SmartModel smButton, TextureRegion texture, float posX, float posY, float scale, String txtBalloon, final MenuState BUTTON_DOWN, final MenuState BUTTON_UP, final MenuState BUTTON_EXIT) {
		// Centring the origin makes the scale and shake effects grow from the button's middle
		// instead of its corner.
		smButton.setTextureRegion(texture, true);
		smButton.setOrigin(smButton.getWidth() / 2.0f, smButton.getHeight() / 2.0f);
		smButton.setScale(scale);

		addButtonListener(smButton, txtBalloon, BUTTON_DOWN, BUTTON_UP, BUTTON_EXIT);
	}

	/**
	 * Press logic per button: touchDown in SETTINGS_DLG_SHOW sets BUTTON_DOWN; leaving while down
	 * sets BUTTON_EXIT; re-entering from EXIT sets DOWN again; releasing in DOWN sets BUTTON_UP,
	 * any other release returns to SETTINGS_DLG_SHOW.
	 */
	private void addButtonListener(final SmartModel smButton, final String txtBalloon, final MenuState BUTTON_DOWN, final MenuState BUTTON_UP, final MenuState BUTTON_EXIT) {
		smButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				// The back button is outside the clip area, so it is accepted regardless of the clip bounds
				if (layer.menuManager.getMenuState() == MenuState.SETTINGS_DLG_SHOW && (getClipBounds().contains(smButton.getX() + x, smButton.getY() + y) || txtBalloon == "Main Menu")) {
					layer.menuManager.playSoundButton();
					// Running effects are cleared first so an unfinished scale does not fight the
					// new shake.
					smButton.clearActions();
					EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15, 0, 0.1f, null, false);
					layer.menuManager.setMenuState(BUTTON_DOWN);
					layer.menuManager.showBalloon(txtBalloon);
					return true;
				} else {
					layer.menuManager.hideBalloon();
					return false;
				}
			}

			@Override
			public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
				if (layer.menuManager.getMenuState() == BUTTON_DOWN) {
					EffectCreator.create_SC(smButton, 1.0f, 1.0f, 0.2f, null, false);
					layer.menuManager.hideBalloon();
					layer.menuManager.setMenuState(BUTTON_EXIT);
				}
			}

			@Override
			public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
				// Sliding back onto the button while still held restores DOWN, so releasing there
				// still ends in BUTTON_UP.
				if (layer.menuManager.getMenuState() == BUTTON_EXIT) {
					layer.menuManager.resetActor(smButton, -1, 0);
					EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15, 0, 0.1f, null, false);
					layer.menuManager.showBalloon(txtBalloon);
					layer.menuManager.setMenuState(BUTTON_DOWN);
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if (layer.menuManager.getMenuState() == BUTTON_DOWN) {
					layer.menuManager.setMenuState(BUTTON_UP);
				} else {
					layer.menuManager.setMenuState(MenuState.SETTINGS_DLG_SHOW);
				}
			}
		});
	}

	public void updatePosition() {
		updateDialogPosition();
		// The clip pointer is updated with a zero delta before the clipped buttons are placed from
		// it.
		updateClipPointer(0);
		updateClipObjectsPosition();
		updateButtonsPosition();
	}

	public void updateClipObjectsPosition() {
		float buttonX = getClipBounds().x + button_sx;
		// Buttons hang from the clip area's top edge shifted by the scroll offset; clip y 100,
		// height 200, pointer 0 gives 288, so a 120-high button sits at y 168.
		float buttonY = getClipBounds().y + getClipBounds().height + clipPointer + button_sy;

		layer.btnMusic.setPosition(buttonX, buttonY - layer.btnMusic.getHeight());
		layer.btnSound.setPosition(buttonX + button_dx, buttonY - layer.btnSound.getHeight());
		layer.btnSwarm.setPosition(buttonX + button_dx * 2, buttonY - layer.btnSwarm.getHeight());
	}

	private void updateButtonsPosition() {
		float posX, posY;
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

		// The close button overhangs the right edge by half its width: dialog width 600 and an
		// 80-wide button give 550; its y is the top minus half its height minus 55.
		btnBackX = getWidth() - layer.btnBack.getWidth() / 2 - 10;
		layer.btnBack.setPosition(btnBackX + posX, (getHeight() + posY) - layer.btnBack.getHeight() / 2 - 50 - 5);
	}

	@Override
	public void clearActions() {
		super.clearActions();

		float scale = 1.0f;
		float rotate = 0.0f;
		clearButtonAction(layer.btnMusic, scale, rotate);
		clearButtonAction(layer.btnSound, scale, rotate);
		clearButtonAction(layer.btnSwarm, scale, rotate);
		clearButtonAction(layer.btnBack, scale, rotate);
	}

	private void clearButtonAction(SmartModel button, float scale, float rotate) {
		button.clearActions();
		// A negative scale skips the reset and keeps the current one.
		if (scale >= 0) {
			button.setScale(scale);
		}
		button.setRotation(0);
	}

	/**
	 * Records visibility and tweens each button only horizontally to the show or hide x over 0.25
	 * s, keeping its current y, then hands the same duration to doActions.
	 */
	private void moveDialog(boolean isVisible) {
		this.isVisible = isVisible;

		float posX, dur;
		if (isVisible) {
			posX = showX;
		} else {
			posX = hideX;
		}

		dur = 0.25f;

		// Same x as updateClipObjectsPosition uses (clip left plus button_sx), but taken from the
		// target position.
		float buttonX = CLIP_OFFSET_X + posX + button_sx;

		layer.btnMusic.addAction(Actions.moveTo(buttonX, layer.btnMusic.getY(), dur));
		layer.btnSound.addAction(Actions.moveTo(buttonX + button_dx, layer.btnSound.getY(), dur));
		layer.btnSwarm.addAction(Actions.moveTo(buttonX + button_dx * 2, layer.btnSwarm.getY(), dur));
		layer.btnBack.addAction(Actions.moveTo(btnBackX + posX, layer.btnBack.getY(), dur));

		doActions(dur);
	}

	public void sendInDialog() {
		moveDialog(true);
	}

	public void sendAwayDialog() {
		moveDialog(false);
	}

	public void sendAwaySwarmButton() {
		// Pops to 1.3 then settles back to normal size in 0.1 s; the button stays shown.
		layer.btnSwarm.setScale(1.3f);
		EffectCreator.create_SC(layer.btnSwarm, 1.0f, 1.0f, 0.1f, null, false);
	}

	private void setUpListener() {
		// Touches that began on a SmartModel are ignored so pressing a button never scrolls the
		// content.
		layer.addListener(new ActorGestureListener() {
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (!(getTouchDownTarget() instanceof SmartModel)) {
					if (getFrameBounds().contains(x, y) && !isAllContentVisible()) {
						layer.menuManager.showBalloon("Swipe Up/Down");
					}
				}
				super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				super.pan(event, x, y, deltaX, deltaY);

				if (!(getTouchDownTarget() instanceof SmartModel)) {
					if (getFrameBounds().contains(x, y) && !isAllContentVisible()) {
						layer.menuManager.showBalloon("Swipe Up/Down");
						// Each pan event moves the clip pointer by that event's vertical delta,
						// and the buttons are repositioned right away.
						isSwipe = true;
						swipe_dy = deltaY;

						updateClipPointer(swipe_dy);
						updateClipObjectsPosition();
					} else {
						// Panning outside the frame, or when all content already fits, hides the
						// hint.
						layer.menuManager.hideBalloon();
					}
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (!(getTouchDownTarget() instanceof SmartModel)) {
					layer.menuManager.hideBalloon();
				}
				super.touchUp(event, x, y, pointer, button);
			}

		});
	}
}
