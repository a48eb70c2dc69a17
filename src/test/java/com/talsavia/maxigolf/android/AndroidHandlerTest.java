/*
 * Drives an AndroidHandler built on a Robolectric MainActivity and reads the intents it starts
 * from the shadow activity. Links open as VIEW intents, and pages open WebViewActivity with the
 * URI and title in extras. The store call starts the market URI, and starts the web address
 * instead when no installed activity accepts the market URI.
 */
package com.talsavia.maxigolf.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.talsavia.maxigolf.MainActivity;
import com.talsavia.maxigolf.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AndroidHandlerTest {

	static {
		GdxNativesLoader.disableNativesLoading = true;
	}

	private static final String WEB = "http://play.google.com/store/apps/details?id=com.talsavia.maxigolf";
	private static final String MARKET = "market://details?id=com.talsavia.maxigolf";

	private MainActivity activity;
	private AndroidHandler handler;
	private ShadowActivity shadow;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Built as MainActivity builds it.
		handler = new AndroidHandler(activity, activity);
		// The shadow records every started activity, and getNextStartedActivity takes them off in
		// order, returning null once none is left.
		shadow = shadowOf(activity);
	}

	@Test
	public void opensLink() {
		handler.openUri("http://example.com/golf");
		Intent intent = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://example.com/golf"), intent.getData());
	}

	@Test
	public void opensPageInWebView() {
		handler.openUriWebView("https://example.com/share?x=1", "Share");
		Intent intent = shadow.getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("https://example.com/share?x=1", intent.getStringExtra("key_uri"));
		assertEquals("Share", intent.getStringExtra("key_title"));

		// The started intent is handed to a real WebViewActivity to check that the page uses the
		// title extra and loads the URI in the WebView inside its content frame.
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		assertEquals("Share", page.getTitle());
		WebView webView = (WebView) ((FrameLayout) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://example.com/share?x=1", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void opensStoreByMarketUriElseByWebAddress() {
		handler.openUriPlayStore(WEB, MARKET);
		assertEquals(Uri.parse(MARKET), shadow.getNextStartedActivity().getData());
		// Null here shows that a single intent was started and no web fallback followed the market
		// one.
		assertNull(shadow.getNextStartedActivity());

		// Only a browser is installed: the market URI finds no activity.
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
		// With activity checking on, an intent that no registered activity matches fails to start;
		// the browser accepts only http, so the market intent fails and the handler has to fall
		// back.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		handler.openUriPlayStore(WEB, MARKET);
		assertEquals(Uri.parse(WEB), shadow.getNextStartedActivity().getData());
		// Again a single intent was started, now the web one, so the failed market intent is not
		// counted.
		assertNull(shadow.getNextStartedActivity());
	}
}
