// Replacement for the MTX framework class of the same name: only the members this project calls.
package com.moribitotech.mtx.models.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor of a fixed size that draws its texture region with its position, origin, scale,
 * rotation and colour.
 */
public class EmptyAbstractActorLight extends Actor {

	private TextureRegion textureRegion;
	private boolean textureRegionActive;

	/**
	 * The flag is kept for the constructor form only.
	 */
	public EmptyAbstractActorLight(float width, float height, boolean flag) {
		setSize(width, height);
	}

	/**
	 * The region is drawn only while active is true.
	 */
	public void setTextureRegion(TextureRegion textureRegion, boolean active) {
		this.textureRegion = textureRegion;
		this.textureRegionActive = active;
	}

	/**
	 * Moves the actor by dx, dy at once, with no acceleration.
	 */
	public void translateWithoutAcc(float dx, float dy) {
		translate(dx, dy);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (textureRegionActive) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			batch.draw(textureRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
					getScaleX(), getScaleY(), getRotation());
		}
	}
}
