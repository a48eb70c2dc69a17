package com.talsavia.maxigolf.screens;

import com.talsavia.engine.actors.Dialog;
import com.talsavia.maxigolf.FrameworkGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Base of the game's screens. The stage is drawn through the game camera and shows the virtual
 * view, stage coordinates 0..view size. The 854x600 world layer is centred on it, so the world's
 * lower-left corner is at (borderViewWidth, borderViewHeight): zero or negative, the world's
 * margin beside the view. Each frame the screen is cleared, then the stage acts and draws.
 */
public class MainScreen implements Screen {
	private final FrameworkGame game;
	private final Stage stage;

	private float clearR, clearG, clearB, clearA;
	private float secondsTime;
	private boolean isBackButtonActive;

	public boolean logActive = true;

	public final float borderViewWidth;
	public final float borderViewHeight;

	/**
	 * Left and bottom margins of the ad banner in window pixels, set by calculateAdPosition.
	 */
	public int adX, adY;

	/**
	 * screenName only names the screen for whoever reads the code; it is not kept.
	 */
	public MainScreen(FrameworkGame game, String screenName) {
		this.game = game;

		stage = new Stage(getViewWidth(), getViewHeight(), false);
		stage.setCamera(game.camera);
		borderViewWidth = (getViewWidth() - game.screenWidthMax) / 2;
		borderViewHeight = (getViewHeight() - game.screenHeightMax) / 2;

		// Back on Android and Escape on the desktop reach keyBackPressed once the screen asks for it.
		stage.addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if (isBackButtonActive && (keycode == Keys.BACK || keycode == Keys.ESCAPE)) {
					keyBackPressed();
					return true;
				}
				return false;
			}
		});
	}

	public FrameworkGame getGame() {
		return game;
	}

	public Stage getStage() {
		return stage;
	}

	public AssetManager getAssetManager() {
		return game.getAssets().getAssetManager();
	}

	public void setOpenGLClearColor(float r, float g, float b, float a) {
		clearR = r;
		clearG = g;
		clearB = b;
		clearA = a;
	}

	/**
	 * Seconds of rendering since the screen was created.
	 */
	public float getSecondsTime() {
		return secondsTime;
	}

	public void setBackButtonActive(boolean isBackButtonActive) {
		this.isBackButtonActive = isBackButtonActive;
		Gdx.input.setCatchBackKey(isBackButtonActive);
	}

	/**
	 * Called on Back (Escape on the desktop) while the back button is active.
	 */
	public void keyBackPressed() {
	}

	public float getViewWidth() {
		return game.camera.viewportWidth;
	}

	public float getViewHeight() {
		return game.camera.viewportHeight;
	}

	/**
	 * Centres the world layer on the camera.
	 */
	public void replaceStaticLayer(Actor layer) {
		layer.setPosition(game.camera.position.x - layer.getWidth() / 2, game.camera.position.y - layer.getHeight() / 2);
	}

	/**
	 * Sizes a layer of the world to width x height with its top-right corner at the view's.
	 */
	public void replaceFloatLayer(Actor layer, float width, float height) {
		layer.setSize(width, height);
		layer.setPosition(getViewWidth() - borderViewWidth - width, getViewHeight() - borderViewHeight - height);
	}

	/**
	 * Sets the height of a layer of the world and puts it at the top of the view, centred on x.
	 */
	public void replaceFloatLayerCenteredX(Actor layer, float height) {
		layer.setHeight(height);
		layer.setPosition((game.screenWidthMax - layer.getWidth()) / 2, getViewHeight() - borderViewHeight - height);
	}

	/**
	 * Places the dialog and the ad banner in the view: side by side when both fit across,
	 * otherwise the banner at the bottom and the dialog centred above it. Sets the dialog's shown
	 * position and adX, adY.
	 */
	public void calculateAdPosition(Dialog dialog) {
		float pixelsX = Gdx.graphics.getWidth() / getViewWidth();
		float pixelsY = Gdx.graphics.getHeight() / getViewHeight();
		float adWidth = game.getAdViewWidth() / pixelsX;
		float adHeight = game.getAdViewHeight() / pixelsY;

		float gapX = (getViewWidth() - dialog.getWidth() - adWidth) / 3;
		if (gapX >= 0) {
			dialog.setShowPos(gapX - borderViewWidth, (getViewHeight() - dialog.getHeight()) / 2 - borderViewHeight);
			adX = (int) ((gapX * 2 + dialog.getWidth()) * pixelsX);
			adY = (int) ((getViewHeight() - adHeight) / 2 * pixelsY);
		} else {
			dialog.setShowPos((getViewWidth() - dialog.getWidth()) / 2 - borderViewWidth,
					adHeight + (getViewHeight() - adHeight - dialog.getHeight()) / 2 - borderViewHeight);
			adX = (int) ((getViewWidth() - adWidth) / 2 * pixelsX);
			adY = 0;
		}
		// Dialogs slide in along x only, so they wait at the height they are shown at.
		dialog.setHideY(dialog.getShowY());
	}

	@Override
	public void render(float delta) {
		secondsTime += delta;
		Gdx.gl.glClearColor(clearR, clearG, clearB, clearA);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
	}

	/**
	 * The view size stays the one chosen when the game was created; the window size only changes
	 * how touches map to the stage. This also puts the camera at the view's centre.
	 */
	@Override
	public void resize(int width, int height) {
		stage.setViewport(getViewWidth(), getViewHeight(), false, 0, 0, width, height);
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}
