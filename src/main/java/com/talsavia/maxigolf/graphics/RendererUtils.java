package com.talsavia.maxigolf.graphics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer10;
import com.badlogic.gdx.math.Matrix4;

/**
 * Fills plain rectangles through GL10 with a shared projection matrix. Callers set the matrix
 * (usually to window pixels) before filling.
 */
public class RendererUtils {
	private static final Matrix4 projectionMatrix = new Matrix4();
	private static final ImmediateModeRenderer10 renderer = new ImmediateModeRenderer10(6);

	public static Matrix4 getProjectionMatrix() {
		return projectionMatrix;
	}

	/**
	 * Draws the rectangle as two triangles in one colour. Blending is left to the caller.
	 */
	public static void fillRectangle(float x, float y, float width, float height, Color color) {
		renderer.begin(projectionMatrix, GL10.GL_TRIANGLES);
		vertex(x, y, color);
		vertex(x + width, y, color);
		vertex(x + width, y + height, color);
		vertex(x + width, y + height, color);
		vertex(x, y + height, color);
		vertex(x, y, color);
		renderer.end();
	}

	private static void vertex(float x, float y, Color color) {
		renderer.color(color.r, color.g, color.b, color.a);
		renderer.vertex(x, y, 0);
	}
}
