// Replacement for the MTX framework class of the same name: only the members this project calls.
package com.moribitotech.mtx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Scaling;

/**
 * A layer: a scene2d group with the given bounds that can draw a background region behind its
 * children.
 */
public abstract class AbstractWorldScene2d extends Group {

	private TextureRegion background;
	private boolean backgroundActive;
	private boolean backgroundCentered;
	private float backgroundWidth, backgroundHeight;

	public AbstractWorldScene2d(float posX, float posY, float worldWidth, float worldHeight) {
		setBounds(posX, posY, worldWidth, worldHeight);
	}

	/**
	 * Fits the region to the layer size as scaling says. The region is drawn only when active, at
	 * the layer's bottom-left corner, or centred in the layer when centered is true.
	 */
	public void setBackgroundTexture(TextureRegion region, Scaling scaling, boolean active, boolean centered) {
		background = region;
		backgroundActive = active;
		backgroundCentered = centered;
		Vector2 size = scaling.apply(region.getRegionWidth(), region.getRegionHeight(), getWidth(), getHeight());
		backgroundWidth = size.x;
		backgroundHeight = size.y;
	}

	/**
	 * A layer only holds actors: touches that miss its children pass on to the layers below.
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		Actor hit = super.hit(x, y, touchable);
		return hit == this ? null : hit;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (backgroundActive) {
			float x = getX();
			float y = getY();
			if (backgroundCentered) {
				x += (getWidth() - backgroundWidth) / 2;
				y += (getHeight() - backgroundHeight) / 2;
			}
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			batch.draw(background, x, y, backgroundWidth, backgroundHeight);
		}
		super.draw(batch, parentAlpha);
	}
}
