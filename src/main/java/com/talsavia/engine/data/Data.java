/*
 * Compile-time constants shared across the game: ad view size, dialog layout sizes, level and ball
 * limits, numeric codes for ad kinds and colours, and store and sharing address strings.
 */
package com.talsavia.engine.data;

public class Data {

	// Ads
	public static final int AD_WIDTH = 480; // adViewWidth in pixels
	public static final int AD_HEIGHT = 75; // adViewHeight in pixels

	public static final boolean SHOW_TEST_AD = false;


	/**
	 * Dialog heights in pixels, one for the minimum and one for the default.
	 */
	public static final int DLG_MIN_HEIGHT = 195; // MIN_HEIGHT
	public static final int DLG_DEFAULT_HEIGHT = 414; // DEFAULT_HEIGHT


	/**
	 * The title's offsets, measured from the dialog's top edge.
	 */
	public static final int DLG_TITLE_DX = 10; // rel. to TOP
	public static final int DLG_TITLE_DY = 48; // rel. to TOP

	/**
	 * Nine, matching the nine numbered maps that Assets.loadMaps queues.
	 */
	public static final int MAX_LEVELS = 9;
	
	// Constants
	public static final int MIN_BALL_DISTANCE = 62; // MIN DISTANCE between balls
	/**
	 * 62 × 62 = 3844, and 31 × 31 = 961 below; each squared value must be changed together with
	 * its base.
	 */
	public static final int MIN_BALL_DISTANCE2 = 3844; // MIN DISTANCE between balls (powered 2)
	public static final int BALL_RADIUS = 31;
	public static final int BALL_RADIUS2 = 961;
	
	
	public static final int MAX_BALLS = 10;


	public static final int BANNER = 0;
	public static final int INTERSTITIAL = 1;
	public static final int ADMOB = 2;


	public static final int LEADBOLT = 1;

	/**
	 * Codes 1 to 4 run from WHITE up to ORANGE.
	 */
	public static final int ORANGE = 4;
	public static final int YELLOW = 3;
	public static final int RED = 2;
	public static final int WHITE = 1;


	public static final int WALL = 2;

	public static final String marketPlayStoreGameInfo = "market://details?id=com.talsavia.maxigolf";
	public static final String marketPlayStorePublisher = "market://search?q=pub:\"Example Studio\"";

	public static final String urlAskForGameTask = "http://www.gamestudio.example";

	public static final String urlPlayStoreGameInfoShort = "http://goo.gl/yQgjFk";

	public static final String urlPlayStoreGameInfo = "http://play.google.com/store/apps/details?id=com.talsavia.maxigolf";
	public static final String urlPlayStorePublisher = "http://play.google.com/store/search?q=pub:Example+Studio";

	public static final String urlIcon = "https://lh5.ggpht.com/u-PdyJ5apRkIFCGzK84PdPXhRdW7N-a8uvm-OPVT8LgXxqR0mS1_xOsfqRJKhlIMHoU=w300";

	public static final String urlShareOnFacebook = "https://www.facebook.com/sharer/sharer.php?m2w&s=100";
	public static final String urlShareOnTwitterWeb = "http://twitter.com/home?status=";
	public static final String urlShareOnTwitterApp = "https://twitter.com/intent/tweet?text=";
	public static final String urlShareOnGoogle = "https://plus.google.com/share?url=";

}
