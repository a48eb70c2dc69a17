package com.talsavia.maxigolf.virtualview;

/**
 * Size of the virtual screen in world units.
 */
public class VirtualViewport {
	private final float width;
	private final float height;

	public VirtualViewport(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
