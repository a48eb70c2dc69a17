/*
 * Contract that turns raw swipe input points into a resolved path.
 */
package com.talsavia.engine.swiper;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public interface SwipeResolver {
	void resolve(Array<Vector2> input, Array<Vector2> path);
}
