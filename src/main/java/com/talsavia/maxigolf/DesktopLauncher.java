package com.talsavia.maxigolf;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Desktop start: the game without platform handlers in an 800x480 window.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Golf";
		config.width = 800;
		config.height = 480;
		config.useGL20 = false;
		new LwjglApplication(new FrameworkGame(null, null), config);
	}
}
