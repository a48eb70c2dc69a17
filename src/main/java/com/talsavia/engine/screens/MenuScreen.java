/*
 * Hosts the main menu. The constructor stores the fade-in flag, fetches the GUI atlas, four fonts
 * and two sounds by path, and starts the looping menu music when nothing is playing. It creates
 * the MenuManager last with this screen, so the assets are already set for it. Back key, resume
 * and each frame's update are forwarded to the manager, and dispose logs before delegating to the
 * base class. On resize the world and environment layers, the balloon and the top buttons are
 * re-placed, then each of six dialogs that is visible gets its ad position and its own position
 * recomputed.
 */
package com.talsavia.engine.screens;

import com.talsavia.engine.MenuManager;
import com.talsavia.maxigolf.FrameworkGame;
import com.talsavia.maxigolf.screens.MainScreen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.moribitotech.mtx.settings.MtxLogger;

public class MenuScreen extends MainScreen {
	
	// extra boolean parameter that indicates if the screen should fade in
	// when entering this screen
	public boolean flagFadeIn;
	
	// assets
	private TextureAtlas taGUI;
	private BitmapFont font_dlg_text;
	private BitmapFont font_dlg_text_big;
	private BitmapFont font_dlg_title;
	private BitmapFont font_dlg_text_small;
	
	public Sound soundButton;
	public Sound soundDialog;
	
	public MenuManager menuManager;
	

	public MenuScreen(FrameworkGame game, String screenName, boolean flagFadeIn) {
		super(game, screenName);
		
		// Stored as given by whoever builds the screen; this class only records it in the public
		// field.
		this.flagFadeIn = flagFadeIn;
		
		// activate back button on this screen
		setBackButtonActive(true);
		
		// clear color to black
		setOpenGLClearColor(0, 0, 0, 1);
		
		// get assets
		taGUI = getAssetManager().get("data/golf_gui.pack");
		
		font_dlg_text = getAssetManager().get("data/font_lacart24.fnt");
		// Linear filtering smooths each dialog font's glyph texture when it is drawn scaled.
		font_dlg_text.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		font_dlg_text_big = getAssetManager().get("data/font_lacart28.fnt");
		font_dlg_text_big.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		font_dlg_title = getAssetManager().get("data/font_grobold28.fnt");
		font_dlg_title.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		font_dlg_text_small = getAssetManager().get("data/font_comicsans22.fnt");
		font_dlg_text_small.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		// if no music is playing, play the music
		if (getGame().getMusicManager().getCurrentMusic() == null)	{
			// Runs only when no music is current, so returning to the menu during playback neither
			// adds the loop track to the shuffle list again nor restarts it.
			getGame().getMusicManager().addMusicToShuffleList(getAssetManager().get("data/music_loop1.mp3", Music.class));
			getGame().getMusicManager().playMusic(0, true, 1);
		}
		
		// The two sounds are fetched after the music check, and the manager is created after them,
		// so it still finds every asset field set.
		soundButton = getAssetManager().get("data/snd_button.mp3", Sound.class);
		soundDialog = getAssetManager().get("data/snd_swoosh.mp3", Sound.class);
		
		// Screen infrastructure
		menuManager = new MenuManager(this);
	}
	
	
	/* Methods for objects inside this screen to get assets */
	
	public TextureAtlas getAtlasGUI() {
		return taGUI;
	}
	
	public BitmapFont getFontDlgTitle() {
		return font_dlg_title;
	}
	
	public BitmapFont getFontDlgText() {
		return font_dlg_text;
	}
	
	public BitmapFont getFontDlgTextBig() {
		return font_dlg_text_big;
	}
	
	public BitmapFont getFontDlgTextSmall() {
		return font_dlg_text_small;
	}
	
	
	/* *** */

	@Override
	public void keyBackPressed() {
		// call super
		super.keyBackPressed();
		
		// forward event to screen manager
		menuManager.onKeyBackPressed();
	}

	/**
	 * Calls super before the manager's resume handling, the same order used for the back key.
	 */
	@Override
	public void resume() {
		// call super
		super.resume();
		
		// call screen manager
		menuManager.handleScreenResumed();
	}
	
	@Override
	public void render(float delta) {
		// call super
		super.render(delta);
		
		// The manager updates after the base render each frame and is skipped while the field is
		// null.
		if (menuManager != null) {
			// update screen infrastructure
			menuManager.update(delta);
		}
	}
	
	@Override
	public void dispose() {
		// The log call runs before the base dispose and passes the inherited logActive flag as its
		// first argument.
		MtxLogger.log(logActive, true, "MtxScreenLog", "MenuScreen disposing ========================== : ");
		// call super
		super.dispose();
	}

	
	/**
	 * Re-places the layers before any dialog: the world layer first, then the environment layer
	 * centered horizontally at its own height, then the balloon and the top buttons.
	 */
	@Override
	public void resize(int width, int height) {
		// call super
		super.resize(width, height);
		
		// update static layer in screen scene
		replaceStaticLayer(menuManager.layerWorld);
		
		// update dynamic layer (Environment Center Top) in screen scene
		replaceFloatLayerCenteredX(menuManager.layerEnvironment, menuManager.layerEnvironment.getHeight());
		
		// update balloon position
		menuManager.layerEnvironment.menuEnvironment.replaceBalloon();
		
		// update button position
		menuManager.layerButtons.menuButtons.replaceTopButtons();
		
		// Each of the six dialogs is checked on its own, so any number of visible ones are
		// recomputed and hidden ones are skipped. For each, the ad position is calculated before
		// the dialog updates its own position.
		if (menuManager.layerHelpDialog.menuHelpDialog.isVisible()) {
			calculateAdPosition(menuManager.layerHelpDialog.menuHelpDialog);
			menuManager.layerHelpDialog.menuHelpDialog.updatePosition();
		}

		if (menuManager.layerScoresDialog.menuScoresDialog.isVisible()) {
			calculateAdPosition(menuManager.layerScoresDialog.menuScoresDialog);
			menuManager.layerScoresDialog.menuScoresDialog.updatePosition();
		}
		
		if (menuManager.layerPlayDialog.menuPlayDialog.isVisible()) {
			calculateAdPosition(menuManager.layerPlayDialog.menuPlayDialog);
			menuManager.layerPlayDialog.menuPlayDialog.updatePosition();
		}
		
		if (menuManager.layerCreditsDialog.menuCreditsDialog.isVisible()) {
			calculateAdPosition(menuManager.layerCreditsDialog.menuCreditsDialog);
			menuManager.layerCreditsDialog.menuCreditsDialog.updatePosition();
		}
		
		if (menuManager.layerSettingsDialog.menuSettingsDialog.isVisible()) {
			calculateAdPosition(menuManager.layerSettingsDialog.menuSettingsDialog);
			menuManager.layerSettingsDialog.menuSettingsDialog.updatePosition();
		}
		
		if (menuManager.layerExitDialog.menuExitDialog.isVisible()) {
			calculateAdPosition(menuManager.layerExitDialog.menuExitDialog);
			menuManager.layerExitDialog.menuExitDialog.updatePosition();
		}
	}

}
