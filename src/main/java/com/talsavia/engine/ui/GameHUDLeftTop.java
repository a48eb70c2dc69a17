/*
 * Places the time bar image and the time text on the left-top HUD layer, with the text
 * right-aligned 17 units inside the bar's right edge. textX holds the x positions for one to four
 * integer digits, public for callers that reposition the text as the time grows.
 */
package com.talsavia.engine.ui;

import com.talsavia.engine.layers.GameHUDLeftTopLayer;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.Text;

public class GameHUDLeftTop {

	public int[] textX = new int[4];
	private GameHUDLeftTopLayer layer;

	public GameHUDLeftTop(GameHUDLeftTopLayer layer) {
		this.layer = layer;
		setUpBackground();
		createText();
	}

	private void setUpBackground() {
		TextureRegion barTxt = layer.gameManager.getScreen().getAtlasGUI()
				.findRegion("bar_time");
		layer.bar = new EmptyAbstractActorLight(barTxt.getRegionWidth(),
				barTxt.getRegionHeight(), false);
		layer.bar.setTextureRegion(barTxt, true);
		layer.bar.setPosition(10.0f, 31.0f);
		layer.addActor(layer.bar);
	}

	public void createText() {
		layer.textTime = new Text(layer.gameManager.getScreen().getFontScores(), 0, 0, false);
		layer.textTime.setText("0.000");
		// This needs layer.bar, so setUpBackground must run before createText.
		textX[0] = getAlignRightPos("0.000");
		textX[1] = getAlignRightPos("00.000");
		textX[2] = getAlignRightPos("000.000");
		textX[3] = getAlignRightPos("0000.000");
		layer.textTime.setPosition(textX[0], 80.0f);
		layer.addActor(layer.textTime);
	}

	private int getAlignRightPos(String txt) {
		BitmapFont.TextBounds bnds = layer.textTime.getBitMapFont().getBounds(txt);
		// Example: a bar at x 10 that is 200 wide, with text 60 wide, gives 10 - 17 + 200 - 60 =
		// 133; the cast drops any fraction.
		return (int) (layer.bar.getX() - 17.0f + layer.bar
				.getWidth() - bnds.width);
	}

	public void sendInText() {
		// The text moves to y -10 and the bar to y -59 over 0.5 seconds, with x unchanged.
		layer.textTime.addAction(Actions.moveTo(layer.textTime.getX(),
				-10.0f, 0.5f));
		layer.bar.addAction(Actions.moveTo(layer.bar.getX(), -59.0f,
				0.5f));
	}
}
