/*
 * Runs MainActivity under Robolectric and checks the banner, the interstitial and sign-in through
 * the AndroidHandler that the activity gave its game. Ad results arrive as tasks on the main
 * looper, so the tests step that looper with idle or runOneTask and read state between the steps.
 * Ad status codes are compared as plain numbers.
 */
package com.talsavia.maxigolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.google.android.gms.ads.AdView;
import com.talsavia.maxigolf.android.AndroidHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static {
		// No Android native library exists under Robolectric.
		GdxNativesLoader.disableNativesLoading = true;
	}

	private MainActivity activity;
	private AndroidHandler handler;
	private ShadowLooper looper;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		handler = handlerOf(activity);
		// The tests step this shadow looper to run the tasks the activity posts, reading handler
		// state before and after each step.
		looper = shadowOf(Looper.getMainLooper());
	}

	/** The handler the activity passed to the game. */
	private static AndroidHandler handlerOf(MainActivity activity) {
		// Both casts assume the activity's listener is a FrameworkGame holding an AndroidHandler;
		// a ClassCastException here means that wiring changed.
		return (AndroidHandler) ((FrameworkGame) activity.getApplicationListener()).getAndroidInterface();
	}

	private RelativeLayout mainLayout() {
		return (RelativeLayout) activity.findViewById(R.id.mainLayout);
	}

	private AdView banner() {
		// The banner is found by position, as the second child after the game view, so reordering
		// the layout's children breaks these tests.
		return (AdView) mainLayout().getChildAt(1);
	}

	@Test
	public void startsWithGameViewAndLoadedHiddenBanner() {
		assertSame(activity, Gdx.app);
		assertEquals(2, mainLayout().getChildCount());
		assertFalse(mainLayout().getChildAt(0) instanceof AdView);
		int[] rules = ((RelativeLayout.LayoutParams) banner().getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_LEFT]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		// The banner reports its load only once the looper runs, so the loaded flag and status are
		// read after idling.
		looper.idle();
		assertTrue(handler.isAdViewLoaded());
		assertEquals(1, handler.getAdViewStatus());
		assertEquals(View.GONE, banner().getVisibility());
		float density = activity.getResources().getDisplayMetrics().density;
		// The expected size is a 320 by 50 density-independent banner converted to pixels: at
		// density 2 that gives 640 by 100.
		assertEquals(Math.round(320 * density), handler.getAdViewWidth());
		assertEquals(Math.round(50 * density), handler.getAdViewHeight());
	}

	@Test
	public void bannerShowsHidesAndMovesThroughHandlerOnlyOnceLoaded() {
		// The banner has to load first, because a show request for a banner that has not loaded
		// leaves its visibility unchanged, as the last step of this test shows.
		looper.idle();
		handler.showAdView(true);
		looper.idle();
		assertEquals(View.VISIBLE, banner().getVisibility());
		handler.showAdView(false);
		looper.idle();
		assertEquals(View.GONE, banner().getVisibility());

		// The margins land on left and bottom, matching the banner's alignment to the parent's
		// bottom-left corner, and the top margin stays 0.
		handler.setMargin(30, 12);
		looper.idle();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner().getLayoutParams();
		assertEquals(30, params.leftMargin);
		assertEquals(12, params.bottomMargin);
		assertEquals(0, params.topMargin);

		// A banner that has not loaded keeps its visibility.
		handler.isAdViewLoaded = false;
		handler.showAdView(true);
		looper.idle();
		assertEquals(View.GONE, banner().getVisibility());
	}

	@Test
	public void interstitialStatusFollowsLoadShowAndClose() {
		// Status 0 from the start of the first load until it reports.
		MainActivity fresh = Robolectric.buildActivity(MainActivity.class).create().get();
		// This activity is only created, so its first interstitial load has started and has not
		// yet reported when the status is read.
		AndroidHandler freshHandler = handlerOf(fresh);
		assertEquals(0, freshHandler.getAdInterStatus());
		looper.idle();
		assertEquals(1, freshHandler.getAdInterStatus());

		looper.idle();
		handler.showAdInter();
		// Running a single task leaves the later callbacks queued, which is what lets the next
		// check see the in-between status.
		looper.runOneTask();
		// Shown, not yet closed.
		assertEquals(5, handler.getAdInterStatus());
		looper.idle();
		assertEquals(4, handler.getAdInterStatus());

		// A new load sets status 0 at once, and it becomes 1 only when the load callback runs.
		handler.loadAdInter();
		looper.runOneTask();
		assertEquals(0, handler.getAdInterStatus());
		looper.idle();
		assertEquals(1, handler.getAdInterStatus());
	}

	@Test
	public void backIsConsumed() {
		// Returning true marks the back key as handled, and the activity must not start finishing.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void playGamesSignInAndOut() {
		assertFalse(activity.getSignedInGPGS());
		activity.loginGPGS();
		assertTrue(activity.getSignedInGPGS());
		// The pending flag is cleared by the sign-in callback.
		assertFalse(activity.getActivityGPGS());
		activity.logoutGPGS();
		assertFalse(activity.getSignedInGPGS());
	}

	@Test
	public void activityResult10001For100Or101SignsOut() {
		// Result code 10001 for request codes 100 and 101 ends the session; the session is started
		// again before each case so that each sign-out is seen on its own.
		activity.loginGPGS();
		activity.onActivityResult(100, 10001, null);
		assertFalse(activity.getSignedInGPGS());
		activity.loginGPGS();
		activity.onActivityResult(101, 10001, null);
		assertFalse(activity.getSignedInGPGS());

		// Other results go to the helper and keep the session.
		activity.loginGPGS();
		activity.onActivityResult(100, Activity.RESULT_OK, null);
		assertTrue(activity.getSignedInGPGS());
		// Request code 102 is not one of those two, so the same result code leaves the session
		// signed in.
		activity.onActivityResult(102, 10001, null);
		assertTrue(activity.getSignedInGPGS());
	}
}
