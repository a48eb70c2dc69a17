package com.talsavia.engine;

import com.badlogic.gdx.audio.Sound;

/**
 * Plays sound effects while sound is switched on in SettingsManager.
 */
public class AudioManager {

	public void playSound(Sound sound, float volume) {
		if (SettingsManager.isSoundOn()) {
			sound.play(volume);
		}
	}
}
