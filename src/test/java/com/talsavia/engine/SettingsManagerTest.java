/*
 * Tests that the create step's defaults and later changes are saved to the preferences and read
 * back after an activity restart, and that the music and sound players obey their switches. The
 * switches live in static fields, so the tests clear them by reflection to mimic a new process.
 */
package com.talsavia.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.talsavia.maxigolf.FrameworkGame;
import com.talsavia.maxigolf.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Settings through the preferences of Gdx.app (a started MainActivity), and the players that obey them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {

	static {
		// Lets Gdx classes load under Robolectric without their native libraries.
		GdxNativesLoader.disableNativesLoading = true;
	}

	private ActivityController<MainActivity> controller;

	@Before
	public void setUp() {
		// SettingsManager reaches the preferences through Gdx.app, so each test first sets up an
		// activity.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** The settings step FrameworkGame.create() runs before anything else. */
	private static void runCreateSettingsStep() throws Exception {
		Method step = FrameworkGame.class.getDeclaredMethod("setUpAppSettings");
		step.setAccessible(true);
		// The method is private, so it is invoked by reflection; the game gets no platform
		// handlers, as on the desktop.
		step.invoke(new FrameworkGame(null, null));
	}

	/** A new process starts with the switches cleared. */
	private static void clearMemory() throws Exception {
		for (String name : new String[] { "music", "sound", "vibration", "level" }) {
			Field field = SettingsManager.class.getDeclaredField(name);
			field.setAccessible(true);
			// The names must match SettingsManager's static fields or getDeclaredField throws;
			// level goes back to 0 and the switches to false.
			field.set(null, field.getType() == int.class ? (Object) 0 : (Object) false);
		}
	}

	@Test
	public void firstLaunchDefaultsAndUnlockedHoleSurviveRestart() throws Exception {
		// Nothing is saved yet, and this flag is read from the preferences directly.
		assertFalse(SettingsManager.isFirstLaunchDone());
		runCreateSettingsStep();
		clearMemory();
		// Reloading after clearing shows that the defaults came from the preferences, not from the
		// fields.
		SettingsManager.setSettings();
		assertTrue(SettingsManager.isFirstLaunchDone());
		assertTrue(SettingsManager.isMusicOn());
		assertTrue(SettingsManager.isSoundOn());
		assertEquals(1, SettingsManager.getLevel());

		SettingsManager.setLevel(4);
		SettingsManager.setMusic(false);

		// The setters flush at once, so the level and music values outlive this activity; a new
		// one acts as the restart.
		controller.pause().stop().destroy();
		Robolectric.buildActivity(MainActivity.class).setup();
		clearMemory();
		// The defaults are not written again on a later launch.
		runCreateSettingsStep();
		SettingsManager.setSettings();
		assertEquals(4, SettingsManager.getLevel());
		assertFalse(SettingsManager.isMusicOn());
		assertTrue(SettingsManager.isSoundOn());
	}

	@Test
	public void musicAndSoundPlayOnlyWhenSwitchedOn() {
		MusicManager musicManager = new MusicManager();
		musicManager.stopMusic();
		assertNull(musicManager.getCurrentMusic());
		Music first = mock(Music.class);
		Music second = mock(Music.class);
		musicManager.addMusicToShuffleList(first);
		musicManager.addMusicToShuffleList(second);

		SettingsManager.setMusic(false);
		musicManager.playMusic(1, true, 0.5f);
		assertSame(second, musicManager.getCurrentMusic());
		verify(second).setLooping(true);
		verify(second).setVolume(0.5f);
		// With music off, the track becomes current and is set up but never started.
		verify(second, never()).play();

		SettingsManager.setMusic(true);
		musicManager.playMusic(0, false, 1f);
		verify(first).play();
		musicManager.stopMusic();
		verify(first).stop();

		AudioManager audioManager = new AudioManager();
		Sound sound = mock(Sound.class);
		SettingsManager.setSound(false);
		audioManager.playSound(sound, 0.7f);
		verify(sound, never()).play(anyFloat());
		SettingsManager.setSound(true);
		audioManager.playSound(sound, 0.7f);
		// The switch is read on each call, so the same effect plays once sound is on.
		verify(sound).play(0.7f);
	}
}
