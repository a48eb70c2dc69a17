/*
 * Named stages of a splash screen: loading, ad handling, ending and fade-out.
 */
package com.talsavia.engine.data;

public enum SplashState {
	SPLASH_LOADING,
	SPLASH_GAME_LOADED,
	SPLASH_LOAD_AD,
	SPLASH_SHOW_AD,
	SPLASH_HIDE_AD,
	SPLASH_END,
	SPLASH_FADE_OUT;	
}
