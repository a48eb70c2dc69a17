/*
 * Builds the txt_win image as a dialog centred in the layer at scale 0, then animates it in, away
 * or with a shake through EffectCreator calls.
 */
package com.talsavia.engine.ui;

import com.talsavia.engine.layers.GameOverDialogLayer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.moribitotech.mtx.effects.EffectCreator;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;

public class GameOverDialog {

	private GameOverDialogLayer layer;

	public GameOverDialog(GameOverDialogLayer layer) {
		this.layer = layer;
		setUpDialog();
	}

	public void setUpDialog() {
		TextureRegion txtWinDlg = layer.gameManager.getScreen().getAtlasGUI()
				.findRegion("txt_win");
		layer.dlgWin = new EmptyAbstractActorLight(txtWinDlg.getRegionWidth(),
				txtWinDlg.getRegionHeight(), false);
		layer.dlgWin.setTextureRegion(txtWinDlg, true);
		// The origin at the centre makes scaling happen about the middle, so the centred dialog
		// stays centred as it grows or shrinks.
		layer.dlgWin.setOrigin(layer.dlgWin.getWidth() / 2,
				layer.dlgWin.getHeight() / 2);
		layer.dlgWin.setPosition(
				(layer.getWidth() - layer.dlgWin.getWidth()) / 2.0f,
				(layer.getHeight() - layer.dlgWin.getHeight()) / 2.0f);
		// Scale 0 keeps the dialog invisible until sendInDialog runs. For a 480x800 layer and a
		// 200x100 image, the position set above is (140, 350).
		layer.dlgWin.setScale(0f);
		layer.addActor(layer.dlgWin);
	}

	public void sendInDialog() {
		EffectCreator.create_SC_BTN(layer.dlgWin, 1.5f, 1.5f, 0.2f, null,
				false);
	}

	public void sendAwayDialog() {
		EffectCreator.create_SC(layer.dlgWin, 0.0f, 0.0f, 0.4f, null,
				false);
	}

	public void shakeDialog() {
		EffectCreator.create_SC_SHK_BTN(layer.dlgWin, 1.1f, 1.1f, 8.0f, 0.0f,
				0.11f, null, false);
	}
}
