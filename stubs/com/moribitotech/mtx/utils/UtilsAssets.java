// Replacement for the MTX framework class of the same name: only the members this project calls.
package com.moribitotech.mtx.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

public class UtilsAssets {

	/**
	 * Min and mag filter pairs.
	 */
	public enum Filter {
		Linear_Linear(TextureFilter.Linear, TextureFilter.Linear);

		final TextureFilter min, mag;

		Filter(TextureFilter min, TextureFilter mag) {
			this.min = min;
			this.mag = mag;
		}
	}

	/**
	 * Loads an internal-file texture with the filter's min and mag filters.
	 */
	public static Texture loadTexture(String path, Filter filter) {
		Texture texture = new Texture(Gdx.files.internal(path));
		texture.setFilter(filter.min, filter.mag);
		return texture;
	}
}
