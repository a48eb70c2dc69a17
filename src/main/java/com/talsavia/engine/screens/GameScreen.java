/*
 * Runs play on one course. The constructor stores the level number and fetches arrow textures,
 * three atlases, three fonts and a set of ball, crowd and UI sounds by path. Only then does it
 * create the GameManager with this screen, so every asset is set before the manager exists and
 * objects reach them through the getters. Back key, pause, resume and each frame's update are
 * forwarded to the manager, and getLevelName turns the level into the course map path. On resize
 * the world layer, four HUD layers, the pause dialog balloon and, when shown, the pause dialog
 * itself are re-placed for the new view size.
 */
package com.talsavia.engine.screens;

import com.talsavia.engine.GameManager;
import com.talsavia.maxigolf.FrameworkGame;
import com.talsavia.maxigolf.screens.MainScreen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class GameScreen extends MainScreen {
	
	/**
	 * Course number given to the constructor; getLevelName builds the map file path from it.
	 */
	private int level;
	
	// assets
	private Texture tex_arrow_white;
	private Texture tex_arrow_red;
	private Texture tex_arrow_yellow;
	private Texture tex_arrow_orange;

	private TextureAtlas atlas_gui;
	private TextureAtlas atlas_tiles;
	private TextureAtlas atlas_balls;
	
	private BitmapFont font_scores;
	private BitmapFont font_dlg_title;
	private BitmapFont font_dlg_text_small;
	
	/**
	 * Sounds are public fields, while the textures, atlases and fonts are private and exposed only
	 * through getters.
	 */
	public Sound soundBallCollision;
	public Sound soundBallBump;
	public Sound soundBallPlop;
	public Sound soundBallDrop;
	public Sound soundWhoosh;
	public Sound soundWater;
	
	public Sound soundCrowdOoh;
	public Sound soundCrowdGo;
	public Sound soundCrowdApplause;
	
	public Sound soundButton;
	public Sound soundDialog;
	
	// game screen infrastructure
	public GameManager gameManager;
	
	
	public GameScreen(FrameworkGame game, String screenName, int levelNumber) {
		super(game, screenName);
		
		// Set before any asset lookup or manager creation, so getLevel and getLevelName already
		// return this value when the GameManager is built below.
		level = levelNumber;
		
		// activate back button on this screen
		setBackButtonActive(true);
		
		// clear color to black
		setOpenGLClearColor(0, 0, 0, 1);
		
		// get assets
		tex_arrow_white = getAssetManager().get("data/img_arrow_white.png");
		tex_arrow_red = getAssetManager().get("data/img_arrow_red.png");
		tex_arrow_yellow = getAssetManager().get("data/img_arrow_yellow.png");
		tex_arrow_orange = getAssetManager().get("data/img_arrow_orange.png");
		
		atlas_gui = getAssetManager().get("data/golf_gui.pack");
		atlas_tiles = getAssetManager().get("data/golf_tiles.pack");
		atlas_balls = getAssetManager().get("data/golf_balls.pack");
		
		font_scores = getAssetManager().get("data/font_leela32.fnt");
		// Linear filtering smooths the score font when it is drawn scaled; both dialog fonts below
		// get the same setting.
		font_scores.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		font_dlg_title = getAssetManager().get("data/font_grobold28.fnt");
		font_dlg_title.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		font_dlg_text_small = getAssetManager().get("data/font_comicsans22.fnt");
		font_dlg_text_small.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		soundBallCollision = getAssetManager().get("data/snd_collision.mp3", Sound.class);
		soundBallBump = getAssetManager().get("data/snd_bump.mp3", Sound.class);
		soundBallPlop = getAssetManager().get("data/snd_plop.mp3", Sound.class);
		soundBallDrop = getAssetManager().get("data/snd_drop_in_cup.mp3", Sound.class);
		soundWhoosh = getAssetManager().get("data/snd_whoosh.mp3", Sound.class);
		soundWater = getAssetManager().get("data/snd_water.mp3", Sound.class);

		soundCrowdOoh = getAssetManager().get("data/snd_crowd_ooh.mp3", Sound.class);
		soundCrowdGo = getAssetManager().get("data/snd_crowd_go.mp3", Sound.class);
		soundCrowdApplause = getAssetManager().get("data/snd_crowd_applause.mp3", Sound.class);
		
		soundButton = getAssetManager().get("data/snd_button.mp3", Sound.class);
		soundDialog = getAssetManager().get("data/snd_swoosh.mp3", Sound.class);
		
		// Screen infrastructure
		gameManager = new GameManager(this);
	}
	
	
	/* Methods for objects inside this screen to get assets */
	
	public Texture getTextureArrowWhite() {
		return tex_arrow_white;
	}
	
	public Texture getTextureArrowRed() {
		return tex_arrow_red;
	}
	
	public Texture getTextureArrowYellow() {
		return tex_arrow_yellow;
	}
	
	public Texture getTextureArrowOrange() {
		return tex_arrow_orange;
	}
	
	public TextureAtlas getAtlasGUI() {
		return atlas_gui;
	}
	
	public TextureAtlas getAtlasTiles() {
		return atlas_tiles;
	}
	
	public TextureAtlas getAtlasBalls() {
		return atlas_balls;
	}
	
	public BitmapFont getFontScores() {
		return font_scores;
	}
	
	public BitmapFont getFontDlgTitle() {
		return font_dlg_title;
	}
	
	public BitmapFont getFontDlgTextSmall() {
		return font_dlg_text_small;
	}
	
	public String getLevelName() {
		// Pads single-digit levels with a zero so course names keep two digits: level 7 gives
		// "data/golf-course07.tmx", and level 12 gives "data/golf-course12.tmx".
		return ((level < 10) ? "data/golf-course0" + level + ".tmx" : "data/golf-course" + level + ".tmx");
	}
	
	public int getLevel() {
		return level;
	}
	
	
	/* *** */

	@Override
	public void keyBackPressed() {
		// call super
		super.keyBackPressed();
		
		// forward event to screen manager
		gameManager.onKeyBackPressed();
	}

	/**
	 * Calls super first, then lets the manager handle the pause; resume below mirrors this order
	 * with handleScreenResumed.
	 */
	@Override
	public void pause() {
		// call super
		super.pause();
		
		// call screen manager
		gameManager.handleScreenPaused();
	}

	@Override
	public void resume() {
		// call super
		super.resume();
		
		// call screen manager
		gameManager.handleScreenResumed();
	}
	
	@Override
	public void render(float delta) {
		// call super
		super.render(delta);
		
		// The manager update runs after the base render each frame and is skipped while the field
		// is null.
		if (gameManager != null) {
			// update screen infrastructure
			gameManager.update(delta);
		}
	}
	
	/**
	 * Each HUD layer is re-placed with its own size. The main HUD spans the full view, the
	 * left-top layer takes the full view width at its own height, the center-top layer is centered
	 * horizontally, and the right-top layer keeps its own width and height.
	 */
	@Override
	public void resize(int width, int height) {
		// call super
		super.resize(width, height);
		
		// update static layer in screen scene
		replaceStaticLayer(gameManager.layerWorld);
		
		// update dynamic layer (HUD) in screen scene
		replaceFloatLayer(gameManager.layerHUD, getViewWidth(), getViewHeight());
		
		// update dynamic layer (HUD Left Top) in screen scene
		replaceFloatLayer(gameManager.layerHUDLeftTop, getViewWidth(), gameManager.layerHUDLeftTop.getHeight());
		
		// update dynamic layer (HUD Center Top) in screen scene
		replaceFloatLayerCenteredX(gameManager.layerHUDCenterTop, gameManager.layerHUDCenterTop.getHeight());
		
		// update dynamic layer (HUD Right Top) in screen scene
		replaceFloatLayer(gameManager.layerHUDRightTop, gameManager.layerHUDRightTop.getWidth(), gameManager.layerHUDRightTop.getHeight());
		
		// update balloon position
		gameManager.layerPauseDialog.gamePauseDialog.replaceBalloon();
		
		// Only a visible pause dialog has its ad position calculated and its own position updated,
		// in that order; a hidden one is skipped.
		if (gameManager.layerPauseDialog.gamePauseDialog.isVisible()) {
			calculateAdPosition(gameManager.layerPauseDialog.gamePauseDialog);
			gameManager.layerPauseDialog.gamePauseDialog.updatePosition();
		}
	}

}
