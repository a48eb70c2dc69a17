// Stand-in for the ad SDK's banner size: a size in dp, turned into pixels by the display density.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);

	private final int width, height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidthInPixels(Context context) {
		return Math.round(width * context.getResources().getDisplayMetrics().density);
	}

	public int getHeightInPixels(Context context) {
		return Math.round(height * context.getResources().getDisplayMetrics().density);
	}
}
