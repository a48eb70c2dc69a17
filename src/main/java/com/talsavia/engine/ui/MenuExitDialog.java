/*
 * Builds the confirmation dialog shown before leaving the game. It holds the inherited Dialog
 * frame, a centred question and Yes/No buttons, all added as actors to the MenuExitDialogLayer and
 * stored in that layer's fields. The constructor runs setup, sizes the scrollable content and then
 * lays everything out through updatePosition. Each button drives the shared menu state on the
 * layer's menuManager through a DOWN, EXIT and UP cycle, and presses count only while that state
 * is EXIT_DLG_SHOW. A gesture listener on the whole layer scrolls the content by moving
 * clipPointer, and sendInDialog and sendAwayDialog slide the text and buttons together with the
 * frame.
 */
package com.talsavia.engine.ui;

import com.talsavia.engine.actors.Dialog;
import com.talsavia.engine.data.MenuState;
import com.talsavia.engine.layers.MenuExitDialogLayer;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.effects.EffectCreator;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.TextAlign;

import java.util.Random;

public class MenuExitDialog extends Dialog {

    private MenuExitDialogLayer layer;
    /**
     * Horizontal gap from the clip area's left edge to the Yes button; the No button sits
     * button_dx further right.
     */
    private float button_sx = 105f;
    /**
     * Negative, so the buttons' tops sit 80 units below the top of the clip area (plus scroll);
     * the content height subtracts it again to make room.
     */
    private float button_sy = -80f;
    private float button_dx = 200f;
    private float textOffsetX = 0f;
    /**
     * Puts the message 10 units below the clip top; it is also subtracted in the content height,
     * so it adds 10 to the height.
     */
    private float textOffsetY = -10f;

    public MenuExitDialog(MenuExitDialogLayer layer) {
        super("EXIT GAME", layer.menuManager.getScreen().getAtlasGUI(), layer.menuManager.getScreen().getFontDlgTitle(),
                layer.getHeight(), 310f, 0, 0);
        this.layer = layer;

        // Order matters: setContentHeight reads btnNo and txtMessage, which only exist after these
        // two calls.
        setUpDialog();
        setUpButtons();
        // With a 60-unit-high No button and 30 units of text: 60 + 80 + 30 + 10 - 10 = 170.
        setContentHeight(layer.btnNo.getHeight() - 1f * button_sy
                + layer.txtMessage.getTextHeight() - 1f * textOffsetY - 10f);

        setUpListener();
        // Runs last, so the first layout already uses the content height set above.
        updatePosition();
    }

    public void setUpDialog() {
        layer.addActor(dlgTitle);
        layer.addActor(dlgTop);
        layer.addActor(dlgMiddle);
        layer.addActor(dlgBottom);
        layer.addActor(imgSwipe);
        layer.addActor(txtTitle);

        // Width matches dlgBottom and alignment is centred, so the question is centred across the
        // dialog body.
        layer.txtMessage = new TextAlign(layer.menuManager.getScreen().getFontDlgTextBig(),
                0f, 0f, false, dlgBottom.getWidth(), BitmapFont.HAlignment.CENTER);
        layer.txtMessage.setText("Do you really want to exit?");

        layer.addActor(layer.txtMessage);
    }

    public void setUpButtons() {
        TextureRegion texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_yes");
        // The model is sized from the atlas region, and the same region then becomes its texture
        // in setUpButton.
        layer.btnYes = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnYes, texture, 0f, 0f, 1f,
                "Exit Game", MenuState.EXIT_YES_BTN_DOWN, MenuState.EXIT_YES_BTN_UP, MenuState.EXIT_YES_BTN_EXIT);
        layer.addActor(layer.btnYes);

        texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_no");
        layer.btnNo = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnNo, texture, 0f, 0f, 1f,
                "Keep Playing", MenuState.EXIT_NO_BTN_DOWN, MenuState.EXIT_NO_BTN_UP, MenuState.EXIT_NO_BTN_EXIT);
        layer.addActor(layer.btnNo);
    }

    private void setUpButton(SmartModel smButton, TextureRegion texture, float posX, float posY, float scale,
                             final String txtBalloon, final MenuState BUTTON_DOWN, final MenuState BUTTON_UP,
                             final MenuState BUTTON_EXIT) {
        smButton.setTextureRegion(texture, true);
        // The origin is centred so that the scale and shake effects grow the button around its
        // middle and not its corner.
        smButton.setOrigin(smButton.getWidth() / 2f, smButton.getHeight() / 2f);
        smButton.setScale(scale);

        addButtonListener(smButton, txtBalloon, BUTTON_DOWN, BUTTON_UP, BUTTON_EXIT);
    }

    private void addButtonListener(final SmartModel smButton, final String txtBalloon,
                                   final MenuState BUTTON_DOWN, final MenuState BUTTON_UP, final MenuState BUTTON_EXIT) {

        // Each button moves the menu state through a cycle: press gives BUTTON_DOWN, dragging off
        // gives BUTTON_EXIT, dragging back on gives BUTTON_DOWN again, and release gives BUTTON_UP
        // or a return to EXIT_DLG_SHOW.
        smButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);

                // A press counts only while the dialog is idle and the touch point, converted to
                // layer coordinates by adding the button position, lies inside the clip area. A
                // button scrolled outside the visible region therefore ignores touches, unless the
                // balloon text is the "Main Menu" literal.
                if (layer.menuManager.getMenuState() == MenuState.EXIT_DLG_SHOW
                        && (getClipBounds().contains(smButton.getX() + x, smButton.getY() + y)
                        || txtBalloon == "Main Menu")) {
                    layer.menuManager.playSoundButton();
                    smButton.clearActions();

                    EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15f, 0f, 0.1f, null, false);

                    layer.menuManager.setMenuState(BUTTON_DOWN);
                    layer.menuManager.showBalloon(txtBalloon);
                    // Returning true keeps this listener receiving the rest of the touch,
                    // including touchUp.
                    return true;
                } else {
                    layer.menuManager.hideBalloon();
                    // Returning false drops the touch, so the later exit, enter and touchUp
                    // handlers see a state other than BUTTON_DOWN.
                    return false;
                }
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                // while inside a button
                if (layer.menuManager.getMenuState() == BUTTON_DOWN) {
                    // Shrinks the button back to scale 1 over 0.2 s as the finger leaves it.
                    EffectCreator.create_SC(smButton, 1f, 1f, 0.2f, null, false);

                    layer.menuManager.hideBalloon();
                    layer.menuManager.setMenuState(BUTTON_EXIT);
                }
            }

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                // while outside a button
                if (layer.menuManager.getMenuState() == BUTTON_EXIT) {
                    // Resets the button before the shake is replayed, so the new effect does not
                    // stack on one that is half finished.
                    layer.menuManager.resetActor(smButton, -1f, 0f);
                    EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15f, 0f, 0.1f, null, false);

                    layer.menuManager.showBalloon(txtBalloon);
                    layer.menuManager.setMenuState(BUTTON_DOWN);
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);

                // Only a release while still on the button yields BUTTON_UP.
                if (layer.menuManager.getMenuState() == BUTTON_DOWN) {
                    layer.menuManager.setMenuState(BUTTON_UP);
                } else {
                    // A release after dragging off returns to EXIT_DLG_SHOW, so the buttons accept
                    // presses again.
                    layer.menuManager.setMenuState(MenuState.EXIT_DLG_SHOW);
                }
            }
        });
    }

    /**
     * The frame is placed first and the scroll is reset to zero before the children are placed
     * relative to the clip bounds.
     */
    public void updatePosition() {
        updateDialogPosition();
        updateClipPointer(0);
        updateClipObjectsPosition();
        updateButtonsPosition();
    }

    public void updateClipObjectsPosition() {
        float buttonX = getClipBounds().x + button_sx;
        // Example: clip x 20, y 100, height 200, clipPointer 0 gives buttonX 125 and buttonY 220.
        // The No button then goes to x 325, and both button tops end at y 220.
        float buttonY = getClipBounds().y + getClipBounds().height + clipPointer + button_sy;

        layer.btnYes.setPosition(buttonX,
                buttonY - layer.btnYes.getHeight());
        layer.btnNo.setPosition(buttonX + button_dx,
                buttonY - layer.btnNo.getHeight());

        // With the same numbers, the text sits at y 290, 10 units under the clip top.
        layer.txtMessage.setPosition(dlgBottom.getX() + textOffsetX,
                getClipBounds().y + getClipBounds().height + clipPointer + textOffsetY);
    }

    private void updateButtonsPosition() {

    }

    /**
     * Besides the frame's actions, it stops the children's animations and snaps both buttons back
     * to scale 1 and no rotation.
     */
    @Override
    public void clearActions() {
        super.clearActions();
        layer.txtMessage.clearActions();

        clearButtonAction(layer.btnYes, 1f, 0f);
        clearButtonAction(layer.btnNo, 1f, 0f);
    }

    private void clearButtonAction(SmartModel button, float scale, float rotate) {
        button.clearActions();
        // A negative scale leaves the current scale untouched; rotation is reset to 0 either way.
        if (scale >= 0) {
            button.setScale(scale);
        }
        button.setRotation(0);
    }

    private void moveDialog(boolean isVisible) {
        this.isVisible = isVisible;

        float dialogX = (isVisible) ? this.showX : hideX;
        float dur = 0.25f;
        // This matches the clip-relative x used in updateClipObjectsPosition, so the buttons land
        // where a fresh layout would put them.
        float buttonX = CLIP_OFFSET_X + dialogX + button_sx;

        // Only x is animated and the current y is kept, so the scroll offset survives the slide.
        layer.txtMessage.addAction(Actions.moveTo(textOffsetX + dialogX, layer.txtMessage.getY(), dur));
        layer.btnYes.addAction(Actions.moveTo(buttonX, layer.btnYes.getY(), dur));
        layer.btnNo.addAction(Actions.moveTo(buttonX + button_dx, layer.btnNo.getY(), dur));

        // Passes the same 0.25 s to the inherited animation so that the frame and the children
        // move together.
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
                // Drags that start on a button are excluded. The swipe hint appears only inside
                // the frame and only when content is hidden.
                if (!(getTouchDownTarget() instanceof SmartModel)
                        && getFrameBounds().contains(x, y) && !isAllContentVisible()) {
                    layer.menuManager.showBalloon("Swipe Up/Down");
                }
                super.touchDown(event, x, y, pointer, button);
            }


            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                super.pan(event, x, y, deltaX, deltaY);

                if (!(getTouchDownTarget() instanceof SmartModel)) {

                    if (getFrameBounds().contains(x, y) && !isAllContentVisible()) {
                        layer.menuManager.showBalloon("Swipe Up/Down");

                        // Each pan event scrolls by its own deltaY, and the clip-relative children
                        // are then moved to follow.
                        isSwipe = true;
                        swipe_dy = deltaY;
                        updateClipPointer(swipe_dy);
                        updateClipObjectsPosition();
                    } else {
                        layer.menuManager.hideBalloon();
                    }

                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Hides the balloon only for swipes; a button's balloon is left to that button's
                // own listener.
                if (!(getTouchDownTarget() instanceof SmartModel)) {
                    layer.menuManager.hideBalloon();
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }
}
