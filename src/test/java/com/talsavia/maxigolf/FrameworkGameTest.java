/*
 * Checks that FrameworkGame passes platform calls on to its IAndroidHandler. With a mocked
 * handler, each share and store call must reach the handler with exactly the address built from
 * its arguments, and a banner request is passed on as true only once canShowAd is set. With no
 * handler, the game reports fixed desktop ad values, opens links through Gdx.net and keeps sign-in
 * as a local flag.
 */
package com.talsavia.maxigolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.talsavia.maxigolf.interfaces.IAndroidHandler;

import org.junit.After;
import org.junit.Test;

public class FrameworkGameTest {

	/**
	 * Gdx.net is a static global that one test replaces with a mock, so it is saved here and put
	 * back after every test to keep later tests unaffected.
	 */
	private final Net savedNet = Gdx.net;

	@After
	public void tearDown() {
		Gdx.net = savedNet;
	}

	@Test
	public void shareCallsBuildAddressesAndReachHandler() {
		IAndroidHandler handler = mock(IAndroidHandler.class);
		FrameworkGame game = new FrameworkGame(handler, null);

		game.openFacebookURI("Golf", "Hole 3", "http://g.example", "http://g.example/i.png", "Facebook");
		// The expected address is compared verbatim, so the spaces and brackets taken from the
		// arguments must stay unencoded.
		verify(handler).openUriWebView("https://www.facebook.com/sharer/sharer.php?m2w&s=100&p[title]=Golf"
				+ "&p[summary]=Hole 3&p[url]=http://g.example&p[images][0]=http://g.example/i.png", "Facebook");
		game.openTwitterURI("Par!", "http://g.example", "Twitter");
		verify(handler).openUriWebView("https://twitter.com/intent/tweet?text=Par! &url=http://g.example", "Twitter");
		game.openGoogleURI("http://g.example", "Google");
		verify(handler).openUriWebView("https://plus.google.com/share?url=http://g.example", "Google");
		game.openPlayStoreURI("https://store.example/golf", "market://details?id=golf");
		verify(handler).openUriPlayStore("https://store.example/golf", "market://details?id=golf");
		game.openURI("http://g.example/more");
		verify(handler).openUri("http://g.example/more");
	}

	@Test
	public void bannerShowsOnlyWhenAdsAreAllowed() {
		IAndroidHandler handler = mock(IAndroidHandler.class);
		FrameworkGame game = new FrameworkGame(handler, null);

		// While canShowAd is still false, the request to show is passed on as false and
		// isShowTestAd is set instead.
		game.showAdView(true);
		verify(handler).showAdView(false);
		assertTrue(game.isShowTestAd);

		game.canShowAd = true;
		game.showAdView(true);
		verify(handler).showAdView(true);
	}

	@Test
	public void withoutHandlersFallsBackToDesktopDefaults() {
		Net net = mock(Net.class);
		Gdx.net = net;
		FrameworkGame game = new FrameworkGame(null, null);

		assertEquals(1, game.getAdViewStatus());
		assertEquals(480, game.getAdViewWidth());
		assertEquals(75, game.getAdViewHeight());
		assertFalse(game.isAdViewLoaded());

		game.openTwitterURI("Par!", "http://g.example", "Twitter");
		// The desktop path uses a different tweet address from the handler path and joins text and
		// link with no separator.
		verify(net).openURI("http://twitter.com/home?status=Par!http://g.example");
		game.openPlayStoreURI("https://store.example/golf", "market://details?id=golf");
		// Without a handler the store call opens the web address and ignores the market URI.
		verify(net).openURI("https://store.example/golf");

		// Sign-in is simulated by a flag.
		game.loginGPGS();
		assertTrue(game.getSignedInGPGS());
		game.logoutGPGS();
		assertFalse(game.getSignedInGPGS());
	}
}
