/*
 * Names the asset paths the game uses and queues them on the asset manager inherited from
 * AbstractAssets. loadAll calls the group loaders one after another. Each load call only adds an
 * entry to the queue, so the files become usable only after the asset manager has been updated
 * until loading finishes. Texture atlases, single textures, TMX maps, bitmap fonts, one music
 * track and the sound effects are queued here. The short image-name constants at the top are not
 * passed to load by any method in this class.
 */
package com.talsavia.engine.data;

import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.moribitotech.mtx.AbstractAssets;

public class Assets extends AbstractAssets {

	// BG Textures
	public static final String imgObjBackground = "img_back";
	public static final String imgRectWhiteAlpha = "rect_whitealpha";

	// Share Icons
	public static final String imgBtnGoogle = "btn_google";
	public static final String imgBtnFacebook = "btn_facebook";
	public static final String imgBtnTwitter = "btn_twitter";
	public static final String imgBtnSwarm = "btn_swarm";
	public static final String imgBtnSwarmBig = "btn_swarm_big";

	// Title
	public static final String imgObjGameTitle = "txt_title";
	public static final String imgObjGameWin = "txt_win";
	public static final String imgObjGirl = "img_girl";

	// GUI Textures and Buttons
	public static final String imgDlgTop = "dlg_top";
	public static final String imgDlgMiddle = "dlg_middle";
	public static final String imgDlgBottom = "dlg_bottom";
	public static final String imgDlgGeneral = "dlg_general";

	public static final String imgDlgBalloon = "dlg_balloon";
	public static final String imgDlgTitle = "dlg_title";

	public static final String imgBtnCredits = "btn_credits";
	public static final String imgBtnInfo = "btn_info";
	public static final String imgBtnMoreGames = "btn_more_games";
	public static final String imgBtnProducts = "btn_moregames2";
	public static final String imgBtnHelp = "btn_help";
	public static final String imgBtnSettings = "btn_settings";

	public static final String imgBtnScores = "btn_scores";
	public static final String imgBtnScores2 = "btn_scores2";
	public static final String imgObjSwipe = "img_swipe";

	public static final String imgBtnYes = "btn_yes";
	public static final String imgBtnNo = "btn_no";

	public static final String imgBtnMusicOn = "btn_music_on";
	public static final String imgBtnMusicOff = "btn_music_off";
	public static final String imgBtnSoundOn = "btn_sound_on";
	public static final String imgBtnSoundOff = "btn_sound_off";

	public static final String imgBtnLock = "btn_lock";
	public static final String imgBtnLevel01 = "btn_level01";
	public static final String imgBtnLevel02 = "btn_level02";
	public static final String imgBtnLevel03 = "btn_level03";
	public static final String imgBtnLevel04 = "btn_level04";
	public static final String imgBtnLevel05 = "btn_level05";
	public static final String imgBtnLevel06 = "btn_level06";
	public static final String imgBtnLevel07 = "btn_level07";
	public static final String imgBtnLevel08 = "btn_level08";
	public static final String imgBtnLevel09 = "btn_level09";
	public static final String imgBtnLevel10 = "btn_level10";
	
	// GUI IN GAME - HUD
	public static final String imgBtnRestart = "btn_restart";
	public static final String imgBtnQuit = "btn_quit";
	public static final String imgBtnPlay = "btn_play";
	public static final String imgBtnPause = "btn_pause";
	public static final String imgBtnHome = "btn_home";
	public static final String imgBtnOK2 = "btn_ok2";
	public static final String imgBtnClose = "btn_close";
	public static final String imgBtnOK = "btn_ok";

	// GUI IN GAME
	public static final String imgBarTime = "bar_time";
	public static final String imgBarBalls = "bar_balls";

	public static final String ballRed = "ball01";
	public static final String ballWhiteSmall = "ball02";
	public static final String ballWhite = "ball03";
	public static final String ballBlue = "ball04";
	public static final String ballBlueSmall = "ball05";
	
	
	// IN GAME
	public static final String IMG_ARROW_WHITE = "data/img_arrow_white.png";
	public static final String IMG_ARROW_RED = "data/img_arrow_red.png";
	public static final String IMG_ARROW_YELLOW = "data/img_arrow_yellow.png";
	public static final String IMG_ARROW_ORANGE = "data/img_arrow_orange.png";
	
	
	//--------------------------------------------------------------------------------
	//
	// TEXTUREATLAS
	//

	// Textures
	public static final String TA_TILES = "data/golf_tiles.pack";
	public static final String TA_BACKGROUND = "data/golf_back.pack";
	public static final String TA_BALLS = "data/golf_balls.pack";
	public static final String TA_GUI = "data/golf_gui.pack";

	
	//--------------------------------------------------------------------------------
	//
	// BITMAPFONT
	//
	
	// Fonts
	public static final String BF_FONT_SCORES         = "data/font_leela32.fnt";
	public static final String BF_FONT_DLG_TEXT_SMALL = "data/font_comicsans22.fnt";
	public static final String BF_FONT_DLG_TEXT       = "data/font_lacart24.fnt";
	public static final String BF_FONT_DLG_TEXT_BIG   = "data/font_lacart28.fnt";
	public static final String BF_FONT_DLG_TITLE      = "data/font_grobold28.fnt";
	
	
	//--------------------------------------------------------------------------------
	//
	// MUSIC, SOUND
	//

	// Music
	public static final String MUSIC_LOOP1  	  = "data/music_loop1.mp3";
	public static final String SOUND_BUTTON       = "data/snd_button.mp3";
	public static final String SOUND_DIALOG       = "data/snd_swoosh.mp3";
	
	//IN GAME SOUNDS
	public static final String SOUND_BALL_COLLISION   = "data/snd_collision.mp3";
	public static final String SOUND_BALL_BUMP   	  = "data/snd_bump.mp3";
	public static final String SOUND_BALL_PLOP   	  = "data/snd_plop.mp3";
	public static final String SOUND_BALL_DROP        = "data/snd_drop_in_cup.mp3";
	
	public static final String SOUND_WHOOSH			  = "data/snd_whoosh.mp3";
	public static final String SOUND_WATER			  = "data/snd_water.mp3";
	
	public static final String SOUND_OOH			  = "data/snd_crowd_ooh.mp3";
	public static final String SOUND_GO  			  = "data/snd_crowd_go.mp3";
	public static final String SOUND_APPLAUSE		  = "data/snd_crowd_applause.mp3";
	
	
	//MAPS
	public static final String MAP_LEVEL1 = "data/golf-course01.tmx";
	public static final String MAP_LEVEL2 = "data/golf-course02.tmx";
	public static final String MAP_LEVEL3 = "data/golf-course03.tmx";
	public static final String MAP_LEVEL4 = "data/golf-course04.tmx";
	public static final String MAP_LEVEL5 = "data/golf-course05.tmx";
	public static final String MAP_LEVEL6 = "data/golf-course06.tmx";
	public static final String MAP_LEVEL7 = "data/golf-course07.tmx";
	public static final String MAP_LEVEL8 = "data/golf-course08.tmx";
	public static final String MAP_LEVEL9 = "data/golf-course09.tmx";
	/**
	 * A shared path prefix for the numbered maps; for example, appending 01.tmx gives the path in
	 * MAP_LEVEL1.
	 */
	public static final String MAP_LEVEL = "data/golf-course";

	
	/**
	 * Queue all assets in the asset manager
	 */
	public void loadAll() {
		// Calls every group loader, including the two with empty bodies, so new groups placed in
		// those methods are queued with no change here.
		loadSkin();
		loadTextureAtlas();
		loadImages();
		loadMaps();
		loadFonts();
		loadAnimations();
		loadSoundsAndMusics();
	}

	public void loadSkin() {
	}

	public void loadTextureAtlas() {
		// Every atlas is queued by its path constant and the TextureAtlas type; fetching it later
		// needs that same path and type.
		getAssetManager().load(TA_BACKGROUND,TextureAtlas.class);
		getAssetManager().load(TA_TILES,TextureAtlas.class);
		getAssetManager().load(TA_BALLS,TextureAtlas.class);
		getAssetManager().load(TA_GUI,TextureAtlas.class);
	}

	public void loadImages() {
		// Each arrow image is queued as its own Texture rather than as a region of an atlas.
		getAssetManager().load(IMG_ARROW_WHITE,Texture.class);
		getAssetManager().load(IMG_ARROW_RED, Texture.class);
		getAssetManager().load(IMG_ARROW_YELLOW, Texture.class);
		getAssetManager().load(IMG_ARROW_ORANGE, Texture.class);
	}

	public void loadFonts() {
		// Five fonts are queued, one per constant declared above.
		getAssetManager().load(BF_FONT_SCORES,BitmapFont.class);
		getAssetManager().load(BF_FONT_DLG_TEXT_SMALL,BitmapFont.class);
		getAssetManager().load(BF_FONT_DLG_TEXT,BitmapFont.class);
		getAssetManager().load(BF_FONT_DLG_TEXT_BIG,BitmapFont.class);
		getAssetManager().load(BF_FONT_DLG_TITLE,BitmapFont.class);
	}
	
	public void loadMaps() {

		// TMX maps are loaded from internal files
		getAssetManager().setLoader(TiledMap.class, new TmxMapLoader(new InternalFileHandleResolver()));
		
		// Each level needs its own constant and its own load line here; the prefix constant is
		// never queued.
		getAssetManager().load(MAP_LEVEL1, TiledMap.class);
		getAssetManager().load(MAP_LEVEL2, TiledMap.class);
		getAssetManager().load(MAP_LEVEL3, TiledMap.class);
		getAssetManager().load(MAP_LEVEL4, TiledMap.class);
		getAssetManager().load(MAP_LEVEL5, TiledMap.class);
		getAssetManager().load(MAP_LEVEL6, TiledMap.class);
		getAssetManager().load(MAP_LEVEL7, TiledMap.class);
		getAssetManager().load(MAP_LEVEL8, TiledMap.class);
		getAssetManager().load(MAP_LEVEL9, TiledMap.class);
	}
	
	public void loadAnimations() {
		
	}

	public void loadSoundsAndMusics() {
		// Only one Music asset is queued; every other audio file in this method is a Sound.
		getAssetManager().load(MUSIC_LOOP1, Music.class);
		getAssetManager().load(SOUND_BUTTON, Sound.class);
		getAssetManager().load(SOUND_DIALOG, Sound.class);
		
		// Effects used during play, queued after the interface sounds.
		getAssetManager().load(SOUND_BALL_COLLISION, Sound.class);
		getAssetManager().load(SOUND_BALL_BUMP, Sound.class);
		getAssetManager().load(SOUND_BALL_PLOP, Sound.class);
		getAssetManager().load(SOUND_BALL_DROP, Sound.class);
		
		getAssetManager().load(SOUND_WHOOSH, Sound.class);
		getAssetManager().load(SOUND_WATER, Sound.class);

		getAssetManager().load(SOUND_OOH, Sound.class);
		getAssetManager().load(SOUND_GO, Sound.class);
		getAssetManager().load(SOUND_APPLAUSE, Sound.class);
	}

}
