/*
 * Builds a pause button on the HUD layer and stores it in the layer's btnPause field. It wires a
 * listener that steps the game manager's status through the down, exit and up states passed in as
 * arguments. The constructor runs createButtons, so the send methods, which slide the stored
 * button vertically, always find it set.
 */
package com.talsavia.engine.ui;

import com.talsavia.engine.data.GameState;
import com.talsavia.engine.layers.GameHUDLayer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.effects.EffectCreator;
import com.moribitotech.mtx.models.base.SmartModel;

import java.util.Random;

public class GameHUD {

	private GameHUDLayer layer;

	public GameHUD(GameHUDLayer layer) {
		this.layer = layer;
		createButtons();
	}

	public void createButtons() {
		TextureRegion txtBtnPause = layer.gameManager.getScreen()
				.getAtlasGUI().findRegion("btn_pause");
		layer.btnPause = new SmartModel(txtBtnPause.getRegionWidth(),
				txtBtnPause.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnPause, txtBtnPause, 50.0f,
				-75.0f, 1.0f, "PAUSE",
				GameState.GAME_PAUSE_BTN_DOWN, GameState.GAME_PAUSE_BTN_UP,
				GameState.GAME_PAUSE_BTN_EXIT);
		layer.addActor(layer.btnPause);
	}

	private void setUpButton(final SmartModel smButton,
			TextureRegion textureRegion, float posX, float posY, float scale,
			String txtBalloon, final GameState BUTTON_DOWN,
			final GameState BUTTON_UP, final GameState BUTTON_EXIT) {
		smButton.setTextureRegion(textureRegion, true);
		smButton.setOrigin(smButton.getWidth() / 2, smButton.getHeight() / 2);
		// Subtracting the origin makes posX and posY the button's centre, so the pause button's
		// centre starts at (50, -75) in layer coordinates.
		smButton.setPosition(posX - smButton.getOriginX(), posY
				- smButton.getOriginY());
		smButton.setScale(scale);
		addButtonListener(smButton, txtBalloon, BUTTON_DOWN, BUTTON_UP,
				BUTTON_EXIT);
	}

	private void addButtonListener(final SmartModel smButton,
			String txtBalloon, final GameState BUTTON_DOWN,
			final GameState BUTTON_UP, final GameState BUTTON_EXIT) {
		smButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Only handle the press while the gameplay is running
				boolean toHandle = false;
				super.touchDown(event, x, y, pointer, button);
				// A press is taken only while play runs. Returning true keeps this listener
				// receiving the later touchUp; returning false means no touchUp follows for that
				// press.
				if (layer.gameManager.getGameStatus() == GameState.GAME_RUNNING) {
					layer.gameManager.playSoundButton();
					smButton.clearActions();
					EffectCreator.create_SC_SHK(smButton, 1.3f,
							1.3f, 15.0f,
							0.0f, 0.1f, null,
							false);
					toHandle = true;
					layer.gameManager.handleButtonPaused();
					layer.gameManager.setGameStatus(BUTTON_DOWN);
				}
				return toHandle;
			}

			@Override
			public void exit(InputEvent event, float x, float y, int pointer,
					Actor toActor) {
				// The pointer was dragged off while held, so the button gets the 1.0 effect and
				// the status becomes the exit state; a release from here resumes play.
				if (layer.gameManager.getGameStatus() == BUTTON_DOWN) {
					EffectCreator.create_SC(smButton, 1.0f,
							1.0f, 0.2f, null,
							false);
					layer.gameManager.setGameStatus(BUTTON_EXIT);
				}
			}

			@Override
			public void enter(InputEvent event, float x, float y, int pointer,
					Actor fromActor) {
				// The pointer came back while still held, so the press effect is applied again and
				// the status returns to the down state; releasing here keeps the pause.
				if (layer.gameManager.getGameStatus() == BUTTON_EXIT) {
					layer.gameManager.resetActor(smButton,
							-1.0f, 0.0f);
					EffectCreator.create_SC_SHK(smButton, 1.3f,
							1.3f, 15.0f,
							0.0f, 0.1f, null,
							false);
					layer.gameManager.setGameStatus(BUTTON_DOWN);
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// Released over the button, the status moves to the up state. Any other status,
				// for example the exit state after dragging away, resumes play and sets
				// GAME_RUNNING.
				if (layer.gameManager.getGameStatus() == BUTTON_DOWN) {
					layer.gameManager.setGameStatus(BUTTON_UP);
				} else {
					layer.gameManager.handleButtonResumed();
					layer.gameManager.setGameStatus(GameState.GAME_RUNNING);
				}
			}
		});
	}

	public void sendInPauseButton() {
		// Slides the centre to y 50 over 0.5 seconds and keeps x; sendAwayPauseButton moves it
		// back to the starting y of -75.
		layer.btnPause.addAction(Actions.moveTo(layer.btnPause.getX(),
				50.0f - layer.btnPause.getOriginY(),
				0.5f));
	}

	public void sendAwayPauseButton() {
		layer.btnPause.addAction(Actions.moveTo(layer.btnPause.getX(),
				-75.0f - layer.btnPause.getOriginY(),
				0.5f));
	}

}
