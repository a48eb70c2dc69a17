// Replacement for the MTX framework class of the same name: only the members this project calls.
package com.moribitotech.mtx.utils;

import com.badlogic.gdx.math.MathUtils;

public class UtilsNumbers {

	/**
	 * A random int from min to max, both included.
	 */
	public static int rand(int min, int max) {
		return MathUtils.random(min, max);
	}
}
