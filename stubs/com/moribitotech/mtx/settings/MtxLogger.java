// Replacement for the MTX framework class of the same name: only the members this project calls.
package com.moribitotech.mtx.settings;

import com.badlogic.gdx.Gdx;

/**
 * A switchable log: a message is printed only while logs are on and both its flags are true.
 */
public class MtxLogger {

	private static boolean logsActive;

	public static void setLogs(boolean active) {
		logsActive = active;
	}

	public static void log(boolean active, boolean condition, String tag, String text) {
		if (logsActive && active && condition) {
			Gdx.app.log(tag, text);
		}
	}
}
