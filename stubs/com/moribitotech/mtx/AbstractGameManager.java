// Replacement for the MTX framework class of the same name: only the members this project calls.
package com.moribitotech.mtx;

import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Base of a screen's manager: keeps the screen's stage. The screen calls update every frame,
 * onKeyBackPressed on the back key and handleScreenResumed on resume; each does nothing here.
 */
public abstract class AbstractGameManager {

	private final Stage stage;

	public AbstractGameManager(Stage stage) {
		this.stage = stage;
	}

	public Stage getStage() {
		return stage;
	}

	public void update(float delta) {
	}

	public void onKeyBackPressed() {
	}

	public void handleScreenResumed() {
	}
}
