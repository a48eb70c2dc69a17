package com.talsavia.maxigolf.virtualview;

/**
 * Picks a virtual screen of the window's aspect ratio that holds the minimum size, within the
 * maximum size. With 800x480 to 854x600, a 16:9 window gets 853x480 and a 4:3 one 800x600.
 */
public class MultipleVirtualViewportBuilder {
	private final float minWidth;
	private final float minHeight;
	private final float maxWidth;
	private final float maxHeight;

	public MultipleVirtualViewportBuilder(float minWidth, float minHeight, float maxWidth, float maxHeight) {
		this.minWidth = minWidth;
		this.minHeight = minHeight;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	public VirtualViewport getVirtualViewport(float width, float height) {
		float aspect = width / height;
		// A window wider than the minimum size keeps the minimum height and grows in width;
		// a narrower one keeps the minimum width and grows in height.
		if (aspect >= minWidth / minHeight) {
			return new VirtualViewport(Math.min(minHeight * aspect, maxWidth), minHeight);
		}
		return new VirtualViewport(minWidth, Math.min(minWidth / aspect, maxHeight));
	}
}
