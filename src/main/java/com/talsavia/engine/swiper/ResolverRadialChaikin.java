package com.talsavia.engine.swiper;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Drops the points closer than TOLERANCE to the last kept one, then smooths the rest with
 * Chaikin's corner cutting. The first and the last input points are kept as the path's ends.
 */
public class ResolverRadialChaikin implements SwipeResolver {

	private static final float TOLERANCE = 10f;
	private static final float TOLERANCE2 = TOLERANCE * TOLERANCE;
	private static final int ITERATIONS = 2;

	private Array<Vector2> reduced = new Array<Vector2>(Vector2.class);

	@Override
	public void resolve(Array<Vector2> input, Array<Vector2> path) {
		path.clear();
		if (input.size <= 2) {
			path.addAll(input);
			return;
		}
		reduceRadial(input, reduced);
		for (int i = 0; i < ITERATIONS; i++) {
			smoothChaikin(reduced, path);
			if (i < ITERATIONS - 1) {
				reduced.clear();
				reduced.addAll(path);
			}
		}
	}

	private void reduceRadial(Array<Vector2> input, Array<Vector2> output) {
		output.clear();
		Vector2 last = input.get(0);
		output.add(last);
		for (int i = 1; i < input.size - 1; i++) {
			Vector2 point = input.get(i);
			if (point.dst2(last) >= TOLERANCE2) {
				output.add(point);
				last = point;
			}
		}
		output.add(input.get(input.size - 1));
	}

	/**
	 * Each segment p0-p1 gives the points at 1/4 and 3/4 of its length.
	 */
	private void smoothChaikin(Array<Vector2> input, Array<Vector2> output) {
		output.clear();
		output.add(input.get(0));
		for (int i = 0; i < input.size - 1; i++) {
			Vector2 p0 = input.get(i);
			Vector2 p1 = input.get(i + 1);
			output.add(new Vector2(0.75f * p0.x + 0.25f * p1.x, 0.75f * p0.y + 0.25f * p1.y));
			output.add(new Vector2(0.25f * p0.x + 0.75f * p1.x, 0.25f * p0.y + 0.75f * p1.y));
		}
		output.add(input.get(input.size - 1));
	}
}
