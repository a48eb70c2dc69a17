package com.talsavia.maxigolf.virtualview;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Orthographic camera that shows exactly the virtual viewport, stretched over the whole window.
 */
public class OrthographicCameraWithVirtualViewport extends OrthographicCamera {

	public OrthographicCameraWithVirtualViewport(VirtualViewport virtualViewport) {
		setVirtualViewport(virtualViewport);
	}

	public void setVirtualViewport(VirtualViewport virtualViewport) {
		viewportWidth = virtualViewport.getWidth();
		viewportHeight = virtualViewport.getHeight();
		update();
	}
}
