// Replacement for the MTX framework class of the same name: only the members this project calls.
package com.moribitotech.mtx.models.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor that draws its (possibly multi-line) text with its font. The position is the text's
 * top-left corner; the actor's colour, alpha included, tints the text.
 */
public class Text extends Actor {

	final BitmapFont font;
	String text = "";

	/**
	 * The flag is kept for the constructor form only.
	 */
	public Text(BitmapFont font, float width, float height, boolean flag) {
		this.font = font;
		setSize(width, height);
	}

	public void setText(String text) {
		this.text = text;
	}

	public BitmapFont getBitMapFont() {
		return font;
	}

	public float getTextHeight() {
		return font.getMultiLineBounds(text).height;
	}

	/**
	 * Sets the font colour from the actor colour and the parent alpha before drawing.
	 */
	void applyColor(float parentAlpha) {
		Color color = getColor();
		font.setColor(color.r, color.g, color.b, color.a * parentAlpha);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		applyColor(parentAlpha);
		font.drawMultiLine(batch, text, getX(), getY());
	}
}
