// Replacement for the MTX framework class of the same name: only the members this project calls.
package com.moribitotech.mtx.models.base;

import java.util.Random;

/**
 * A textured actor used as a button. The Random is kept for the constructor form only.
 */
public class SmartModel extends EmptyAbstractActorLight {

	public SmartModel(float width, float height, Random random, boolean flag) {
		super(width, height, flag);
	}
}
