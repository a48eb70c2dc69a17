// Replacement for the MTX framework class of the same name: only the members this project calls.
package com.moribitotech.mtx;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Owns the asset manager that subclasses queue assets into and the screens read from.
 */
public abstract class AbstractAssets {

	private final AssetManager assetManager = new AssetManager();

	public AssetManager getAssetManager() {
		return assetManager;
	}
}
