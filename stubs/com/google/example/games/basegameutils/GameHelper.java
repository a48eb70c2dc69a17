// Stand-in for the games sign-in helper: only a signed-in flag. A user sign-in always succeeds at
// once; the lifecycle calls do nothing.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

public class GameHelper {

	public static final int CLIENT_GAMES = 1;

	/** Told the result of a sign-in. */
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private GameHelperListener listener;
	private boolean signedIn = false;

	public GameHelper(Activity activity, int clientsToUse) {
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	public void enableDebugLog(boolean enabled) {
	}

	public void setMaxAutoSignInAttempts(int max) {
	}

	public void onStart(Activity activity) {
	}

	public void onStop() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void beginUserInitiatedSignIn() {
		signedIn = true;
		listener.onSignInSucceeded();
	}

	public void signOut() {
		signedIn = false;
	}

	public void disconnect() {
		signedIn = false;
	}

	public boolean isSignedIn() {
		return signedIn;
	}
}
