/*
 * Creates three round menu buttons on a layer at fixed centre points, starts them at zero scale
 * and animates them in and out with scale effects. Their listeners follow the same DOWN, EXIT, UP
 * pattern on layer.menuManager's state, but accept presses only in MENU_SHOW and fall back to
 * MENU_MOVE on a cancelled release. sendInSocialButtons must run before the buttons can be seen.
 */
package com.talsavia.engine.ui;

import com.talsavia.engine.data.MenuState;
import com.talsavia.engine.layers.MenuSocialButtonsLayer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.effects.EffectCreator;
import com.moribitotech.mtx.models.base.SmartModel;

import java.util.Random;

public class MenuSocialButtons {
	private MenuSocialButtonsLayer layer;

	public MenuSocialButtons(MenuSocialButtonsLayer layer) {
		this.layer = layer;

		setUpSocialButtons();
	}

	public void setUpSocialButtons() {
		TextureRegion texture;

		// FACEBOOK
		texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_facebook");
		layer.btnFacebook = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
		// The position is the button's centre, since setUpButton subtracts the origin: a 100 by
		// 100 region at (77, 290) gets its corner at (27, 240); scale 0 keeps it invisible until
		// an effect scales it up.
		setUpButton(layer.btnFacebook, texture, 77, 290, 0.0f, "Facebook", MenuState.MENU_FACEBOOK_BTN_DOWN, MenuState.MENU_FACEBOOK_BTN_UP, MenuState.MENU_FACEBOOK_BTN_EXIT);

		// TWITTER
		texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_twitter");
		layer.btnTwitter = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnTwitter, texture, 77, 200, 0.0f, "Twitter", MenuState.MENU_TWITTER_BTN_DOWN, MenuState.MENU_TWITTER_BTN_UP, MenuState.MENU_TWITTER_BTN_EXIT);

		// GOOGLE
		texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_google");
		layer.btnGoogle = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnGoogle, texture, 77, 110, 0.0f, "Google+", MenuState.MENU_GOOGLE_BTN_DOWN, MenuState.MENU_GOOGLE_BTN_UP, MenuState.MENU_GOOGLE_BTN_EXIT);

		// Buttons are added only after all three are built; add order is also draw order.
		layer.addActor(layer.btnFacebook);
		layer.addActor(layer.btnTwitter);
		layer.addActor(layer.btnGoogle);
	}

	private void setUpButton(SmartModel smButton, TextureRegion texture, float posX, float posY, float scale, String txtBalloon, final MenuState BUTTON_DOWN, final MenuState BUTTON_UP, final MenuState BUTTON_EXIT) {
		smButton.setTextureRegion(texture, true);
		// The origin is centred so the corner offset below and the scale effects both work from
		// the middle.
		smButton.setOrigin(smButton.getWidth() / 2.0f, smButton.getHeight() / 2.0f);
		smButton.setPosition(posX - smButton.getOriginX(), posY - smButton.getOriginY());
		smButton.setScale(scale);

		addButtonListener(smButton, txtBalloon, BUTTON_DOWN, BUTTON_UP, BUTTON_EXIT);
	}

	private void addButtonListener(final SmartModel smButton, final String txtBalloon, final MenuState BUTTON_DOWN, final MenuState BUTTON_UP, final MenuState BUTTON_EXIT) {
		smButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				// Presses are refused unless the main menu is idle in MENU_SHOW; returning false
				// stops this listener from receiving the rest of the touch.
				if (layer.menuManager.getMenuState() == MenuState.MENU_SHOW) {
					layer.menuManager.playSoundButton();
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
				// Dragging off a held button shrinks it back, hides the hint and marks it EXIT so
				// the release is not taken as a click.
				if (layer.menuManager.getMenuState() == BUTTON_DOWN) {
					EffectCreator.create_SC(smButton, 1.0f, 1.0f, 0.2f, null, false);
					layer.menuManager.hideBalloon();
					layer.menuManager.setMenuState(BUTTON_EXIT);
				}
			}

			@Override
			public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
				// Re-entering a held button restores DOWN, so releasing on it still yields
				// BUTTON_UP.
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
					// A release that does not end a press puts the menu in MENU_MOVE, not back in
					// MENU_SHOW.
					layer.menuManager.setMenuState(MenuState.MENU_MOVE);
				}
			}
		});
	}

	/*********************************************************************************************************************
	 * ANIMATIONS
	 * *********************************************************************************************************************/

	public void sendInSocialButtons() {
		// The three buttons get the same effect at once, so they appear together from zero scale.
		EffectCreator.create_SC_BTN(layer.btnFacebook, 1.2f, 1.2f, 0.4f, null, false);
		EffectCreator.create_SC_BTN(layer.btnTwitter, 1.2f, 1.2f, 0.4f, null, false);
		EffectCreator.create_SC_BTN(layer.btnGoogle, 1.2f, 1.2f, 0.4f, null, false);
	}

	public void sendAwaySocialButtons() {
		// Jumping to 1.3 first makes the 0.4 s shrink to zero start from an enlarged pop.
		layer.btnFacebook.setScale(1.3f);
		layer.btnTwitter.setScale(1.3f);
		layer.btnGoogle.setScale(1.3f);
		EffectCreator.create_SC(layer.btnFacebook, 0.0f, 0.0f, 0.4f, null, false);
		EffectCreator.create_SC(layer.btnTwitter, 0.0f, 0.0f, 0.4f, null, false);
		EffectCreator.create_SC(layer.btnGoogle, 0.0f, 0.0f, 0.4f, null, false);
	}

	public void sendAwayTwitterButton() {
		// A single button bounces from 1.3 back to normal size in 0.1 s and stays shown.
		layer.btnTwitter.setScale(1.3f);
		EffectCreator.create_SC(layer.btnTwitter, 1.0f, 1.0f, 0.1f, null, false);
	}

	public void sendAwayFacebookButton() {
		layer.btnFacebook.setScale(1.3f);
		EffectCreator.create_SC(layer.btnFacebook, 1.0f, 1.0f, 0.1f, null, false);
	}

	public void sendAwayGoogleButton() {
		layer.btnGoogle.setScale(1.3f);
		EffectCreator.create_SC(layer.btnGoogle, 1.0f, 1.0f, 0.1f, null, false);
	}
}
