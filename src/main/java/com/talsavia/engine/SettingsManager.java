package com.talsavia.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Music, sound and vibration switches, the highest unlocked hole and the first-launch flag. Every
 * set is written to the preferences at once, so the values survive a restart; setSettings reads
 * them back in.
 */
public class SettingsManager {

	private static final String PREFS_NAME = "golf_settings";
	private static final String KEY_MUSIC = "music";
	private static final String KEY_SOUND = "sound";
	private static final String KEY_VIBRATION = "vibration";
	private static final String KEY_LEVEL = "level";
	private static final String KEY_FIRST_LAUNCH_DONE = "firstLaunchDone";

	private static boolean music;
	private static boolean sound;
	private static boolean vibration;
	private static int level;

	private static Preferences getPrefs() {
		return Gdx.app.getPreferences(PREFS_NAME);
	}

	/**
	 * Loads the saved values into the switches.
	 */
	public static void setSettings() {
		Preferences prefs = getPrefs();
		music = prefs.getBoolean(KEY_MUSIC);
		sound = prefs.getBoolean(KEY_SOUND);
		vibration = prefs.getBoolean(KEY_VIBRATION);
		level = prefs.getInteger(KEY_LEVEL);
	}

	public static boolean isMusicOn() {
		return music;
	}

	public static void setMusic(boolean isOn) {
		music = isOn;
		putBoolean(KEY_MUSIC, isOn);
	}

	public static boolean isSoundOn() {
		return sound;
	}

	public static void setSound(boolean isOn) {
		sound = isOn;
		putBoolean(KEY_SOUND, isOn);
	}

	public static void setVibration(boolean isOn) {
		vibration = isOn;
		putBoolean(KEY_VIBRATION, isOn);
	}

	/**
	 * The highest unlocked hole, counted from 1.
	 */
	public static int getLevel() {
		return level;
	}

	public static void setLevel(int hole) {
		level = hole;
		Preferences prefs = getPrefs();
		prefs.putInteger(KEY_LEVEL, hole);
		prefs.flush();
	}

	/**
	 * Read from the preferences directly, as it is checked before setSettings first runs.
	 */
	public static boolean isFirstLaunchDone() {
		return getPrefs().getBoolean(KEY_FIRST_LAUNCH_DONE);
	}

	public static void setFirstLaunchDone(boolean isDone) {
		putBoolean(KEY_FIRST_LAUNCH_DONE, isDone);
	}

	private static void putBoolean(String key, boolean value) {
		Preferences prefs = getPrefs();
		prefs.putBoolean(key, value);
		prefs.flush();
	}
}
