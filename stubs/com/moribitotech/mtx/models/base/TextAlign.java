// Replacement for the MTX framework class of the same name: only the members this project calls.
package com.moribitotech.mtx.models.base;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A text wrapped at a fixed width and aligned inside it, from the position (top-left) to the
 * position plus that width.
 */
public class TextAlign extends Text {

	private final float alignWidth;
	private final HAlignment alignment;

	public TextAlign(BitmapFont font, float width, float height, boolean flag, float alignWidth, HAlignment alignment) {
		super(font, width, height, flag);
		this.alignWidth = alignWidth;
		this.alignment = alignment;
	}

	/**
	 * The width the text is laid out in, so x + (w - getAlignWidth()) / 2 centres it in w.
	 */
	public float getAlignWidth() {
		return alignWidth;
	}

	@Override
	public float getTextHeight() {
		return font.getWrappedBounds(text, alignWidth).height;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		applyColor(parentAlpha);
		font.drawWrapped(batch, text, getX(), getY(), alignWidth, alignment);
	}
}
