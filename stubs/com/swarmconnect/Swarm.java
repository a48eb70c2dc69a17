// Stand-in for the game-server SDK's entry point: only a logged-in flag. Showing the login logs in;
// the other screens show nothing. Safe to load on the desktop (Android types are only in signatures).
package com.swarmconnect;

import android.app.Activity;

public class Swarm {

	private static boolean loggedIn = false;

	public static void setActive(Activity activity) {
	}

	public static void setInactive(Activity activity) {
	}

	public static void preload(Activity activity, int appId, String appKey) {
	}

	public static void setAllowGuests(boolean allow) {
	}

	public static void setLeaderboardNotificationsEnabled(boolean enabled) {
	}

	public static boolean isLoggedIn() {
		return loggedIn;
	}

	public static void showLogin() {
		loggedIn = true;
	}

	public static void showDashboard() {
	}

	public static void showLeaderboards() {
	}

	public static void showAchievements() {
	}
}
