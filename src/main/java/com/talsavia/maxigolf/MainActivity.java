/*
 * Android entry point. It hosts the libGDX game view in a RelativeLayout, with an ad banner pinned
 * bottom-left on top of it. It also gives the game its game-services calls through GameHelper.
 * onCreate sets up the Facebook UiLifecycleHelper, GameHelper, an AndroidHandler, the banner and
 * interstitial ads and Swarm, then passes the AndroidHandler and this activity to FrameworkGame.
 * Ad listeners write load and display status into AndroidHandler fields. Banner visibility,
 * margins and interstitial load and show run through the Handler's messages on the thread it was
 * created on. Lifecycle callbacks are forwarded to the ad view, GameHelper, UiLifecycleHelper and
 * Swarm.
 */
package com.talsavia.maxigolf;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talsavia.maxigolf.android.AndroidHandler;
import com.talsavia.maxigolf.interfaces.IGameServicesHandler;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.facebook.UiLifecycleHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.example.games.basegameutils.GameHelper;
import com.google.example.games.basegameutils.GameHelper.GameHelperListener;
import com.swarmconnect.Swarm;

public class MainActivity extends AndroidApplication implements
GameHelperListener, IGameServicesHandler {

	private AdView adView;
	private InterstitialAd adInter;
	private GameHelper gameHelper;
	private UiLifecycleHelper uiHelper;
	private AndroidHandler androidHandler;

	/**
	 * True only while a sign-in started by loginGPGS is still open; the sign-in callbacks,
	 * onActivityResult and logout all reset it.
	 */
	private boolean flagGPGS = false;

	// Handler Messages
	public final int MSG_HIDE_ADS = 0;
	public final int MSG_SHOW_ADS = 1;
	public final int MSG_SET_MARGIN = 2;
	public final int MSG_SHOW_FB = 4;
	public final int MSG_SHOW_INTER_AD = 5;
	public final int MSG_LOAD_INTER_AD = 6;

	/**
	 * The Handler is created with the activity, so the view changes below run on the UI thread and
	 * not on the libGDX render thread.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case (MSG_HIDE_ADS):
				// Showing and hiding only happen once the banner listener has set isAdViewLoaded;
				// before that, both messages are ignored.
				if (androidHandler.isAdViewLoaded) {
					adView.setVisibility(View.GONE);
				}
				break;

			case (MSG_SHOW_ADS):
				if (androidHandler.isAdViewLoaded) {
					adView.setVisibility(View.VISIBLE);
				}
				break;

			case (MSG_SET_MARGIN):
				// The cast holds because the banner was added to the RelativeLayout with
				// RelativeLayout params; only the left and bottom margins come from
				// AndroidHandler, and requestLayout applies them.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adView
				.getLayoutParams();
				params.setMargins(androidHandler.left, 0, 0,
						androidHandler.bottom);
				adView.requestLayout();
				break;
			case (MSG_SHOW_INTER_AD):
				showInterAd();
				break;
			case (MSG_LOAD_INTER_AD):
				loadInterAd();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//--Facebook init
		uiHelper = new UiLifecycleHelper(this, null);
		uiHelper.onCreate(savedInstanceState);

		//--GPGS init
		if (gameHelper == null) {
			// Created only if it does not exist yet, for the Games client, with debug logging on.
			gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
			gameHelper.enableDebugLog(true);
		}

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// useGL20 false asks the libGDX backend for a GLES 1.x context.
		cfg.useGL20 = false;

		//-- Callbacks
		androidHandler = new AndroidHandler(MainActivity.this, MainActivity.this);

		// Window features must be requested before any setContentView call, so this comes before
		// the layout is inflated.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		setContentView(R.layout.main);

		// Create the adView
		AdRequest adRequest = new AdRequest.Builder()
		.build();

		adView = new AdView(this);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");// This is your Ad unit id
		adView.setAdSize(AdSize.BANNER);
		adView.loadAd(adRequest);
		// The banner starts hidden and only appears through MSG_SHOW_ADS, after it has loaded.
		adView.setVisibility(View.GONE);

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// Banner status codes held in AndroidHandler: 1 means loaded, 2 means failed.
				androidHandler.isAdViewLoaded = true;
				androidHandler.statusAdView = 1;
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				androidHandler.isAdViewLoaded = false;
				androidHandler.statusAdView = 2;
			}

			@Override
			public void onAdOpened() {
				adView.clearFocus();
			}

			@Override
			public void onAdClosed() {
				adView.clearFocus();
			}

			@Override
			public void onAdLeftApplication() {
			}
		});

		//---- Interstitial
		adInter = new InterstitialAd(this);
		adInter.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");// This is your Ad unit id
		adInter.loadAd(adRequest);

		// Status Ad Interstitial Message
		androidHandler.setAdInterStatus(0);

		// Interstitial status codes: 0 requested, 1 loaded, 2 failed, 3 opened, 4 closed, and 5
		// set by showInterAd when show is called.
		adInter.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				androidHandler.setAdInterStatus(1);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				androidHandler.setAdInterStatus(2);
			}

			@Override
			public void onAdOpened() {
				androidHandler.setAdInterStatus(3);
			}

			@Override
			public void onAdClosed() {
				androidHandler.setAdInterStatus(4);
			}

			@Override
			public void onAdLeftApplication() {
			}
		});

		// The game gets real handlers (androidHandler and this activity), so none of
		// FrameworkGame's null fallbacks apply on Android.
		View gameView = initializeForView(new FrameworkGame(androidHandler, this), cfg);

		// With zero automatic attempts, no sign-in starts on its own when the app starts; sign-in
		// begins only from loginGPGS.
		gameHelper.setMaxAutoSignInAttempts(0);

		// Registers this activity as GameHelper's listener, so onSignInSucceeded and
		// onSignInFailed are called here; onStart and onStop rely on this setup.
		gameHelper.setup(this);
		RelativeLayout mainLayout = findViewById(R.id.mainLayout);
		mainLayout.addView(gameView);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The banner is added after the game view, so RelativeLayout draws it on top, at the
		// bottom-left corner.
		mainLayout.addView(adView, params);

		setContentView(mainLayout);

		//----- Banner size
		androidHandler.adMobW = AdSize.BANNER.getWidthInPixels(getBaseContext());
		// The standard banner's size in device pixels is stored in AndroidHandler for the game to
		// read.
		androidHandler.adMobH = AdSize.BANNER.getHeightInPixels(getBaseContext());

		//------------ Swarm Connect
		// Swarm
		Swarm.setActive(this);
		// Turn on leaderboard score toasts
		Swarm.setLeaderboardNotificationsEnabled(true);
		// Allow the user to submit scores/trophies/invites before logging in
		Swarm.setAllowGuests(true);
		// Swarm is marked active here and on each resume, and inactive on pause.
		Swarm.preload(MainActivity.this, 0, "YOUR_SWARM_APP_KEY");
	}

	@Override
	public void onStart() {
		super.onStart();
		gameHelper.onStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		gameHelper.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		uiHelper.onResume();
		if (adView != null) {
			adView.resume();
		}

		// Swarm
		Swarm.setActive(this);
	}

	@Override
	public void onPause() {
		// The banner is paused before the superclass pause, and destroyed before the superclass
		// destroy.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
		uiHelper.onPause();

		// Swarm
		Swarm.setInactive(this);
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
		uiHelper.onDestroy();
	}

	// Facebook
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed: returning true keeps the default back handling (closing the
		// activity) from running, and only focus is cleared from the banner.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (adView != null) {
				adView.clearFocus();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 100 or 101 with result 10001 lead to a disconnect and sign-out, and are
		// not forwarded to GameHelper. Every other result goes to GameHelper, the Facebook helper
		// always gets the result, and the pending flag is cleared in all cases.
		if ((requestCode == 100 || requestCode == 101)
				&& (resultCode == 10001)) {
			gameHelper.disconnect();
			gameHelper.signOut();
			flagGPGS = false;

		} else {
			gameHelper.onActivityResult(requestCode, resultCode, data);
		}
		uiHelper.onActivityResult(requestCode, resultCode, data);

		flagGPGS = false;
	}

	// BaseGameUtils
	@Override
	public void onSignInFailed() {
		flagGPGS = false;
	}

	@Override
	public void onSignInSucceeded() {
		flagGPGS = false;
	}

	// IGameServicesHandler Interface
	@Override
	public boolean getSignedInGPGS() {
		return gameHelper.isSignedIn();
	}

	@Override
	public void loginGPGS() {
		// The flag is set before the sign-in starts, so getActivityGPGS reports a pending sign-in
		// until a callback clears it.
		flagGPGS = true;
		gameHelper.beginUserInitiatedSignIn();
	}

	@Override
	public void logoutGPGS() {
		flagGPGS = false;
		gameHelper.signOut();
	}

	@Override
	public boolean getActivityGPGS() {
		return flagGPGS;
	}

	@Override
	public void getLeaderboardGPGS() {
	}

	@Override
	public void getAchievementsGPGS() {
	}

	@Override
	public void unlockAchievementGPGS(String achievementId) {
	}

	@Override
	public void submitScoreGPGS(int score) {
	}

	/**
	 * Each reload uses a fresh request and sets the status back to 0 until the listener reports a
	 * load or a failure.
	 */
	public void loadInterAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		adInter.loadAd(adRequest);
		androidHandler.setAdInterStatus(0);
	}

	public void showInterAd() {
		// Status 5 is set as soon as show is called, before the listener reports the ad as opened
		// (3).
		adInter.show();
		androidHandler.setAdInterStatus(5);
	}

	private void showToast(String text) {
		Toast toast = Toast.makeText(getApplicationContext(), text,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
