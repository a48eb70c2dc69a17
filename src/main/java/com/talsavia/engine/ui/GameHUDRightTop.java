/*
 * Places the bar_balls image and the numOfBalls text on the right-top HUD layer, with the text
 * right-aligned 17 units inside the bar's right edge, and slides both down on sendInText. textX
 * holds positions for one- and two-digit counts. setUpBackground must run before createText, since
 * the alignment reads the bar.
 */
package com.talsavia.engine.ui;

import com.talsavia.engine.layers.GameHUDRightTopLayer;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.Text;

public class GameHUDRightTop {

	public int[] textX = new int[2];
	private GameHUDRightTopLayer layer;

	public GameHUDRightTop(GameHUDRightTopLayer layer) {
		this.layer = layer;
		setUpBackground();
		createText();
	}

	private void setUpBackground() {
		TextureRegion barTxt = layer.gameManager.getScreen().getAtlasGUI()
				.findRegion("bar_balls");
		layer.bar = new EmptyAbstractActorLight(barTxt.getRegionWidth(),
				barTxt.getRegionHeight(), false);
		layer.bar.setTextureRegion(barTxt, true);
		// The bar's right edge lands 9 units left of the layer's x 0, so a 120-wide region gives x
		// -129.
		layer.bar.setPosition(-barTxt.getRegionWidth()- 9,
				31.0f);
		layer.addActor(layer.bar);
	}

	public void createText() {
		layer.textBalls = new Text(layer.gameManager.getScreen().getFontScores(), 0, 0,
				false);
		layer.textBalls.setText(layer.gameManager.numOfBalls + "");
		textX[0] = getAlignRightPos("0");
		textX[1] = getAlignRightPos("00");
		// Counts below 10 use the one-digit position; all other counts use the two-digit one.
		layer.textBalls
				.setPosition(
						(layer.gameManager.numOfBalls < 10) ? textX[0] : textX[1],
						80.0f);
		layer.addActor(layer.textBalls);
	}

	private int getAlignRightPos(String txt) {
		BitmapFont.TextBounds bnds = layer.textBalls.getBitMapFont().getBounds(txt);
		return (int) (layer.bar.getX() - 17.0f + layer.bar
				.getWidth() - bnds.width);
	}

	public void sendInText() {
		layer.textBalls.addAction(Actions.moveTo(layer.textBalls.getX(),
				-10.0f, 0.5f));
		layer.bar.addAction(Actions.moveTo(layer.bar.getX(), -59.0f,
				0.5f));
	}
}
