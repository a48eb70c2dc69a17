/*
 * Builds the main menu's seven buttons on a MenuButtonsLayer, stores each one in the layer's
 * public fields and adds them to it as actors, then animates them in and out on request. All setup
 * happens in the constructor: each button takes its size from an atlas region, is centred on a
 * point and starts at scale 0, so it stays invisible until sendInButtons grows it. The touch
 * listeners share one state held by the layer's menu manager, reading and writing it to move a
 * button through its DOWN, EXIT and UP states. The two top buttons get their height from
 * replaceTopButtons, which follows the visible view height.
 */
package com.talsavia.engine.ui;

import com.talsavia.engine.data.MenuState;
import com.talsavia.engine.layers.MenuButtonsLayer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.effects.EffectCreator;
import com.moribitotech.mtx.models.base.SmartModel;

import java.util.Random;

public class MenuButtons {
    private MenuButtonsLayer layer;

    public MenuButtons(MenuButtonsLayer layer) {
        this.layer = layer;
        createMenuButtons();
    }

    private void createMenuButtons() {
        // The five main buttons form a cross around Play, 115 apart: with a 480x800 layer Play is
        // centred at (240, 330), Scores at (240, 445), Credits at (240, 215), Help at (355, 330)
        // and Settings at (125, 330).
        float mButtonX = layer.getWidth() / 2;
        float mButtonY = layer.getHeight() / 2 - 70;
        int distButtons = 115;
        TextureRegion texture;
		/* PLAY BUTTON */
        texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_play");
        // The model is sized from the region; if the atlas has no region with that name,
        // findRegion returns null and this line throws.
        layer.btnPlay = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnPlay, texture, mButtonX, mButtonY, 0, "Play now!", MenuState.MENU_PLAY_BTN_DOWN,
                MenuState.MENU_PLAY_BTN_UP, MenuState.MENU_PLAY_BTN_EXIT);
		/* CREDITS */
        texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_credits");
        layer.btnCredits = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnCredits, texture, mButtonX, mButtonY - distButtons, 0, "Credits",
                MenuState.MENU_CREDITS_BTN_DOWN, MenuState.MENU_CREDITS_BTN_UP, MenuState.MENU_CREDITS_BTN_EXIT);
		/* HELP */
        texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_help");
        layer.btnHelp = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnHelp, texture, mButtonX + distButtons, mButtonY, 0, "Instructions",
                MenuState.MENU_HELP_BTN_DOWN, MenuState.MENU_HELP_BTN_UP, MenuState.MENU_HELP_BTN_EXIT);
		/* SCORES */
        texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_scores");
        layer.btnScores = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnScores, texture, mButtonX, mButtonY + distButtons, 0, "High Scores",
                MenuState.MENU_SCORES_BTN_DOWN, MenuState.MENU_SCORES_BTN_UP, MenuState.MENU_SCORES_BTN_EXIT);
		/* SETTINGS */
        texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_settings");
        layer.btnSettings = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnSettings, texture, mButtonX - distButtons, mButtonY, 0, "Settings",
                MenuState.MENU_SETTINGS_BTN_DOWN, MenuState.MENU_SETTINGS_BTN_UP, MenuState.MENU_SETTINGS_BTN_EXIT);
		/* SWARM BUTTON */
        texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_swarm");
        layer.btnSwarmLogin = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
        // The two top buttons get fixed x positions, and their y of 490 is replaced at once by
        // replaceTopButtons.
        setUpButton(layer.btnSwarmLogin, texture, 77, 490, 0, "Swarm Login", MenuState.MENU_SWARM_BTN_DOWN,
                MenuState.MENU_SWARM_BTN_UP, MenuState.MENU_SWARM_BTN_EXIT);
		/* MORE GAMES */
        texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_more_games");
        layer.btnMoreGames = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnMoreGames, texture, 167, 490, 0, "More Games", MenuState.MENU_MOREGAMES_BTN_DOWN,
                MenuState.MENU_MOREGAMES_BTN_UP, MenuState.MENU_MOREGAMES_BTN_EXIT);
        // This must come after btnSwarmLogin is created, because it reads that button's height.
        replaceTopButtons();
        // In scene2d, actors added later are drawn on top and are hit-tested first.
        layer.addActor(layer.btnPlay);
        layer.addActor(layer.btnCredits);
        layer.addActor(layer.btnHelp);
        layer.addActor(layer.btnScores);
        layer.addActor(layer.btnSettings);
        layer.addActor(layer.btnSwarmLogin);
        layer.addActor(layer.btnMoreGames);
    }

    private void setUpButton(SmartModel smButton, TextureRegion texture, float posX, float posY, float scale,
                             final String txtBalloon, final MenuState BUTTON_DOWN, final MenuState BUTTON_UP, final MenuState BUTTON_EXIT) {
        smButton.setTextureRegion(texture, true);
        // Setting the origin at the centre makes scaling grow around the centre, so posX and posY
        // name the button's centre.
        smButton.setOrigin(smButton.getWidth() / 2, smButton.getHeight() / 2);
        smButton.setPosition(posX - smButton.getOriginX(), posY - smButton.getOriginY());
        // Every call passes 0, so buttons stay hidden until sendInButtons scales them up.
        smButton.setScale(scale);
        addButtonListener(smButton, txtBalloon, BUTTON_DOWN, BUTTON_UP, BUTTON_EXIT);
    }

    private void addButtonListener(final SmartModel smButton, final String txtBalloon, final MenuState BUTTON_DOWN, final MenuState BUTTON_UP, final MenuState BUTTON_EXIT) {
        smButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Calling super keeps ClickListener's own pressed tracking. Returning true below
                // means this listener also gets the matching touchUp; returning false means it
                // does not.
                super.touchDown(event, x, y, pointer, button);
                if (layer.menuManager.getMenuState() == MenuState.MENU_SHOW) {
                    layer.menuManager.playSoundButton();
                    // Clearing actions stops any running scale animation before the press effect
                    // starts.
                    smButton.clearActions();

                    EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f,
                            15.0f, 0, 0.1f, null, false);
                    layer.menuManager.setMenuState(BUTTON_DOWN);
                    layer.menuManager.showBalloon(txtBalloon);
                    return true;
                }
                // Outside MENU_SHOW the press is refused; because false is returned, no touchUp
                // follows for this touch.
                layer.menuManager.hideBalloon();
                return false;
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                // The state is shared by all buttons, so only the button whose own DOWN state is
                // current reacts when the pointer leaves it.
                if (layer.menuManager.getMenuState() == BUTTON_DOWN) {
                    EffectCreator.create_SC(smButton, 1.0f, 1.0f,
                            0.2f, null, false);
                    layer.menuManager.hideBalloon();
                    layer.menuManager.setMenuState(BUTTON_EXIT);
                }
            }

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                // If the pointer comes back onto the button while it is still held (state EXIT),
                // the pressed look, balloon and DOWN state come back.
                if (layer.menuManager.getMenuState() == BUTTON_EXIT) {
                    layer.menuManager.resetActor(smButton, -1.0f, 0.0f);

                    EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f,
                            15.0f, 0, 0.1f, null, false);
                    layer.menuManager.showBalloon(txtBalloon);
                    layer.menuManager.setMenuState(BUTTON_DOWN);
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // Releasing while still over the button (state still DOWN) confirms it with
                // BUTTON_UP. Releasing after dragging off (state EXIT) sets MENU_MOVE instead.
                if (layer.menuManager.getMenuState() == BUTTON_DOWN) {
                    layer.menuManager.setMenuState(BUTTON_UP);
                } else {
                    layer.menuManager.setMenuState(MenuState.MENU_MOVE);
                }
            }
        });
    }

    /**
     * Each button gets a create_SC_BTN effect. The five main buttons pass 1.3 and the two top
     * buttons pass 1.2, and Play passes 0.5 where the others pass 0.4.
     */
    public void sendInButtons() {
        // PLAY
        EffectCreator.create_SC_BTN(layer.btnPlay, 1.3f, 1.3f, 0.5f, null, false);
        EffectCreator.create_SC_BTN(layer.btnCredits, 1.3f, 1.3f, 0.4f, null, false);
        EffectCreator.create_SC_BTN(layer.btnHelp, 1.3f, 1.3f, 0.4f, null, false);
        EffectCreator.create_SC_BTN(layer.btnScores, 1.3f, 1.3f, 0.4f, null, false);
        // MIDDLE LEFT
        EffectCreator.create_SC_BTN(layer.btnSettings, 1.3f, 1.3f, 0.4f, null, false);
        // TOP LEFT
        EffectCreator.create_SC_BTN(layer.btnSwarmLogin, 1.2f, 1.2f, 0.4f, null, false);
        EffectCreator.create_SC_BTN(layer.btnMoreGames, 1.2f, 1.2f, 0.4f, null, false);
    }

    /**
     * Every button is first set to scale 1.3, so each shrink animation starts from the same size,
     * whatever a press left behind.
     */
    public void sendAwayButtons() {
        // PLAY
        layer.btnPlay.setScale(1.3f);
        layer.btnCredits.setScale(1.3f);
        layer.btnHelp.setScale(1.3f);
        layer.btnScores.setScale(1.3f);
        // MIDDLE LEFT
        layer.btnSettings.setScale(1.3f);
        // TOP LEFT
        layer.btnSwarmLogin.setScale(1.3f);
        layer.btnMoreGames.setScale(1.3f);

        // PLAY
        EffectCreator.create_SC(layer.btnPlay, 0, 0, 0.4f, null, false);
        EffectCreator.create_SC(layer.btnCredits, 0, 0, 0.4f, null, false);
        EffectCreator.create_SC(layer.btnHelp, 0, 0, 0.4f, null, false);
        EffectCreator.create_SC(layer.btnScores, 0, 0, 0.4f, null, false);
        // MIDDLE LEFT
        EffectCreator.create_SC(layer.btnSettings, 0, 0, 0.4f, null, false);
        // TOP LEFT
        EffectCreator.create_SC(layer.btnSwarmLogin, 0, 0, 0.4f, null, false);
        EffectCreator.create_SC(layer.btnMoreGames, 0, 0, 0.4f, null, false);
    }

    /**
     * This only pops the Swarm button: it jumps to 1.3 and settles back to 1 in 0.1 seconds, and
     * it stays visible.
     */
    public void sendAwaySwarmButton() {
        // TOP LEFT
        layer.btnSwarmLogin.setScale(1.3f);
        EffectCreator.create_SC(layer.btnSwarmLogin, 1f, 1f, 0.1f, null, false);

    }

    /**
     * This gives the More Games button the same quick pop from 1.3 back to 1.
     */
    public void sendAwayMoreGamesButton() {
        layer.btnMoreGames.setScale(1.3f);
        EffectCreator.create_SC(layer.btnMoreGames, 1f, 1f, 0.1f, null, false);

    }

    // Places the top buttons just below the top edge of the visible area
    public void replaceTopButtons() {
        // sHeight is the view height capped at worldHeight. positionY is the top of the visible
        // band when that band is centred in the world: with worldHeight 800 and view 700 it is 700
        // + 50 = 750, and with a view of 800 or more it is 800.
        float worldHeight = layer.menuManager.getScreen().getGame().screenHeightMax;
        float sHeight = layer.menuManager.getScreen().getViewHeight() > worldHeight ? worldHeight : layer.menuManager.getScreen()
                .getViewHeight();
        float positionY = sHeight + (worldHeight - sHeight) / 2;
        // The button's height is capped at worldHeight before it is subtracted. With an 800 world
        // and a 60-high button, positionY falls from 750 to 690.
        float swarmLoginHeight = layer.btnSwarmLogin.getHeight() > worldHeight ? worldHeight : layer.btnSwarmLogin.getHeight();

        positionY -= swarmLoginHeight;
        // This clamp keeps positionY at 0 or above before the offset below is applied.
        if (positionY < 0)
            positionY = 0;

        // setY places the bottom edge, so both buttons sit 15 units below the Swarm button's
        // height from the top; in the example above that puts them at y 675.
        layer.btnSwarmLogin.setY(positionY - 15);
        layer.btnMoreGames.setY(positionY - 15);
    }

}
