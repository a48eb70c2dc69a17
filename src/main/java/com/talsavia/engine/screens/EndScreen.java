/*
 * Shows the result after a hole. The constructor records the score and hole, advances the stored
 * unlock level in SettingsManager when the played hole was the highest unlocked one, and picks a
 * note about the next hole. It then fetches the GUI atlas, four fonts and two sounds by path. The
 * EndManager is created last and is passed this screen, so every asset field is already set and
 * reachable through the getters. Each frame, render forwards delta to the manager, and resize
 * re-installs the manager's world layer and re-places the dialog balloon.
 */
package com.talsavia.engine.screens;

import com.talsavia.engine.EndManager;
import com.talsavia.engine.SettingsManager;
import com.talsavia.engine.data.Data;
import com.talsavia.maxigolf.FrameworkGame;
import com.talsavia.maxigolf.screens.MainScreen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class EndScreen extends MainScreen {
	
	/**
	 * Score as one integer; getScoreText shows its thousands and its remainder below one thousand
	 * as two dot-separated parts.
	 */
	private int score;
	private int hole;
	/**
	 * Text chosen once in the constructor from the unlock check and returned unchanged by
	 * getCourseNote.
	 */
	private String strCourseNote;
	
	// assets
	private TextureAtlas taGUI;
	private BitmapFont font_dlg_text;
	private BitmapFont font_dlg_text_big;
	private BitmapFont font_dlg_title;
	private BitmapFont font_dlg_text_small;
	
	public Sound soundButton;
	public Sound soundDialog;
	
	public EndManager endManager;
	

	public EndScreen(FrameworkGame game, String screenName, int score, int hole) {
		super(game, screenName);
		
		this.score = score;
		this.hole = hole;
		
		// activate back button on this screen
		setBackButtonActive(true);
		
		// clear color to black
		setOpenGLClearColor(0, 0, 0, 1);
		
		// unlock the next hole if the played hole was the last unlocked one
		final int numUnlockedHole = SettingsManager.getLevel();
		// Unlocks only when the highest unlocked hole was just played and another hole exists.
		// With 3 unlocked and hole 3 played, level 4 is stored. Building the screen again for hole
		// 3 does not unlock twice, because the stored level is now 4 and no longer equals the
		// hole.
		if (hole == numUnlockedHole && hole < Data.MAX_LEVELS) {
			SettingsManager.setLevel(hole + 1);
			strCourseNote = "The hole No. " + (hole + 1) + " is unlocked now!";
		} else if (numUnlockedHole == Data.MAX_LEVELS) {
			// Also reached when the last hole is played with every hole unlocked, because the
			// first branch then fails on hole < MAX_LEVELS.
			strCourseNote = "All holes are unlocked now!";
		} else {
			// Reached when an earlier hole is replayed: with 3 unlocked and hole 2 played, the
			// note names hole 4 as still locked.
			strCourseNote = "The hole No. " + (numUnlockedHole + 1) + " is still locked!";
		}
		
		// get assets
		taGUI = getAssetManager().get("data/golf_gui.pack");
		
		font_dlg_text = getAssetManager().get("data/font_lacart24.fnt");
		// Linear filtering on the font's glyph texture smooths the text when it is drawn scaled;
		// each font below gets the same setting.
		font_dlg_text.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		font_dlg_text_big = getAssetManager().get("data/font_lacart28.fnt");
		font_dlg_text_big.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		font_dlg_title = getAssetManager().get("data/font_grobold28.fnt");
		font_dlg_title.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		font_dlg_text_small = getAssetManager().get("data/font_comicsans22.fnt");
		font_dlg_text_small.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		soundButton = getAssetManager().get("data/snd_button.mp3", Sound.class);
		soundDialog = getAssetManager().get("data/snd_swoosh.mp3", Sound.class);
		
		// Screen infrastructure
		endManager = new EndManager(this);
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
	
	public int getScore() {
		return score;
	}
	
	/**
	 * Whole thousands of the score, so 12045 gives 12.
	 */
	public int getScoreSec() {
		return score / 1000;
	}
	
	/**
	 * Remainder below one thousand, so 12045 gives 45.
	 */
	public int getScoreDec() {
		return score % 1000;
	}
	
	public int getHole() {
		return hole;
	}
	
	/**
	 * Joins the two parts with a dot and pads the remainder to three digits. 12045 gives "12." +
	 * "045" = "12.045", and 7 gives "0." + "007" = "0.007".
	 */
	public String getScoreText() {
		String strScore = getScoreSec() + ".";
		int dec = getScoreDec();
		if (dec < 10) {
			strScore += ("00" + dec);	
		} else if (dec < 100) {
			strScore += ("0" + dec);
		} else {
			strScore += dec;
		}
		
		return strScore;
	}
	
	public String getCourseNote() {
		return strCourseNote;
	}
	
	
	/* *** */

	@Override
	public void keyBackPressed() {
		// call super
		super.keyBackPressed();
				
		// forward event to screen manager
		endManager.onKeyBackPressed();
	}

	@Override
	public void resume() {
		// call super
		super.resume();
	}
	
	@Override
	public void render(float delta) {
		// call super
		super.render(delta);
		
		if (endManager != null) {
			// update screen infrastructure
			endManager.update(delta);
		}
	}
	
	/**
	 * Re-installs the manager's world layer for the new size, then re-places the end dialog's
	 * balloon.
	 */
	@Override
	public void resize(int width, int height) {
		// call super
		super.resize(width, height);
		
		// update static layer in screen scene
		replaceStaticLayer(endManager.layerWorld);
		
		// update balloon position
		endManager.layerDialog.endDialog.replaceBalloon();
	}

}
