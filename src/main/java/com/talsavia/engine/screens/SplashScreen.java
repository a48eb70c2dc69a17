package com.talsavia.engine.screens;

import com.talsavia.engine.SplashManager;
import com.talsavia.maxigolf.FrameworkGame;
import com.talsavia.maxigolf.screens.MainScreen;

/**
 * First screen. It loads no assets and, unlike the other screens, never activates the back button.
 */
public class SplashScreen extends MainScreen {
	
	// Screen infrastructure
	public SplashManager splashManager;
	

	public SplashScreen(FrameworkGame game, String screenName) {
		super(game, screenName);

		// clear color to dark gray to make the screen be almost black
		setOpenGLClearColor(0.1f, 0.1f, 0.1f, 1f);
		
		// Screen infrastructure
		splashManager = new SplashManager(this);
	}


	@Override
	public void keyBackPressed() {
		// call super
		super.keyBackPressed();
		
		// forward event to screen manager
		splashManager.onKeyBackPressed();
	}

	@Override
	public void resume() {
		// call super
		super.resume();
		
		// call screen manager
		splashManager.handleScreenResumed();
	}
	
	@Override
	public void render(float delta) {
		// call super
		super.render(delta);
		
		if (splashManager != null) {
			// update screen infrastructure
			splashManager.update(delta);
		}
	}
	
	/**
	 * The layer is replaced first, then its objects are repositioned for the new size.
	 */
	@Override
	public void resize(int width, int height) {
		// call super
		super.resize(width, height);
		
		// update static layer in screen scene
		replaceStaticLayer(splashManager.layerWorld);
		
		// reposition the objects of the world layer
		splashManager.layerWorld.replaceObjects();
	}

}
