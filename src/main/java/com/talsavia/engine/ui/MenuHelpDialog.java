/*
 * Builds the instructions dialog: the inherited Dialog frame, a long multi-line help text and a
 * single close button, all added to the MenuHelpDialogLayer and stored in its fields. The
 * constructor creates these pieces, sets the scrollable content height from the text's measured
 * height, attaches a swipe listener and lays everything out. The close button moves the shared
 * menu state on menuManager through a HELP_BACK DOWN, EXIT and UP cycle, but only starts it while
 * the state is HELP_DLG_SHOW. Swiping scrolls the text through clipPointer, while the close button
 * keeps its own fixed position near the frame's top-right corner. sendInDialog and sendAwayDialog
 * slide the text and button with the frame.
 */
package com.talsavia.engine.ui;

import com.talsavia.engine.actors.Dialog;
import com.talsavia.engine.data.MenuState;
import com.talsavia.engine.layers.MenuHelpDialogLayer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.effects.EffectCreator;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;

import java.util.Random;

public class MenuHelpDialog extends Dialog {

    private MenuHelpDialogLayer layer;
    /**
     * Cached by updateButtonsPosition so that moveDialog can aim the button without recomputing
     * it; it stays 0 until the first layout.
     */
    private float btnBackX;

    public MenuHelpDialog(MenuHelpDialogLayer layer) {
        super("INSTRUCTIONS", layer.menuManager.getScreen().getAtlasGUI(),
                layer.menuManager.getScreen().getFontDlgTitle(), layer.getHeight(), 0f, 0, 0);
        this.layer = layer;

        // The text has to exist before its height is read for the content height.
        setUpDialog();
        setUpButtons();

        // set correct content height for helpDialog
        setContentHeight(layer.txtHelp.getTextHeight() + 10f);

        // Attaching the listener and the first layout come last, once the button and the content
        // height exist.
        setUpListener();
        updatePosition();
    }

    public void setUpDialog() {
        layer.addActor(dlgTitle);
        layer.addActor(dlgTop);
        layer.addActor(dlgMiddle);
        layer.addActor(dlgBottom);
        layer.addActor(imgSwipe);
        layer.addActor(txtTitle);

        // The help text is broken into lines by hand with \n, so its measured height depends on
        // those breaks and not on any wrapping width.
        layer.txtHelp = new Text(layer.menuManager.getScreen().getFontDlgText(), 0f, 0f, false);
        layer.txtHelp.setText("Maxi Golf is an offshoot of the sport of\n" +
                "golf in which a single player must hit all\n" +
                "10 balls scattered around a playing area\n" +
                "into a giant hole as fast as possible.\n" +
                "\n" +
                "The game is played on a course\n" +
                "consisting of an arranged progression\n" +
                "of 9 holes. Each hole contains the actual\n" +
                "giant black hole and several obstacles\n" +
                "such as bumpers, sand bunkers and \n" +
                "water hazards.\n" +
                "\n" +
                "You start a new game by choosing\n" +
                "between 9 different holes. At the\n" +
                "beginning of your professional Maxi Golf\n" +
                "career you can play only the first hole!\n" +
                "All the next holes will be automatically\n" +
                "unlocked as you successfully progress\n" +
                "through the course.\n" +
                "\n" +
                "During the game play your first task is\n" +
                "to find any of 10 balls scattered around\n" +
                "the playing area by scrolling the whole\n" +
                "terrain with your finger. When a ball is\n" +
                "found, put your finger on it and then\n" +
                "swipe your finger across the screen to\n" +
                "define speed and direction of the ball.\n" +
                "\n" +
                "Be careful to release the ball\n" +
                "as soon as the shape of a swipe effect\n" +
                "becomes yellow, otherwise you will need\n" +
                "to retry the last shot!\n" +
                "\n" +
                "You win the game if you get all 10 balls\n" +
                "into the black hole. In that case your\n" +
                "time will be submitted to the hall of\n" +
                "fame and the next hole will be unlocked.\n" +
                "\n" +
                "Good luck!");

        layer.addActor(layer.txtHelp);
    }

    public void setUpButtons() {
        TextureRegion texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_close");
        // The model takes its size from the atlas region, and setUpButton then applies the same
        // region as its texture.
        layer.btnBack = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnBack, texture, 0f, 0f, 1f,
                "Main Menu", MenuState.HELP_BACK_BTN_DOWN, MenuState.HELP_BACK_BTN_UP, MenuState.HELP_BACK_BTN_EXIT);
        layer.addActor(layer.btnBack);
    }

    private void setUpButton(SmartModel smButton, TextureRegion texture, float posX, float posY, float scale,
                             final String txtBalloon, final MenuState BUTTON_DOWN, final MenuState BUTTON_UP,
                             final MenuState BUTTON_EXIT) {
        smButton.setTextureRegion(texture, true);
        // Centring the origin keeps the press-scale and shake effects anchored on the button's
        // middle.
        smButton.setOrigin(smButton.getWidth() / 2f, smButton.getHeight() / 2f);
        smButton.setScale(scale);

        addButtonListener(smButton, txtBalloon, BUTTON_DOWN, BUTTON_UP, BUTTON_EXIT);
    }

    private void addButtonListener(final SmartModel smButton, final String txtBalloon,
                                   final MenuState BUTTON_DOWN, final MenuState BUTTON_UP, final MenuState BUTTON_EXIT) {

            // Press moves the state to BUTTON_DOWN, leaving the button gives BUTTON_EXIT, coming
            // back gives BUTTON_DOWN, and release gives BUTTON_UP or falls back to HELP_DLG_SHOW.
            smButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);

                // Unlike the scrolled buttons of the exit dialog, there is no clip-bounds test
                // here; the close button sits outside the scrolling text, so only the menu state
                // gates the press.
                if (layer.menuManager.getMenuState() == MenuState.HELP_DLG_SHOW) {
                    layer.menuManager.playSoundButton();
                    smButton.clearActions();

                    EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15f, 0f, 0.1f, null, false);

                    layer.menuManager.setMenuState(BUTTON_DOWN);
                    layer.menuManager.showBalloon(txtBalloon);
                    // Claiming the touch makes the ClickListener deliver the matching touchUp to
                    // this listener.
                    return true;
                } else {
                    layer.menuManager.hideBalloon();
                    // Declining the touch hides any balloon, and the rest of this touch is not
                    // delivered here.
                    return false;
                }
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                // while inside a button
                if (layer.menuManager.getMenuState() == BUTTON_DOWN) {
                    // Eases the button back to scale 1 in 0.2 s once the pointer leaves it while
                    // pressed.
                    EffectCreator.create_SC(smButton, 1f, 1f, 0.2f, null, false);

                    layer.menuManager.hideBalloon();
                    layer.menuManager.setMenuState(BUTTON_EXIT);
                }
            }

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                // while outside a button
                if (layer.menuManager.getMenuState() == BUTTON_EXIT) {
                    // Clears the button's earlier effect before the shake starts again on
                    // re-entry.
                    layer.menuManager.resetActor(smButton, -1f, 0f);
                    EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15f, 0f, 0.1f, null, false);

                    layer.menuManager.showBalloon(txtBalloon);
                    layer.menuManager.setMenuState(BUTTON_DOWN);
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);

                // The close action is signalled only when the finger is released while still on
                // the button.
                if (layer.menuManager.getMenuState() == BUTTON_DOWN) {
                    layer.menuManager.setMenuState(BUTTON_UP);
                } else {
                    // A release after dragging off restores the idle dialog state so that the
                    // button can be pressed again.
                    layer.menuManager.setMenuState(MenuState.HELP_DLG_SHOW);
                }
            }
        });
    }

    public void updatePosition() {
        // The frame is positioned first, then the scroll is reset to the top, and then the text
        // and the button are placed against it.
        updateDialogPosition();
        updateClipPointer(0f);
        updateClipObjectsPosition();
        updateButtonsPosition();
    }

    public void updateClipObjectsPosition() {
        // The text's x is the clip area's left edge; its y is the clip top plus the current scroll
        // offset.
        layer.txtHelp.setPosition(getClipBounds().x,
                getClipBounds().y + getClipBounds().height + clipPointer);
    }

    private void updateButtonsPosition() {
        // The button follows whichever resting position the frame currently uses, shown or hidden.
        float posX = (isVisible) ? showX : hideX;
        float posY = (isVisible) ? showY : hideY;

        // Example: dialog width 400 and a 60-wide button give 400 - 30 - 10 = 360. The button's
        // right edge is then at 420, half a button width minus 10 past the frame edge.
        btnBackX = getWidth() - layer.btnBack.getWidth() / 2f - 10f;

        // With height 600, a 60-high button and showY 0, y = 600 - 30 - 55 = 515.
        layer.btnBack.setPosition(btnBackX + posX, getHeight() + posY
                - layer.btnBack.getHeight() / 2f - 55f);
    }

    @Override
    public void clearActions() {
        // Stops every running animation and puts the close button back to scale 1 with no
        // rotation.
        super.clearActions();
        layer.txtHelp.clearActions();

        clearButtonAction(layer.btnBack, 1f, 0f);
    }

    private void clearButtonAction(SmartModel button, float scale, float rotate) {
        button.clearActions();
        // A negative scale argument keeps the button's current scale; rotation is always cleared.
        if (scale >= 0) {
            button.setScale(scale);
        }
        button.setRotation(0);
    }

    private void moveDialog(boolean isVisible) {
        this.isVisible = isVisible;

        float dialogX = (isVisible) ? this.showX : hideX;
        float dur = 0.25f;

        // Only x is animated and the current y is kept, so the text slides sideways without losing
        // its scroll position.
        layer.txtHelp.addAction(Actions.moveTo(CLIP_OFFSET_X + dialogX, layer.txtHelp.getY(), dur));
        // Relies on btnBackX from an earlier updateButtonsPosition, which the constructor's
        // updatePosition call provides.
        layer.btnBack.addAction(Actions.moveTo(btnBackX + dialogX, layer.btnBack.getY(), dur));

        // Gives the inherited frame animation the same 0.25 s so everything arrives together.
        doActions(dur);
    }

    public void sendInDialog() {
        moveDialog(true);
    }

    public void sendAwayDialog() {
        moveDialog(false);
    }

    private void setUpListener() {
        layer.addListener(new ActorGestureListener() {

            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Touches that begin on the close button are ignored. The swipe hint shows only
                // inside the frame and only when part of the text is hidden.
                if (!(getTouchDownTarget() instanceof SmartModel)
                        && getFrameBounds().contains(x, y) && !isAllContentVisible()) {
                    layer.menuManager.showBalloon("Swipe Up/Down");
                }
                super.touchDown(event, x, y, pointer, button);
            }


            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                super.pan(event, x, y, deltaX, deltaY);

                // Button drags never scroll; only drags that start on the dialog body do.
                if (!(getTouchDownTarget() instanceof SmartModel)) {

                    if (getFrameBounds().contains(x, y) && !isAllContentVisible()) {
                        layer.menuManager.showBalloon("Swipe Up/Down");

                        isSwipe = true;
                        // Each pan event moves the scroll by that event's own deltaY, and then the
                        // text is repositioned to follow it.
                        swipe_dy = deltaY;
                        updateClipPointer(swipe_dy);
                        updateClipObjectsPosition();
                    } else {
                        // Moving outside the frame, or having nothing left to scroll, removes the
                        // hint.
                        layer.menuManager.hideBalloon();
                    }

                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Clears only the swipe hint; the close button's balloon is left to its own
                // listener.
                if (!(getTouchDownTarget() instanceof SmartModel)) {
                    layer.menuManager.hideBalloon();
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }
}
