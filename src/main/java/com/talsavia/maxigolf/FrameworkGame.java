/*
 * Sets up the libGDX game and acts as a bridge from game code to platform features. On create it
 * builds the MusicManager, writes first-launch settings, loads assets, builds a virtual-viewport
 * camera, shows the splash screen and applies SettingsManager settings. Each platform method
 * checks whether the Android handler or the game-services handler is null and falls back when it
 * is: Gdx.net.openURI for links, the Data.AD_WIDTH/AD_HEIGHT constants for ad size, and a local
 * flag for simulated sign-in. resume reapplies the settings.
 */
package com.talsavia.maxigolf;

import com.talsavia.engine.MusicManager;
import com.talsavia.engine.SettingsManager;
import com.talsavia.engine.data.Assets;
import com.talsavia.engine.data.Data;
import com.talsavia.engine.screens.SplashScreen;
import com.talsavia.maxigolf.interfaces.IAndroidHandler;
import com.talsavia.maxigolf.interfaces.IGameServicesHandler;
import com.talsavia.maxigolf.virtualview.MultipleVirtualViewportBuilder;
import com.talsavia.maxigolf.virtualview.OrthographicCameraWithVirtualViewport;
import com.talsavia.maxigolf.virtualview.VirtualViewport;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.moribitotech.mtx.AbstractAssets;
import com.moribitotech.mtx.settings.MtxLogger;

public class FrameworkGame extends Game {
	private AbstractAssets assets;
	private IGameServicesHandler gameServicesHandler;
	private IAndroidHandler androidInterface;

	public MultipleVirtualViewportBuilder multipleVirtualViewportBuilder;

	public OrthographicCameraWithVirtualViewport camera;
	/**
	 * The design resolution is 800x480 and the largest supported size is 854x600; the builder
	 * takes both and picks a viewport for the real screen size.
	 */
	public  final int screenWidth = 800;
	public  final int screenHeight = 480;
	public  final int screenWidthMax = 854;
	public  final int screenHeightMax = 600;

	/**
	 * isShowTestAd keeps the last visibility that was asked for, even when canShowAd blocks the
	 * banner from showing.
	 */
	public boolean isShowTestAd = false;
	public boolean canShowAd = false;
	/**
	 * Read and written only when gameServicesHandler is null, so login and logout can be tested
	 * without a game-services backend.
	 */
	private boolean isSignedInGPGS_Sim = false;
	private MusicManager musicManager;


	/**
	 * Either handler may be null, as on a non-Android backend; every method below checks for this
	 * before it calls one.
	 */
	public  FrameworkGame(IAndroidHandler androidInterface,
			IGameServicesHandler gameServicesHandler) {
		super();
		this.androidInterface = androidInterface;
		this.gameServicesHandler = gameServicesHandler;
	}


	@Override
	public void create() {
		musicManager = new MusicManager();
		setUpAppSettings();
		setUpAssets();
		setUpSplashScreen();
		SettingsManager.setSettings();
	}

	@Override
	public void resume() {
		super.resume();
		SettingsManager.setSettings();
	}

	@Override
	public void dispose() {
	}

	private void setUpAppSettings() {
		MtxLogger.setLogs(false);

		// Defaults are written only once, on the first launch: music, sound and vibration on,
		// level 1. After that, later launches keep whatever the user changed.
		if (!SettingsManager.isFirstLaunchDone()) {
			SettingsManager.setMusic(true);
			SettingsManager.setSound(true);
			SettingsManager.setVibration(true);
			SettingsManager.setLevel(1);
			SettingsManager.setFirstLaunchDone(true);
		}
	}

	private void setUpAssets() {
		Assets assets = new Assets();
		assets.loadAll();
		setAssets(assets);

		multipleVirtualViewportBuilder = new MultipleVirtualViewportBuilder(screenWidth, screenHeight, screenWidthMax, screenHeightMax);
		// The viewport is chosen from the real backbuffer size, so Gdx.graphics must already be
		// set up; inside create() it is.
		VirtualViewport currentViewport = multipleVirtualViewportBuilder.getVirtualViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		camera = new OrthographicCameraWithVirtualViewport(currentViewport);

		camera.setVirtualViewport(currentViewport);

		//Center the camera
		camera.position.set(0, 0, 0);

	}

	private void setUpSplashScreen() {
		setScreen(new SplashScreen(this, "Splash Screen"));
	}

	public MusicManager getMusicManager() {
		return musicManager;
	}

	public AbstractAssets getAssets() {
		return assets;
	}

	public void setAssets(AbstractAssets assets) {
		this.assets = assets;
	}

	public IAndroidHandler getAndroidInterface() {
		return androidInterface;
	}


	public IGameServicesHandler getGameServicesHandler() {
		return gameServicesHandler;
	}

	public void openFacebookURI(String fbTitle, String fbSummary, String fbURL,
			String fbImage, String webviewTitle) {
		// Either way the same share link is built; only the way it is opened differs (system
		// browser, or the in-app web view with a title).
		String webviewUrl = "https://www.facebook.com/sharer/sharer.php?m2w&s=100&p[title]="
				+ fbTitle
				+ "&p[summary]="
				+ fbSummary
				+ "&p[url]="
				+ fbURL
				+ "&p[images][0]=" + fbImage;
		if (androidInterface == null) {
			Gdx.net.openURI(webviewUrl);
		} else {
			androidInterface.openUriWebView(webviewUrl, webviewTitle);
		}
	}

	public void openTwitterURI(String twText, String twURL, String webviewTitle) {
		// The link differs by backend: without Android the text and URL are joined into one status
		// parameter, and on Android the tweet intent gets separate text and url parameters.
		if (androidInterface == null) {
			String webviewUrl = "http://twitter.com/home?status=" + twText
					+ twURL;
			Gdx.net.openURI(webviewUrl);
		} else {
			String webviewUrl = "https://twitter.com/intent/tweet?text="
					+ twText + " &url=" + twURL;
			androidInterface.openUriWebView(webviewUrl, webviewTitle);
		}
	}

	public void openGoogleURI(String googleURL, String webviewTitle) {
		String webviewUrl = "https://plus.google.com/share?url=" + googleURL;
		if (androidInterface == null) {
			Gdx.net.openURI(webviewUrl);
		} else {
			androidInterface.openUriWebView(webviewUrl, webviewTitle);
		}
	}

	/**
	 * Without Android only the web address is opened, and marketPlayStore is ignored.
	 */
	public void openPlayStoreURI(String urlPlayStore, String marketPlayStore) {
		if (androidInterface == null) {
			Gdx.net.openURI(urlPlayStore);
		} else {
			androidInterface.openUriPlayStore(urlPlayStore, marketPlayStore);
		}
	}

	public void openURI(String webURL) {
		if (androidInterface == null) {
			Gdx.net.openURI(webURL);
		} else {
			androidInterface.openUri(webURL);
		}
	}

	/**
	 * Does nothing without Android; on Android the margins are later applied to the banner's
	 * layout params.
	 */
	public void setLayoutMargin(int left, int bottom) {
		if (androidInterface != null) {
			androidInterface.setMargin(left, bottom);
		}
	}

	public void showAdView(boolean isShow) {
		isShowTestAd = isShow;
		if (androidInterface != null) {
			// The banner is shown only when canShowAd is also true. For example, with canShowAd
			// false, showAdView(true) still sends false, while isShowTestAd becomes true.
			androidInterface.showAdView(canShowAd ? isShow : false);
		}
	}
	
	public void showAdInter() {
		if (androidInterface != null) {
			androidInterface.showAdInter();
		}
	}
	
	public void loadAdInter() {
		if (androidInterface != null) {
			androidInterface.loadAdInter();
		}
	}

	public boolean isAdViewLoaded() {
		return androidInterface == null ? false : androidInterface
				.isAdViewLoaded();
	}

	/**
	 * Without Android this returns 1, which is the value MainActivity's banner listener sets when
	 * an ad has loaded (2 means it failed).
	 */
	public int getAdViewStatus() {
		return androidInterface == null ? 1 : androidInterface
				.getAdViewStatus();
	}

	public int getAdViewWidth() {
		return androidInterface == null ? Data.AD_WIDTH : androidInterface
				.getAdViewWidth();
	}

	public int getAdViewHeight() {
		return androidInterface == null ? Data.AD_HEIGHT : androidInterface
				.getAdViewHeight();
	}

	// GPGS

	public boolean getSignedInGPGS() {
		// Without game services the simulated flag is the answer, so loginGPGS() makes this return
		// true right away.
		return gameServicesHandler == null ? isSignedInGPGS_Sim
				: gameServicesHandler.getSignedInGPGS();
	}

	public void loginGPGS() {
		if (gameServicesHandler == null) {
			isSignedInGPGS_Sim = true;
		} else {
			gameServicesHandler.loginGPGS();
		}
	}

	public void logoutGPGS() {
		if (gameServicesHandler == null) {
			isSignedInGPGS_Sim = false;
		} else {
			gameServicesHandler.logoutGPGS();
		}
	}

	/**
	 * On Android this is MainActivity's flag, which is true from loginGPGS until a sign-in
	 * callback, an activity result or a logout clears it.
	 */
	public boolean getActivityGPGS() {
		return gameServicesHandler == null ? false : gameServicesHandler
				.getActivityGPGS();
	}

	public void getLeaderboardGPGS() {
		if (gameServicesHandler != null) {
			gameServicesHandler.getLeaderboardGPGS();
		}
	}

	public void getAchievementsGPGS() {
		if (gameServicesHandler != null) {
			gameServicesHandler.getAchievementsGPGS();
		}
	}

	public void unlockAchievementGPGS(String achievementId) {
		if (gameServicesHandler != null) {
			gameServicesHandler.unlockAchievementGPGS(achievementId);
		}
	}

	public void submitScoreGPGS(int score) {
		if (gameServicesHandler != null) {
			gameServicesHandler.submitScoreGPGS(score);
		}
	}


}
