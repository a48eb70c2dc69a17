package com.talsavia.engine;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Array;

/**
 * Keeps the game's music tracks and the one that is current. A track only plays while music is
 * switched on in SettingsManager.
 */
public class MusicManager {

	private Array<Music> shuffleList = new Array<Music>();
	private Music currentMusic;

	public void addMusicToShuffleList(Music music) {
		shuffleList.add(music);
	}

	/**
	 * Makes the track at index current even when music is off, so a later call can start it.
	 */
	public void playMusic(int index, boolean isLooping, float volume) {
		currentMusic = shuffleList.get(index);
		currentMusic.setLooping(isLooping);
		currentMusic.setVolume(volume);
		if (SettingsManager.isMusicOn()) {
			currentMusic.play();
		}
	}

	public void stopMusic() {
		if (currentMusic != null) {
			currentMusic.stop();
		}
	}

	/**
	 * Null until playMusic has run once.
	 */
	public Music getCurrentMusic() {
		return currentMusic;
	}
}
