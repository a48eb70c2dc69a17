/*
 * Adds one message text to the centre-top HUD layer and keeps it centred horizontally each time
 * setText changes it.
 */
package com.talsavia.engine.ui;

import com.talsavia.engine.layers.GameHUDCenterTopLayer;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.moribitotech.mtx.models.base.Text;

public class GameHUDCenterTop {

	private GameHUDCenterTopLayer layer;

	public GameHUDCenterTop(GameHUDCenterTopLayer layer) {
		this.layer = layer;
		setUpBackground();
		createText();
	}

	private void setUpBackground() {
	}

	public void createText() {
		layer.textMsg = new Text(layer.gameManager.getScreen().getFontScores(),
				0.0f, 0.0f, false);
		setText("");
		layer.addActor(layer.textMsg);
	}

	public void setText(String strMessage) {
		layer.textMsg.setText(strMessage);
		BitmapFont.TextBounds bnds = layer.textMsg.getBitMapFont().getBounds(strMessage);
		// Centres by width: a 200-wide layer and an 80-wide string give x 60, while y stays at
		// -10.
		layer.textMsg.setPosition((layer.getWidth() - bnds.width) / 2.0f,
				-10.0f);
	}
}
