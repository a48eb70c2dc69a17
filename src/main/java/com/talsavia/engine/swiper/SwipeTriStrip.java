package com.talsavia.engine.swiper;

import com.talsavia.maxigolf.screens.MainScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer10;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Triangle strip of the swipe arrow, thickness wide along the resolved path. The arrow texture is
 * laid with its top (t = 0) at the path's first point, the finger, and its bottom (t = 1) at the
 * ball; s runs across the strip.
 */
public class SwipeTriStrip {

	public float thickness = 30;
	/**
	 * Only the alpha is used; it fades the whole strip.
	 */
	public Color color = new Color(Color.WHITE);

	private Texture[] textures;
	private Array<Vector2> vertices = new Array<Vector2>(Vector2.class);
	private Array<Vector2> texCoords = new Array<Vector2>(Vector2.class);
	private ImmediateModeRenderer10 renderer = new ImmediateModeRenderer10();
	private Matrix4 projection = new Matrix4();

	/**
	 * The textures are given in the colour order of Data: WHITE 1, RED 2, YELLOW 3, ORANGE 4.
	 */
	public SwipeTriStrip(Texture white, Texture red, Texture yellow, Texture orange) {
		textures = new Texture[] { white, red, yellow, orange };
	}

	/**
	 * Builds two vertices per path point, half the thickness to each side, across the direction
	 * from the previous to the next point. A path of fewer than two points gives no strip.
	 */
	public void update(Array<Vector2> path) {
		vertices.clear();
		texCoords.clear();
		if (path.size < 2) return;
		
		float half = thickness / 2f;
		for (int i = 0; i < path.size; i++) {
			Vector2 prev = path.get(Math.max(i - 1, 0));
			Vector2 next = path.get(Math.min(i + 1, path.size - 1));
			Vector2 point = path.get(i);
			Vector2 side = new Vector2(prev.y - next.y, next.x - prev.x).nor().scl(half);
			float t = (float) i / (path.size - 1);
			
			vertices.add(new Vector2(point.x + side.x, point.y + side.y));
			texCoords.add(new Vector2(0f, t));
			vertices.add(new Vector2(point.x - side.x, point.y - side.y));
			texCoords.add(new Vector2(1f, t));
		}
	}

	/**
	 * Draws the strip in the arrow colour, moved by the world swipe since the touch (povX, povY) so
	 * it stays under the ball. The world layer's origin lies at the screen's border
	 * (borderViewWidth, borderViewHeight) in stage coordinates. The stage batch is ended and
	 * begun again around it, so sprites queued before lie below and the batch's matrices and
	 * texture are set again.
	 */
	public void draw(Camera camera, MainScreen screen, float povX, float povY, int arrowColor) {
		SpriteBatch batch = screen.getStage().getSpriteBatch();
		batch.end();
		
		GL10 gl = Gdx.gl10;
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		textures[arrowColor - 1].bind();
		
		projection.set(camera.combined).translate(screen.borderViewWidth + povX, screen.borderViewHeight + povY, 0);
		renderer.begin(projection, GL10.GL_TRIANGLE_STRIP);
		for (int i = 0; i < vertices.size; i++) {
			renderer.color(1f, 1f, 1f, color.a);
			renderer.texCoord(texCoords.get(i).x, texCoords.get(i).y);
			renderer.vertex(vertices.get(i).x, vertices.get(i).y, 0);
		}
		renderer.end();
		
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_BLEND);
		batch.begin();
	}
}
