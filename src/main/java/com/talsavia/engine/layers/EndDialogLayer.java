package com.talsavia.engine.layers;

import com.talsavia.engine.EndManager;
import com.talsavia.engine.ui.EndDialog;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.TextAlign;

/**
 * Layer that holds the end-screen dialog's balloon, score panel, texts and share, scores and
 * continue buttons as public fields. None of them are set here. The constructor passes the layer
 * to a new EndDialog, after the manager is stored.
 */
public class EndDialogLayer extends AbstractWorldScene2d {
	public EndManager endManager;
	public EndDialog endDialog;

	// dialog
	public EmptyAbstractActorLight dlgBalloon;
	public EmptyAbstractActorLight dlgScore;

	public TextAlign txtTitle;
	public TextAlign txtCourse;
	public TextAlign txtInfo;
	public TextAlign txtMessage;
	public TextAlign txtScore;
	public TextAlign txtNote;

	// buttons
	public SmartModel btnFacebook;
	public SmartModel btnTwitter;
	public SmartModel btnGoogle;
	public SmartModel btnScores;
	public SmartModel btnSwarm;
	public SmartModel btnContinue;
		
	public EndDialogLayer(EndManager endManager, float pos_x, float pos_y, float width, float height) {
		super(pos_x, pos_y, width, height);
		this.endManager = endManager;

		endDialog = new EndDialog(this);
	}

}
