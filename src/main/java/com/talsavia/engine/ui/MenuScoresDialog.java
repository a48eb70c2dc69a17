/*
 * Builds the high-score menu dialog: nine scoreboard buttons in a scrollable 3x3 grid plus a close
 * button, all added as actors to the owning layer. Each button's listener drives the menu state
 * held by the layer's menuManager through a down, exit, re-enter and up cycle. It also records
 * which scoreboard level was pressed, so only that button reacts to later events. A gesture
 * listener on the layer scrolls the grid by shifting clipPointer and re-placing the level buttons,
 * while moveDialog slides every button with the dialog when it is sent in or away. The constructor
 * must finish setup before positioning, since placement reads the buttons that setup creates.
 */
package com.talsavia.engine.ui;

import com.talsavia.engine.actors.Dialog;
import com.talsavia.engine.data.MenuState;
import com.talsavia.engine.layers.MenuScoresDialogLayer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.effects.EffectCreator;
import com.moribitotech.mtx.models.base.SmartModel;

import java.util.Random;

public class MenuScoresDialog extends Dialog {
    /**
     * Owning layer; holds the button fields this dialog fills in and the menuManager whose state
     * all the listeners share.
     */
    private MenuScoresDialogLayer layer;

    /**
     * Grid offset from the clip area's left and top edges; the negative y lowers the first row 12
     * units below the clip top.
     */
    private float button_sx = 55;
    private float button_sy = -12;
    /**
     * Column and row pitch of the 3x3 grid; button_dy also sets the content height in the
     * constructor.
     */
    private float button_dx = 150;
    private float button_dy = 100;
    /**
     * Back button x relative to the dialog's x, computed in updateButtonsPosition and reused by
     * moveDialog, so positions must be updated before the dialog is moved.
     */
    private float btnBackX;

    /* init */
    public MenuScoresDialog(MenuScoresDialogLayer layer) {
        super(
                "HIGHSCORES",
                layer.menuManager.getScreen().getAtlasGUI(),
                layer.menuManager.getScreen().getFontDlgTitle(),
                layer.getHeight(),
                400,
                0,
                20
        );
        this.layer = layer;
        setUpDialog();
        // Buttons are created here, before setContentHeight reads btnLevel01, which would
        // otherwise still be null.
        setUpButtons();
        // The button height cancels out: h*3 + (button_dy - h)*3 + 10 = 3*button_dy + 10, so with
        // button_dy 100 the scrollable content is 310 tall, three rows plus a margin.
        setContentHeight(layer.btnLevel01.getHeight() * 3 + (button_dy - layer.btnLevel01.getHeight() ) * 3 + 10);
        setUpListener();
        // Runs last so the clip pointer is reset and every button is placed against the finished
        // content height.
        updatePosition();
    }

    /* set-up */
    public void setUpDialog(){
        // The frame pieces and title are added before the buttons, so the buttons draw on top of
        // them.
        layer.addActor(dlgTitle);
        layer.addActor(dlgTop);
        layer.addActor(dlgMiddle);
        layer.addActor(dlgBottom);
        layer.addActor(imgSwipe);
        layer.addActor(txtTitle);
    }

    public void setUpButtons(){
        TextureRegion tmpTxtRegion;
        // buttons
        tmpTxtRegion = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_level01");
        // Each button is sized to its atlas region; a region name missing from the atlas makes
        // findRegion return null and fail here.
        layer.btnLevel01 = new SmartModel(tmpTxtRegion.getRegionWidth(), tmpTxtRegion.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnLevel01, tmpTxtRegion, 0, 0, 1f, "Scoreboard 1", 1, MenuState.SCORES_LEVEL_BTN_DOWN, MenuState.SCORES_LEVEL_BTN_UP, MenuState.SCORES_LEVEL_BTN_EXIT);

        tmpTxtRegion = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_level02");
        layer.btnLevel02 = new SmartModel(tmpTxtRegion.getRegionWidth(), tmpTxtRegion.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnLevel02, tmpTxtRegion, 0, 0, 1f, "Scoreboard 2", 2, MenuState.SCORES_LEVEL_BTN_DOWN, MenuState.SCORES_LEVEL_BTN_UP, MenuState.SCORES_LEVEL_BTN_EXIT);

        tmpTxtRegion = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_level03");
        layer.btnLevel03 = new SmartModel(tmpTxtRegion.getRegionWidth(), tmpTxtRegion.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnLevel03, tmpTxtRegion, 0, 0, 1f, "Scoreboard 3", 3, MenuState.SCORES_LEVEL_BTN_DOWN, MenuState.SCORES_LEVEL_BTN_UP, MenuState.SCORES_LEVEL_BTN_EXIT);

        tmpTxtRegion = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_level04");
        layer.btnLevel04 = new SmartModel(tmpTxtRegion.getRegionWidth(), tmpTxtRegion.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnLevel04, tmpTxtRegion, 0, 0, 1f, "Scoreboard 4", 4, MenuState.SCORES_LEVEL_BTN_DOWN, MenuState.SCORES_LEVEL_BTN_UP, MenuState.SCORES_LEVEL_BTN_EXIT);

        tmpTxtRegion = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_level05");
        layer.btnLevel05 = new SmartModel(tmpTxtRegion.getRegionWidth(), tmpTxtRegion.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnLevel05, tmpTxtRegion, 0, 0, 1f, "Scoreboard 5", 5, MenuState.SCORES_LEVEL_BTN_DOWN, MenuState.SCORES_LEVEL_BTN_UP, MenuState.SCORES_LEVEL_BTN_EXIT);

        tmpTxtRegion = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_level06");
        layer.btnLevel06 = new SmartModel(tmpTxtRegion.getRegionWidth(), tmpTxtRegion.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnLevel06, tmpTxtRegion, 0, 0, 1f, "Scoreboard 6", 6, MenuState.SCORES_LEVEL_BTN_DOWN, MenuState.SCORES_LEVEL_BTN_UP, MenuState.SCORES_LEVEL_BTN_EXIT);

        tmpTxtRegion = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_level07");
        layer.btnLevel07 = new SmartModel(tmpTxtRegion.getRegionWidth(), tmpTxtRegion.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnLevel07, tmpTxtRegion, 0, 0, 1f, "Scoreboard 7", 7, MenuState.SCORES_LEVEL_BTN_DOWN, MenuState.SCORES_LEVEL_BTN_UP, MenuState.SCORES_LEVEL_BTN_EXIT);

        tmpTxtRegion = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_level08");
        layer.btnLevel08 = new SmartModel(tmpTxtRegion.getRegionWidth(), tmpTxtRegion.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnLevel08, tmpTxtRegion, 0, 0, 1f, "Scoreboard 8", 8, MenuState.SCORES_LEVEL_BTN_DOWN, MenuState.SCORES_LEVEL_BTN_UP, MenuState.SCORES_LEVEL_BTN_EXIT);

        tmpTxtRegion = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_level09");
        layer.btnLevel09 = new SmartModel(tmpTxtRegion.getRegionWidth(), tmpTxtRegion.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnLevel09, tmpTxtRegion, 0, 0, 1f, "Scoreboard 9", 9, MenuState.SCORES_LEVEL_BTN_DOWN, MenuState.SCORES_LEVEL_BTN_UP, MenuState.SCORES_LEVEL_BTN_EXIT);

        tmpTxtRegion = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_close");
        layer.btnBack = new SmartModel(tmpTxtRegion.getRegionWidth(), tmpTxtRegion.getRegionHeight(), new Random(), false);
        // Level 0 marks the back button, and its own states keep its press separate from the level
        // buttons; its balloon text also lets touchDown skip the clip check.
        setUpButton(layer.btnBack, tmpTxtRegion, 0, 0, 1f, "Main Menu", 0, MenuState.SCORES_BACK_BTN_DOWN, MenuState.SCORES_BACK_BTN_UP, MenuState.SCORES_BACK_BTN_EXIT);

        layer.addActor(layer.btnLevel01);
        layer.addActor(layer.btnLevel02);
        layer.addActor(layer.btnLevel03);

        layer.addActor(layer.btnLevel04);
        layer.addActor(layer.btnLevel05);
        layer.addActor(layer.btnLevel06);

        layer.addActor(layer.btnLevel07);
        layer.addActor(layer.btnLevel08);
        layer.addActor(layer.btnLevel09);

        layer.addActor(layer.btnBack);
    }

    private void setUpButton(final SmartModel smButton,
                             TextureRegion textureRegion,
                             float posX,
                             float posY,
                             float scale,
                             final String txtBalloon,
                             final int level,
                             final MenuState BUTTON_DOWN,
                             final MenuState BUTTON_UP,
                             final MenuState BUTTON_EXIT) {
        /* smButton setup */
        smButton.setTextureRegion(textureRegion, true);
        // A centered origin makes the scale and shake effects grow the button around its middle
        // rather than its corner.
        smButton.setOrigin(smButton.getWidth() / 2, smButton.getHeight() / 2);
        smButton.setScale(scale);

        /* smButton listener */
        addButtonListener(smButton, txtBalloon, level, BUTTON_DOWN, BUTTON_UP, BUTTON_EXIT);
    }

    /**
     * All level buttons share the same three states, so each listener also compares
     * getScoreboardLevel with its own level to tell whether it is the button currently pressed.
     */
    private void addButtonListener(final SmartModel smButton,
                                   final String txtBalloon,
                                   final int level,
                                   final MenuState BUTTON_DOWN,
                                   final MenuState BUTTON_UP,
                                   final MenuState BUTTON_EXIT) {
        /* smButton listener */
        smButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                // Local touch x,y are shifted by the button position into the layer's space and
                // tested against the clip area, so a level button scrolled out of view cannot be
                // pressed; the back button sits outside the clip and is let through by its balloon
                // text. Presses are accepted only while the dialog is idle in SCORES_DLG_SHOW.
                if (layer.menuManager.getMenuState() == MenuState.SCORES_DLG_SHOW && (getClipBounds().contains(smButton.getX() + x, smButton.getY() + y) || txtBalloon == "Main Menu")) {
                    layer.menuManager.playSoundButton();
                    // Clearing first stops any running scale animation before the
                    // enlarge-and-shake starts.
                    smButton.clearActions();
                    EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15, 0, 0.1f, null, false);
                    // Records the pressed level, which exit, enter and touchUp compare with their
                    // own level.
                    layer.menuManager.setUserScoreboard(smButton, level);
                    layer.menuManager.setMenuState(BUTTON_DOWN);
                    layer.menuManager.showBalloon(txtBalloon);
                    // Returning true keeps this ClickListener receiving the drag and release of
                    // this touch.
                    return true;
                } else {
                    // A rejected touch hides any balloon left by an earlier press.
                    layer.menuManager.hideBalloon();
                }
                return false;
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                // Dragging off the pressed button shrinks it back to scale 1 and moves to
                // BUTTON_EXIT, which cancels the press unless the finger returns.
                if (layer.menuManager.getMenuState() == BUTTON_DOWN && layer.menuManager.getScoreboardLevel() == level) {
                    EffectCreator.create_SC(smButton, 1, 1, 0.2f, null, false);
                    layer.menuManager.hideBalloon();
                    layer.menuManager.setMenuState(BUTTON_EXIT);
                }
            }

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                // Returning onto the same button restores the pressed look and state, undoing
                // exit.
                if (layer.menuManager.getMenuState() == BUTTON_EXIT && layer.menuManager.getScoreboardLevel() == level) {
                    layer.menuManager.resetActor(smButton, -1, 0);
                    EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15, 0, 0.1f, null, false);
                    layer.menuManager.showBalloon(txtBalloon);
                    layer.menuManager.setMenuState(BUTTON_DOWN);
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // A release still on the pressed button commits it as BUTTON_UP; any other
                // release, including one after dragging off, drops back to SCORES_DLG_SHOW so the
                // dialog accepts new presses.
                if (layer.menuManager.getMenuState() == BUTTON_DOWN && layer.menuManager.getScoreboardLevel() == level) {
                    layer.menuManager.setMenuState(BUTTON_UP);
                } else {
                    layer.menuManager.setMenuState(MenuState.SCORES_DLG_SHOW);
                }

            }
        });
    }

    /**
     * Order matters: the dialog is placed first, the scroll is reset to the top, then the grid and
     * back button are placed from the new bounds.
     */
    public void updatePosition(){
        updateDialogPosition();
        updateClipPointer(0);
        updateClipObjectsPosition();
        updateButtonsPosition();
    }

    /* update Positions & Scroll */
    public void updateClipObjectsPosition() {
        // X,Y position
        float tempX = (getClipBounds().x + button_sx);
        // Top edge of the first row: clip top plus scroll offset minus 12. For a clip at x 100, y
        // 50, height 300 with clipPointer 0, tempX is 155 and tempY 338, so button 5 sits at x 305
        // with its top at 238.
        float tempY = (getClipBounds().y + getClipBounds().height + clipPointer + button_sy);

        // 3x3 grid of level buttons, scrolled by clipPointer
        layer.btnLevel01.setPosition(tempX, tempY - layer.btnLevel01.getHeight());
        layer.btnLevel02.setPosition(button_dx + tempX, tempY - layer.btnLevel02.getHeight());
        layer.btnLevel03.setPosition(button_dx * 2 + tempX, tempY - layer.btnLevel03.getHeight());

        layer.btnLevel04.setPosition(tempX, tempY - button_dy - layer.btnLevel04.getHeight());
        layer.btnLevel05.setPosition(button_dx + tempX, tempY - button_dy - layer.btnLevel05.getHeight());
        layer.btnLevel06.setPosition(button_dx * 2 + tempX, tempY - button_dy - layer.btnLevel06.getHeight());

        layer.btnLevel07.setPosition(tempX, tempY - button_dy * 2 - layer.btnLevel07.getHeight());
        layer.btnLevel08.setPosition(button_dx + tempX, tempY - button_dy * 2 - layer.btnLevel08.getHeight());
        layer.btnLevel09.setPosition(button_dx * 2 + tempX, tempY - button_dy * 2 - layer.btnLevel09.getHeight());

    }

    /* update Positions */
    private void updateButtonsPosition() {
        // X,Y position
        float tempX = isVisible? showX: hideX;
        float tempY = isVisible? showY: hideY;
        // Centers the back button on a point 10 units inside the right edge and 55 below the top,
        // so its right part extends past the frame.
        btnBackX = getWidth() - layer.btnBack.getWidth()/2 - 10;

        layer.btnBack.setPosition(tempX + btnBackX, tempY + getHeight() - layer.btnBack.getHeight()/2 - 55);
    }

    @Override
    public void clearActions() {
        // Besides the dialog's own actions, every button's animations are stopped and its scale
        // and rotation reset, so a dialog moved mid-effect does not leave buttons enlarged or
        // rotated.
        super.clearActions();

        /* clear Actions of all Buttons */
        clearButtonAction(layer.btnLevel01, 1,0);
        clearButtonAction(layer.btnLevel02, 1,0);
        clearButtonAction(layer.btnLevel03, 1,0);

        clearButtonAction(layer.btnLevel04, 1,0);
        clearButtonAction(layer.btnLevel05, 1,0);
        clearButtonAction(layer.btnLevel06, 1,0);

        clearButtonAction(layer.btnLevel07, 1,0);
        clearButtonAction(layer.btnLevel08, 1,0);
        clearButtonAction(layer.btnLevel09, 1,0);

        clearButtonAction(layer.btnBack,1,0);
    }

    private void clearButtonAction(SmartModel button, float scale, float rotate){
        button.clearActions();
        // A negative scale leaves the current scale in place; rotation is always reset to 0.
        if(scale >= 0){
            button.setScale(scale);
        }
        button.setRotation(0);
    }

    /* move Dialog */
    private void moveDialog(boolean isVisible) {
        // Stored before the targets are computed; updateButtonsPosition reads the same flag.
        this.isVisible = isVisible;

        float tempX = isVisible? showX: hideX;
        float dur = 0.25f;
        float tempBtnX;

        // The level button column x is built like tempX in updateClipObjectsPosition, but from the
        // target show or hide x plus CLIP_OFFSET_X rather than from the current clip bounds.
        tempBtnX = CLIP_OFFSET_X + tempX + button_sx;
        // Only x is animated; each button keeps its current y, so the scroll position survives the
        // slide.
        layer.btnLevel01.addAction(Actions.moveTo(tempBtnX,       layer.btnLevel01.getY(),  dur));
        layer.btnLevel02.addAction(Actions.moveTo(tempBtnX + button_dx,   layer.btnLevel02.getY(),  dur));
        layer.btnLevel03.addAction(Actions.moveTo(tempBtnX + button_dx * 2, layer.btnLevel03.getY(),  dur));

        layer.btnLevel04.addAction(Actions.moveTo(tempBtnX,       layer.btnLevel04.getY(),  dur));
        layer.btnLevel05.addAction(Actions.moveTo(tempBtnX + button_dx,   layer.btnLevel05.getY(),  dur));
        layer.btnLevel06.addAction(Actions.moveTo(tempBtnX + button_dx * 2, layer.btnLevel06.getY(),  dur));

        layer.btnLevel07.addAction(Actions.moveTo(tempBtnX,       layer.btnLevel07.getY(),  dur));
        layer.btnLevel08.addAction(Actions.moveTo(tempBtnX + button_dx,   layer.btnLevel08.getY(),  dur));
        layer.btnLevel09.addAction(Actions.moveTo(tempBtnX + button_dx * 2, layer.btnLevel09.getY(),  dur));

        // Uses btnBackX from the last updateButtonsPosition call.
        tempBtnX = tempX + btnBackX;
        layer.btnBack.addAction(Actions.moveTo(tempBtnX, layer.btnBack.getY(), dur));

        // Passes the same 0.25 second duration to doActions.
        doActions(dur);
    }

    /* send the dialog in */
    public void sendInDialog() {
        moveDialog(true);
    }

    /* send 'away' the dialog */
    public void sendAwayDialog() {
        moveDialog(false);
    }

    /* send 'away' the button with Scale down effect */
    public void sendAwayScoreButton(SmartModel smButton){
        // Starts at the enlarged pressed scale and shrinks back to 1 in 0.1 seconds.
        smButton.setScale(1.3f);
        EffectCreator.create_SC(smButton, 1, 1, 0.1f, null, false);
    }

    private void setUpListener(){
        // add swipe Listener
        layer.addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (!(getTouchDownTarget() instanceof SmartModel)) {
                    // The hint appears only inside the frame and only when the content is taller
                    // than the visible area.
                    if (getFrameBounds().contains(x, y) && !isAllContentVisible() ) {
                        layer.menuManager.showBalloon("Swipe Up/Down");
                    }
                }
                super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                super.pan(event, x, y, deltaX, deltaY);
                if (!(getTouchDownTarget() instanceof SmartModel)) {
                    if (            getFrameBounds().contains(x, y) && !isAllContentVisible()  ){
                        layer.menuManager.showBalloon("Swipe Up/Down");
                        isSwipe = true;
                        swipe_dy = deltaY;

                        // Each pan moves the clip pointer by that event's deltaY, then re-places
                        // the grid; the back button is not part of the grid and does not scroll.
                        updateClipPointer(swipe_dy);
                        updateClipObjectsPosition();
                    } else {
                        // Panning outside the frame, or when all content is visible, hides the
                        // hint.
                        layer.menuManager.hideBalloon();
                    }
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (!(getTouchDownTarget() instanceof SmartModel)) {
                    // Releasing a swipe hides the hint; button releases are left to the button
                    // listeners.
                    layer.menuManager.hideBalloon();
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }
}
