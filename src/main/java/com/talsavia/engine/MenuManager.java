/*
 * Drives the main menu as a state machine polled once per call to update(): the constructor builds
 * a tree of layers on the stage, and update() switches on menuState, usually waiting until some
 * actor has no pending actions before it moves to the next state. Taps, the back key and screen
 * resumes only change menuState, through setMenuState, onKeyBackPressed or handleScreenResumed,
 * and the matching update case then does the work. The open and close methods start the send-in
 * and send-away animations and turn off touch on the layers involved. Touch comes back only when a
 * state such as PLAY_DLG_SEND_IN or MENU_MOVE sees those animations finished. A full-screen black
 * overlay drawn by drawFade covers entry into the menu, the switch to the game screen and the
 * exit.
 */
package com.talsavia.engine;

import com.talsavia.engine.data.MenuState;
import com.talsavia.engine.layers.MenuBackLayer;
import com.talsavia.engine.layers.MenuButtonsLayer;
import com.talsavia.engine.layers.MenuCreditsDialogLayer;
import com.talsavia.engine.layers.MenuEnvironmentLayer;
import com.talsavia.engine.layers.MenuExitDialogLayer;
import com.talsavia.engine.layers.MenuHelpDialogLayer;
import com.talsavia.engine.layers.MenuPlayDialogLayer;
import com.talsavia.engine.layers.MenuScoresDialogLayer;
import com.talsavia.engine.layers.MenuSettingsDialogLayer;
import com.talsavia.engine.layers.MenuSocialButtonsLayer;
import com.talsavia.engine.layers.MenuWorldLayer;
import com.talsavia.engine.screens.GameScreen;
import com.talsavia.engine.screens.MenuScreen;
import com.talsavia.maxigolf.graphics.RendererUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.moribitotech.mtx.AbstractGameManager;
import com.moribitotech.mtx.models.base.SmartModel;
import com.swarmconnect.Swarm;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Owns every menu layer and the current MenuState; each layer gets this manager in its
 * constructor.
 */
public class MenuManager extends AbstractGameManager{

	private MenuScreen menuScreen;
	private AudioManager audioManager;
	private MenuState menuState;
	/**
	 * Absolute time on the screen's seconds clock after which the next idle title shake fires; it
	 * is set to the current time plus GAME_TITLE_IDLE_TIME whenever the menu settles or the title
	 * shakes.
	 */
	private float gameTitleTimer;
	private final float GAME_TITLE_IDLE_TIME = 3.0f;
	/**
	 * Opacity of the black overlay that drawFade paints, used in the range 0 to 1: at 1 the menu
	 * is fully hidden and at 0 it is fully visible.
	 */
	private float fadeAlpha;
	/**
	 * Reused by every drawFade call, so painting the overlay creates no new Color each frame.
	 */
	private Color color = new Color();
	
	public MenuWorldLayer layerWorld;
	public MenuEnvironmentLayer layerEnvironment;
	public MenuBackLayer layerBack;
	public MenuButtonsLayer layerButtons;
	public MenuSocialButtonsLayer layerSocialButtons;
	public MenuPlayDialogLayer layerPlayDialog;
	public MenuScoresDialogLayer layerScoresDialog;
	public MenuHelpDialogLayer layerHelpDialog;
	public MenuCreditsDialogLayer layerCreditsDialog;
	public MenuSettingsDialogLayer layerSettingsDialog;
	public MenuExitDialogLayer layerExitDialog;
	
	/**
	 * Both levels count from 1. The scoreboard level reaches the leaderboard as scoreboardLevel-1,
	 * so the default of 1 asks for index 0.
	 */
	private int userSelectedLevel = 1, scoreboardLevel = 1;
	/**
	 * Level button that PLAY_LEVEL_BTN_UP and PLAY_LEVEL_BTN_ACTION wait on; when it is null, both
	 * states go ahead at once.
	 */
	private SmartModel selectedLevelButton;
	/**
	 * Scoreboard button that SCORES_LEVEL_BTN_UP and SCORES_LEVEL_BTN_ACTION wait on; when it is
	 * null, neither state waits.
	 */
	private SmartModel scoreboardButton;
	
	/**
	 * Hands the screen's stage to the base manager and builds the layers. It then leaves every
	 * layer untouchable and every dialog hidden, so nothing reacts before the first animations
	 * finish.
	 */
	public MenuManager(MenuScreen menu) {
		super(menu.getStage());
		
		menuScreen = menu;
		audioManager = new AudioManager();
		
		setUpMenu();

		gameTitleTimer = GAME_TITLE_IDLE_TIME;
		
		fadeAlpha = 1.0f;
		
		// The balloon and its text live in the environment layer, so this call has to come after
		// setUpMenu.
		hideBalloon();
		
		layerButtons.setTouchable(Touchable.disabled);
    	layerSocialButtons.setTouchable(Touchable.disabled);
    	layerPlayDialog.setTouchable(Touchable.disabled);
    	layerScoresDialog.setTouchable(Touchable.disabled);
    	layerHelpDialog.setTouchable(Touchable.disabled);
    	layerCreditsDialog.setTouchable(Touchable.disabled);
    	layerSettingsDialog.setTouchable(Touchable.disabled);
    	layerExitDialog.setTouchable(Touchable.disabled);
    	
    	layerPlayDialog.setVisible(false);
    	layerScoresDialog.setVisible(false);
    	layerHelpDialog.setVisible(false);
    	layerCreditsDialog.setVisible(false);
    	layerSettingsDialog.setVisible(false);
    	layerExitDialog.setVisible(false);
    	
    	// With flagFadeIn set, the menu starts under a fully opaque overlay (fadeAlpha 1) and
    	// update fades it before sending the menu in; otherwise the menu animates in at once.
    	if(menuScreen.flagFadeIn) {
    		menuState = MenuState.MENU_FADE_IN;
    	} else {
    		sendInMainMenu();
    	}
	}

	/**
	 * Sizes each layer from the game's maximum screen size and nests them all under layerWorld,
	 * which is the only actor added to the stage directly.
	 */
	public void setUpMenu() {
		float worldWidth = menuScreen.getGame().screenWidthMax;
		float worldHeight = menuScreen.getGame().screenHeightMax;
	
		layerWorld = new MenuWorldLayer(this,0,0,worldWidth,worldHeight);
		layerBack = new MenuBackLayer(this,0,0,worldWidth,worldHeight);
		// The environment layer is a 350 by 130 strip centred on the top edge: for an 800 by 480
		// world it sits at x = (800-350)/2 = 225 and y = 480-130 = 350.
		layerEnvironment = new MenuEnvironmentLayer(this,(worldWidth-350)/2,worldHeight-130,350,130);
		layerButtons = new MenuButtonsLayer(this,0,0,worldWidth,worldHeight);
		// The social buttons get a column 130 wide at the left edge, 200 shorter than the world.
		layerSocialButtons = new MenuSocialButtonsLayer(this,0,0,130,worldHeight-200);
		layerPlayDialog = new MenuPlayDialogLayer(this, 0, 0, worldWidth, worldHeight);
		layerScoresDialog = new MenuScoresDialogLayer(this, 0, 0, worldWidth, worldHeight);
		layerHelpDialog = new MenuHelpDialogLayer(this, 0, 0, worldWidth, worldHeight);
		layerCreditsDialog = new MenuCreditsDialogLayer(this, 0, 0, worldWidth, worldHeight);
		layerSettingsDialog = new MenuSettingsDialogLayer(this, 0, 0, worldWidth, worldHeight);
		layerExitDialog = new MenuExitDialogLayer(this, 0, 0, worldWidth, worldHeight);
		
		// Children draw in the order they are added, so each later layer paints over the earlier
		// ones.
		layerWorld.addActor(layerBack);
		layerWorld.addActor(layerEnvironment);
		layerWorld.addActor(layerButtons);
		layerWorld.addActor(layerSocialButtons);
		layerWorld.addActor(layerPlayDialog);
		layerWorld.addActor(layerScoresDialog);
		layerWorld.addActor(layerHelpDialog);
		layerWorld.addActor(layerCreditsDialog);
		layerWorld.addActor(layerSettingsDialog);
		layerWorld.addActor(layerExitDialog);
		
		// Each toBack moves a dialog layer to index 0, behind layerBack; because of this order the
		// exit dialog ends up lowest. Each open method calls toFront on its own dialog before
		// showing it.
		layerPlayDialog.toBack();
		layerScoresDialog.toBack();
		layerHelpDialog.toBack();
		layerCreditsDialog.toBack();
		layerSettingsDialog.toBack();
		layerExitDialog.toBack();
		
		// Until this add, nothing in the menu draws or receives input.
		getStage().addActor(layerWorld);
	}
	
	public void playSoundButton() {
		audioManager.playSound(menuScreen.soundButton, 1);
	}
	
	public void playSoundDialog() {
		audioManager.playSound(menuScreen.soundDialog, 1);
	}
	
	public MenuScreen getScreen() {
		return menuScreen;
	}
	
	public void setMenuState(MenuState menuState) {
		this.menuState = menuState;
	}
	
	public MenuState getMenuState() {
		return menuState;
	}
	
	/**
	 * Stops any running actions and restores full size with no rotation. The settings toggles use
	 * it, and so does resetActorsActions for the game title.
	 */
	private void resetActor(Actor actor) {
		actor.clearActions();
		actor.setScale(1);
		actor.setRotation(0f);
	}
	
	/**
	 * A negative scale leaves the current scale alone while the rotation is still set; for
	 * example, resetActor(a, -1, 0) only clears actions and rotation.
	 */
	public void resetActor(Actor actor, float scale, float rotation) {
		actor.clearActions();
		if(scale>=0) actor.setScale(scale);
		actor.setRotation(rotation);
	}

	/**
	 * Stops every running animation on the title, the main and social buttons and each dialog
	 * panel, so a new send-in or send-away starts from an idle actor. The buttons are left at
	 * scale 0 and rotation 0, while the title goes back to scale 1.
	 */
	private void resetActorsActions() {
		resetActor(layerEnvironment.gameTitle);
		resetActor(layerButtons.btnPlay, 0, 0);
		resetActor(layerButtons.btnCredits, 0, 0);
		resetActor(layerButtons.btnHelp, 0, 0);
		resetActor(layerButtons.btnScores, 0, 0);
		resetActor(layerButtons.btnSettings, 0, 0);
		resetActor(layerButtons.btnSwarmLogin, 0, 0);
		resetActor(layerButtons.btnMoreGames, 0, 0);
		resetActor(layerSocialButtons.btnFacebook, 0, 0);
		resetActor(layerSocialButtons.btnTwitter, 0, 0);
		resetActor(layerSocialButtons.btnGoogle, 0, 0);
		layerPlayDialog.menuPlayDialog.clearActions();
		layerScoresDialog.menuScoresDialog.clearActions();
		layerHelpDialog.menuHelpDialog.clearActions();
		layerCreditsDialog.menuCreditsDialog.clearActions();
		layerSettingsDialog.menuSettingsDialog.clearActions();
		layerExitDialog.menuExitDialog.clearActions();
	}
	
	/**
	 * Starts the darkening that ends in the game screen. Alpha goes to 0 so that MENU_FADE_OUT can
	 * raise it, the ad view is hidden, and the menu and play dialog take no input during the fade.
	 */
	public void startToPlayGame() {
		resetActorsActions();
		fadeAlpha = 0.0f;
		layerPlayDialog.setTouchable(Touchable.disabled);
    	layerButtons.setTouchable(Touchable.disabled);
    	layerSocialButtons.setTouchable(Touchable.disabled);
		getScreen().getGame().showAdView(false);
		menuState = MenuState.MENU_FADE_OUT;
	}
	
	/**
	 * Every open method follows these steps. It stops old actions, raises the dialog above its
	 * siblings and shows it, then animates the title and buttons away. Next the screen works out
	 * the ad position for this dialog, the dialog updates its own position, and the dialog
	 * animates in. Touch stays off until PLAY_DLG_SEND_IN sees the dialog top idle.
	 */
	public void openPlayDialog() {
		playSoundDialog();
    	resetActorsActions();
    	layerPlayDialog.toFront();
    	layerPlayDialog.setVisible(true);
    	layerEnvironment.menuEnvironment.sendAwayGameTitle();
    	layerButtons.menuButtons.sendAwayButtons();
    	layerSocialButtons.menuSocialButtons.sendAwaySocialButtons();
    	getScreen().calculateAdPosition(layerPlayDialog.menuPlayDialog);
    	layerPlayDialog.menuPlayDialog.updatePosition();
    	layerPlayDialog.menuPlayDialog.sendInDialog();
    	
    	layerButtons.setTouchable(Touchable.disabled);
    	layerSocialButtons.setTouchable(Touchable.disabled);
    	layerPlayDialog.setTouchable(Touchable.disabled);
		menuState = MenuState.PLAY_DLG_SEND_IN;
	}

	/**
	 * This method leaves menuState unchanged. Its callers set the next state right after it:
	 * PLAY_LEVEL_BTN_ACTION picks PLAY_DLG_START_GAME and PLAY_BACK_BTN_UP picks
	 * PLAY_DLG_SEND_AWAY.
	 */
	public void closePlayDialog() {
		playSoundDialog();
    	resetActorsActions();
    	layerPlayDialog.menuPlayDialog.sendAwayDialog();
    	
    	layerPlayDialog.setTouchable(Touchable.disabled);
    	layerButtons.setTouchable(Touchable.disabled);
    	layerSocialButtons.setTouchable(Touchable.disabled);
	}

    public void openScoresDialog() {
    	playSoundDialog();
    	resetActorsActions();
    	layerScoresDialog.toFront();
    	layerScoresDialog.setVisible(true);
    	layerEnvironment.menuEnvironment.sendAwayGameTitle();
    	layerButtons.menuButtons.sendAwayButtons();
    	layerSocialButtons.menuSocialButtons.sendAwaySocialButtons();
    	getScreen().calculateAdPosition(layerScoresDialog.menuScoresDialog);
    	layerScoresDialog.menuScoresDialog.updatePosition();
    	layerScoresDialog.menuScoresDialog.sendInDialog();
    	
    	layerButtons.setTouchable(Touchable.disabled);
    	layerSocialButtons.setTouchable(Touchable.disabled);
    	layerScoresDialog.setTouchable(Touchable.disabled);
		menuState = MenuState.SCORES_DLG_SEND_IN;
    }
    
    /**
     * Starts the send-away animation and moves to SCORES_DLG_SEND_AWAY, where update waits for the
     * dialog to leave before bringing the main menu back in.
     */
    public void closeScoresDialog() {
    	playSoundDialog();
    	resetActorsActions();
    	layerScoresDialog.menuScoresDialog.sendAwayDialog();

    	layerScoresDialog.setTouchable(Touchable.disabled);
    	layerButtons.setTouchable(Touchable.disabled);
    	layerSocialButtons.setTouchable(Touchable.disabled);
		menuState = MenuState.SCORES_DLG_SEND_AWAY;
    }
    
    public void openHelpDialog() {
    	playSoundDialog();
    	resetActorsActions();
    	layerHelpDialog.toFront();
    	layerHelpDialog.setVisible(true);
    	layerEnvironment.menuEnvironment.sendAwayGameTitle();
    	layerButtons.menuButtons.sendAwayButtons();
    	layerSocialButtons.menuSocialButtons.sendAwaySocialButtons();
    	getScreen().calculateAdPosition(layerHelpDialog.menuHelpDialog);
    	layerHelpDialog.menuHelpDialog.updatePosition();
    	layerHelpDialog.menuHelpDialog.sendInDialog();
    	
    	layerButtons.setTouchable(Touchable.disabled);
    	layerSocialButtons.setTouchable(Touchable.disabled);
    	layerHelpDialog.setTouchable(Touchable.disabled);
		menuState = MenuState.HELP_DLG_SEND_IN;
    }

    public void closeHelpDialog() {
    	playSoundDialog();
    	resetActorsActions();
    	layerHelpDialog.menuHelpDialog.sendAwayDialog();

    	layerHelpDialog.setTouchable(Touchable.disabled);
    	layerButtons.setTouchable(Touchable.disabled);
    	layerSocialButtons.setTouchable(Touchable.disabled);
		menuState = MenuState.HELP_DLG_SEND_AWAY;
    }

    public void openCreditsDialog() {
    	playSoundDialog();
    	resetActorsActions();
    	layerCreditsDialog.toFront();
    	layerCreditsDialog.setVisible(true);
    	layerEnvironment.menuEnvironment.sendAwayGameTitle();
    	layerButtons.menuButtons.sendAwayButtons();
    	layerSocialButtons.menuSocialButtons.sendAwaySocialButtons();
    	getScreen().calculateAdPosition(layerCreditsDialog.menuCreditsDialog);
    	layerCreditsDialog.menuCreditsDialog.updatePosition();
    	layerCreditsDialog.menuCreditsDialog.sendInDialog();
    	
    	layerButtons.setTouchable(Touchable.disabled);
    	layerSocialButtons.setTouchable(Touchable.disabled);
    	layerCreditsDialog.setTouchable(Touchable.disabled);
		menuState = MenuState.CREDITS_DLG_SEND_IN;
    }
    
	public void closeCreditsDialog() {
    	playSoundDialog();
    	resetActorsActions();
    	layerCreditsDialog.menuCreditsDialog.sendAwayDialog();

    	layerCreditsDialog.setTouchable(Touchable.disabled);
    	layerButtons.setTouchable(Touchable.disabled);
    	layerSocialButtons.setTouchable(Touchable.disabled);
		menuState = MenuState.CREDITS_DLG_SEND_AWAY;
    }

    public void openSettingsDialog() {
    	playSoundDialog();
    	resetActorsActions();
    	layerSettingsDialog.toFront();
    	layerSettingsDialog.setVisible(true);
    	layerEnvironment.menuEnvironment.sendAwayGameTitle();
    	layerButtons.menuButtons.sendAwayButtons();
    	layerSocialButtons.menuSocialButtons.sendAwaySocialButtons();
    	getScreen().calculateAdPosition(layerSettingsDialog.menuSettingsDialog);
    	layerSettingsDialog.menuSettingsDialog.updatePosition();
    	layerSettingsDialog.menuSettingsDialog.sendInDialog();
    	
    	layerButtons.setTouchable(Touchable.disabled);
    	layerSocialButtons.setTouchable(Touchable.disabled);
    	layerSettingsDialog.setTouchable(Touchable.disabled);
		menuState = MenuState.SETTINGS_DLG_SEND_IN;
    }
    
	public void closeSettingsDialog() {
    	playSoundDialog();
    	resetActorsActions();
    	layerSettingsDialog.menuSettingsDialog.sendAwayDialog();

    	layerSettingsDialog.setTouchable(Touchable.disabled);
    	layerButtons.setTouchable(Touchable.disabled);
    	layerSocialButtons.setTouchable(Touchable.disabled);
		menuState = MenuState.SETTINGS_DLG_SEND_AWAY;
    }

    /**
     * Reached from onKeyBackPressed while in MENU_SHOW. Touch on the main and social buttons is
     * turned off both before and after resetActorsActions, so they take no input at any point in
     * the call.
     */
    public void openExitDialog() {
    	playSoundDialog();
    	
    	layerButtons.setTouchable(Touchable.disabled);
    	layerSocialButtons.setTouchable(Touchable.disabled);
    	resetActorsActions();
    	
    	layerExitDialog.toFront();
    	layerExitDialog.setVisible(true);
    	layerEnvironment.menuEnvironment.sendAwayGameTitle();
    	layerButtons.menuButtons.sendAwayButtons();
    	layerSocialButtons.menuSocialButtons.sendAwaySocialButtons();
    	getScreen().calculateAdPosition(layerExitDialog.menuExitDialog);
    	layerExitDialog.menuExitDialog.updatePosition();
    	layerExitDialog.menuExitDialog.sendInDialog();
    	
    	layerButtons.setTouchable(Touchable.disabled);
    	layerSocialButtons.setTouchable(Touchable.disabled);
    	layerExitDialog.setTouchable(Touchable.disabled);
		menuState = MenuState.EXIT_DLG_SEND_IN;
    }

	public void closeExitDialog() {
    	playSoundDialog();
    	resetActorsActions();
    	layerExitDialog.menuExitDialog.sendAwayDialog();

    	layerExitDialog.setTouchable(Touchable.disabled);
    	layerButtons.setTouchable(Touchable.disabled);
    	layerSocialButtons.setTouchable(Touchable.disabled);
		menuState = MenuState.EXIT_DLG_SEND_AWAY;
    }
    
	/**
	 * Percent-encodes all four share fields with URLEncoder so that spaces and punctuation survive
	 * inside a URI query: a space becomes '+', and ':' and '/' in the links become %3A and %2F.
	 */
	public void sendFacebookMessage() {
		String FB_MESSAGE_TITLE = "Playing Maxi Golf android game";
		String FB_MESSAGE_SUMMARY = "I just started to play Maxi Golf game on my android device!";
        String FB_MESSAGE_URL = "http://play.google.com/store/apps/details?id=com.talsavia.maxigolf";
        String FB_MESSAGE_IMAGE = "https://lh5.ggpht.com/u-PdyJ5apRkIFCGzK84PdPXhRdW7N-a8uvm-OPVT8LgXxqR0mS1_xOsfqRJKhlIMHoU=w300";

		// Every Java platform must support UTF-8, so this catch is not expected to run. If it did,
		// the fields encoded before the failure would keep their encoded form and the rest would
		// stay raw.
		try {
			FB_MESSAGE_TITLE = URLEncoder.encode(FB_MESSAGE_TITLE,"UTF-8");
			FB_MESSAGE_SUMMARY = URLEncoder.encode(FB_MESSAGE_SUMMARY,"UTF-8");
			FB_MESSAGE_URL = URLEncoder.encode(FB_MESSAGE_URL,"UTF-8");
			FB_MESSAGE_IMAGE = URLEncoder.encode(FB_MESSAGE_IMAGE,"UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		getScreen().getGame().openFacebookURI(FB_MESSAGE_TITLE, FB_MESSAGE_SUMMARY, FB_MESSAGE_URL, FB_MESSAGE_IMAGE, "Say a word about Maxi Golf on your Facebook profile!");
	}
	
	/**
	 * Only the message is encoded, and its trailing space becomes a trailing '+'; the short link
	 * is passed on as written.
	 */
	public void sendTwitterMessage() {
		String message = "I just started to play Maxi Golf game on my android device! ";
		String url = "http://goo.gl/yQgjFk";
		
		try {
			message = URLEncoder.encode(message,"UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		getScreen().getGame().openTwitterURI(message, url, "Say a word about Maxi Golf on your Twitter profile!");
	}
	
	/**
	 * Passes the store link without encoding and sends no other text field.
	 */
	public void sendGoogleMessage() {
		String url = "http://play.google.com/store/apps/details?id=com.talsavia.maxigolf";
		
		getScreen().getGame().openGoogleURI(url, "Say a word about Maxi Golf on your Google+ profile!");
	}

    /**
     * Sets the text before the balloon and its text become visible. hideBalloon turns off both but
     * keeps the text.
     */
    public void showBalloon(String message) {
    	layerEnvironment.dlgBalloon.setVisible(true);
    	layerEnvironment.txtMessage.setText(message);
    	layerEnvironment.txtMessage.setVisible(true);
    }
    
    public void hideBalloon() {
    	layerEnvironment.dlgBalloon.setVisible(false);
    	layerEnvironment.txtMessage.setVisible(false);
    }
    
    /**
     * Stores the tapped button and its level, so update can wait on that button's animation and
     * later start GameScreen with this level.
     */
    public void setUserSelectedLevel(SmartModel newLevelButton, int newUserSelectedLevel) {
    	selectedLevelButton = newLevelButton;
    	userSelectedLevel = newUserSelectedLevel;
    }
    
    public int getUserSelectedLevel() {
    	return userSelectedLevel;
    }

	/**
	 * Stores the tapped scoreboard button and its level for SCORES_LEVEL_BTN_UP and
	 * SCORES_LEVEL_BTN_ACTION.
	 */
	public void setUserScoreboard(SmartModel newScoreboardButton, int newScoreboardLevel) {
		scoreboardButton = newScoreboardButton;
		scoreboardLevel = newScoreboardLevel;
	}

	public int getScoreboardLevel() {
		return scoreboardLevel;
	}
	
	/**
	 * In SCORES_SWARM_LOGIN it asks for the leaderboard again only if Swarm reports a login. A
	 * result of 2 moves to SCORES_SWARM_LEADERBOARD, while any other result, or no login, resumes
	 * the scores dialog. In SCORES_SWARM_LEADERBOARD it also resumes the dialog, and it leaves all
	 * other states untouched.
	 */
	public void handleScreenResumed() {
		if (getMenuState() == MenuState.SCORES_SWARM_LOGIN) {
			if (Swarm.isLoggedIn()) {
				if (SwarmManager.showLeaderBoard(scoreboardLevel-1)==2) {
					setMenuState(MenuState.SCORES_SWARM_LEADERBOARD);
				} else { 
					setMenuState(MenuState.SCORES_DLG_RESUME);
				}
			} else {
				setMenuState(MenuState.SCORES_DLG_RESUME);
			}
		} else if (getMenuState() == MenuState.SCORES_SWARM_LEADERBOARD) {
			setMenuState(MenuState.SCORES_DLG_RESUME);
		}
	}	
	
	/**
	 * Maps the back key onto the same states that a tap on the dialog's back or No button
	 * produces, so update runs one close path for both. It acts only in the resting SHOW states
	 * and is ignored during any animation; on the main menu it opens the exit dialog directly.
	 */
	public void onKeyBackPressed() {
    	switch(menuState) {
			case MENU_SHOW:
		    	openExitDialog();
				break;
			case PLAY_DLG_SHOW:
	    		setMenuState(MenuState.PLAY_BACK_BTN_UP);
				break;
			case SCORES_DLG_SHOW:
				setMenuState(MenuState.SCORES_BACK_BTN_UP);
				break;
			case HELP_DLG_SHOW:
				setMenuState(MenuState.HELP_BACK_BTN_UP);
				break;
			case CREDITS_DLG_SHOW:
				setMenuState(MenuState.CREDITS_BACK_BTN_UP);
				break;
			case SETTINGS_DLG_SHOW:
				setMenuState(MenuState.SETTINGS_BACK_BTN_UP);
				break;
			case EXIT_DLG_SHOW:
				setMenuState(MenuState.EXIT_NO_BTN_UP);
				break;
			default:
				break;
    	}
	}
	
    /**
     * Clears the overlay and starts the send-in animations for the title and buttons. Every layer
     * stays untouchable until MENU_MOVE sees the title and play button idle.
     */
    private void sendInMainMenu() {
    	fadeAlpha = 0.0f;
		layerEnvironment.menuEnvironment.sendInGameTitle();
		layerButtons.menuButtons.sendInButtons();
		layerSocialButtons.menuSocialButtons.sendInSocialButtons();
    	
    	layerButtons.setTouchable(Touchable.disabled);
    	layerSocialButtons.setTouchable(Touchable.disabled);
    	layerPlayDialog.setTouchable(Touchable.disabled);
    	layerScoresDialog.setTouchable(Touchable.disabled);
    	layerHelpDialog.setTouchable(Touchable.disabled);
    	layerCreditsDialog.setTouchable(Touchable.disabled);
    	layerSettingsDialog.setTouchable(Touchable.disabled);
    	layerExitDialog.setTouchable(Touchable.disabled);

    	menuState = MenuState.MENU_MOVE;
	}

	/**
	 * Keeps fadeAlpha within 0 to 1, then fills the whole window with black at that alpha. The
	 * projection is reset to window pixel coordinates so the rectangle covers the full screen, and
	 * blending is on only for this fill.
	 */
	private void drawFade() {
		if (fadeAlpha > 1.0f) fadeAlpha = 1.0f;
		if (fadeAlpha < 0.0f) fadeAlpha = 0.0f;
		
		color.set(0, 0, 0, fadeAlpha);
		Gdx.gl10.glEnable(GL10.GL_BLEND);
		RendererUtils.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		RendererUtils.fillRectangle(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), color);
		Gdx.gl10.glDisable(GL10.GL_BLEND);
	}
	
	/**
	 * Each call advances the menu by one step. Most cases check an actor's action list and move on
	 * only when it is empty; until then the same case runs again on the next call. Fade speed is a
	 * fixed 0.04 of alpha per call, and the title timer reads the screen's own clock.
	 */
	public void update(float delta) {
		
		switch(menuState) {
			// Fading in from full black: alpha drops from 1.0 by 0.04 per call, so after about 24
			// calls it is at or below 0.04. sendInMainMenu then sets it to 0 in one step, so alpha
			// never goes negative here.
			case MENU_FADE_IN:
				drawFade();
				if (fadeAlpha > 0.04f) {
					fadeAlpha -= 0.04;
				} else {
					sendInMainMenu();
				}
				break;
			
			case MENU_MOVE:
				// Waits for both the title and the play button to stop moving, with the play
				// button standing in for the other buttons. Then the dialogs go back behind the
				// back layer, the idle timer restarts and the main and social buttons take input
				// again.
				if ((layerEnvironment.gameTitle.getActions().size == 0) && (layerButtons.btnPlay.getActions().size == 0)) {
			    	layerPlayDialog.toBack();
			    	layerScoresDialog.toBack();
			    	layerHelpDialog.toBack();
			    	layerCreditsDialog.toBack();
			    	layerSettingsDialog.toBack();
			    	layerExitDialog.toBack();
			    	

			    	// For example, if the screen clock reads 12.5 s, the first idle shake is due
			    	// once it passes 15.5 s.
			    	gameTitleTimer = menuScreen.getSecondsTime()+GAME_TITLE_IDLE_TIME;
					
					layerButtons.setTouchable(Touchable.enabled);
			    	layerSocialButtons.setTouchable(Touchable.enabled);
					
					hideBalloon();

					menuState = MenuState.MENU_SHOW;
				}
				break;
				
			case MENU_SHOW:
				// Shakes the title once the clock passes gameTitleTimer and schedules the next
				// shake GAME_TITLE_IDLE_TIME seconds later, so an idle menu shakes about every 3
				// seconds; a null title skips the shake.
				if ((menuScreen.getSecondsTime() > gameTitleTimer) && (layerEnvironment.gameTitle!=null)) {
					layerEnvironment.menuEnvironment.shakeGameTitle();
					gameTitleTimer = menuScreen.getSecondsTime()+GAME_TITLE_IDLE_TIME;
				}
				break;

			// Entered after a main-menu button has run its outside action. Touch comes back
			// directly, because the main buttons never left the screen.
			case MENU_RESUME:
		    	layerButtons.setTouchable(Touchable.enabled);
		    	layerSocialButtons.setTouchable(Touchable.enabled);
		    	
		    	hideBalloon();
				menuState = MenuState.MENU_SHOW;
				break;
				
			case MENU_FADE_OUT:
				// Darkens by 0.04 per call from 0 until alpha reaches 0.96, which takes about 24
				// calls. Then the menu is replaced by a GameScreen for userSelectedLevel and this
				// menu screen is disposed, so nothing here should use the screen after that.
				drawFade();
				if (fadeAlpha < 0.96f) {
					fadeAlpha += 0.04;
				} else {
					hideBalloon();
					menuScreen.getGame().setScreen(new GameScreen(menuScreen.getGame(), "Game Screen", userSelectedLevel));
					menuScreen.dispose();
					break;
				}
				break;
				
			//play dialog states begin
			case MENU_PLAY_BTN_UP:
		    	// The tap only set this state. Touch is blocked here, and the dialog opens once
		    	// the play button's press animation has ended.
		    	layerButtons.setTouchable(Touchable.disabled);
		    	layerSocialButtons.setTouchable(Touchable.disabled);
		    	
				if (layerButtons.btnPlay.getActions().size == 0) {
					openPlayDialog();
				}
				break;
				
			case PLAY_DLG_SEND_IN:
				// Once the dialog top stops moving, the dialog takes input, and the ad banner is
				// placed at the offsets the screen stored in calculateAdPosition before it is
				// shown.
				if (layerPlayDialog.menuPlayDialog.dlgTop.getActions().size == 0) {
					layerPlayDialog.setTouchable(Touchable.enabled);
			    	hideBalloon();
			    	menuScreen.getGame().setLayoutMargin(getScreen().adX,getScreen().adY);
			    	menuScreen.getGame().showAdView(true);
			    	menuState = MenuState.PLAY_DLG_SHOW;
				}
				break;
				
			case PLAY_DLG_START_GAME:
				// Reached after closePlayDialog; the fade to the game starts only once the dialog
				// top has finished leaving.
				if (layerPlayDialog.menuPlayDialog.dlgTop.getActions().size == 0) {
					startToPlayGame();
				}
				break;
				
			case PLAY_DLG_SEND_AWAY:
				// The dialog top and its back button must both be idle before the dialog is hidden
				// and the menu is sent back in through MENU_MOVE.
				if ((layerPlayDialog.menuPlayDialog.dlgTop.getActions().size == 0) && (layerPlayDialog.btnBack.getActions().size == 0)) {
					layerPlayDialog.setVisible(false);
					layerEnvironment.menuEnvironment.sendInGameTitle();
					layerButtons.menuButtons.sendInButtons();
					layerSocialButtons.menuSocialButtons.sendInSocialButtons();
					
					menuState = MenuState.MENU_MOVE;
				}
				break;
				
			case PLAY_LEVEL_BTN_UP:
		    	// First of two steps for a level pick: wait for the tap animation, then start the
		    	// button's send-away. A null button skips the wait.
		    	layerPlayDialog.setTouchable(Touchable.disabled);
				if ((selectedLevelButton==null) || (selectedLevelButton.getActions().size == 0)) {
					layerPlayDialog.menuPlayDialog.sendAwayLevelButton(selectedLevelButton);
					menuState = MenuState.PLAY_LEVEL_BTN_ACTION;
				}
				break;
				
			case PLAY_LEVEL_BTN_ACTION:
				// Once the level button has left, hides the ad, closes the dialog and waits in
				// PLAY_DLG_START_GAME for it to leave before the fade begins.
				if ((selectedLevelButton==null) || (selectedLevelButton.getActions().size == 0)) {
					menuScreen.getGame().showAdView(false);
					closePlayDialog();
					menuState = MenuState.PLAY_DLG_START_GAME;
				}
				break;

			case PLAY_BACK_BTN_UP:
				// Reached by a tap on back or through onKeyBackPressed. Once the back button
				// settles, the dialog closes and PLAY_DLG_SEND_AWAY restores the menu.
				layerPlayDialog.setTouchable(Touchable.disabled);
		    	if (layerPlayDialog.btnBack.getActions().size == 0) {
		    		menuScreen.getGame().showAdView(false);
		    		closePlayDialog();
		    		menuState = MenuState.PLAY_DLG_SEND_AWAY;
		    	}
		    	break;
		    //play dialog states end
			    
		    //scores dialog states begin
			case MENU_SCORES_BTN_UP:
		    	// Same entry pattern as the play button: block input, wait for the scores button's
		    	// press animation, then open the dialog.
		    	layerButtons.setTouchable(Touchable.disabled);
		    	layerSocialButtons.setTouchable(Touchable.disabled);
		    	
		    	if (layerButtons.btnScores.getActions().size == 0) {
		    		openScoresDialog();
		    	}
				break;
				
			case SCORES_DLG_SEND_IN:
				if (layerScoresDialog.menuScoresDialog.dlgTop.getActions().size == 0) {
					layerScoresDialog.setTouchable(Touchable.enabled);
			    	hideBalloon();
					menuScreen.getGame().setLayoutMargin(getScreen().adX,getScreen().adY);
			    	menuScreen.getGame().showAdView(true);
					menuState = MenuState.SCORES_DLG_SHOW;
				}
				break;
				
			case SCORES_DLG_RESUME:
				// Shared return point after a leaderboard attempt. Touch comes back without
				// replaying the dialog's send-in animation.
				layerScoresDialog.setTouchable(Touchable.enabled);
				hideBalloon();
				menuState = MenuState.SCORES_DLG_SHOW;
				break;
				
			case SCORES_DLG_SEND_AWAY:
				if ((layerScoresDialog.menuScoresDialog.dlgTop.getActions().size == 0) && (layerScoresDialog.btnBack.getActions().size == 0)) {
					layerScoresDialog.setVisible(false);
					layerEnvironment.menuEnvironment.sendInGameTitle();
					layerButtons.menuButtons.sendInButtons();
					layerSocialButtons.menuSocialButtons.sendInSocialButtons();
					
					menuState = MenuState.MENU_MOVE;
				}
				break;

			case SCORES_BACK_BTN_UP:
		    	// No state change is needed here, because closeScoresDialog sets
		    	// SCORES_DLG_SEND_AWAY itself.
		    	layerScoresDialog.setTouchable(Touchable.disabled);
				if (layerScoresDialog.btnBack.getActions().size == 0) {
					menuScreen.getGame().showAdView(false);
					closeScoresDialog();
				}
				break;

			case SCORES_LEVEL_BTN_UP:
				// Waits for the tapped scoreboard button, starts its send-away and moves on; a
				// null button is not waited for.
				layerScoresDialog.setTouchable(Touchable.disabled);
				if ((scoreboardButton==null) || (scoreboardButton.getActions().size == 0)) {
					hideBalloon();
					layerScoresDialog.menuScoresDialog.sendAwayScoreButton(scoreboardButton);
					menuState = MenuState.SCORES_LEVEL_BTN_ACTION;
				}
				break;
				
			case SCORES_LEVEL_BTN_ACTION:
				// Asks for the leaderboard at the index scoreboardLevel-1, so level 3 asks for
				// index 2. Result 1 waits in SCORES_SWARM_LOGIN and result 2 in
				// SCORES_SWARM_LEADERBOARD, and handleScreenResumed finishes both; any other
				// result resumes the dialog at once.
				if ((scoreboardButton==null) || (scoreboardButton.getActions().size == 0)) {
					int showState = SwarmManager.showLeaderBoard(scoreboardLevel-1);
					
					if (showState==1) {
						setMenuState(MenuState.SCORES_SWARM_LOGIN);
					} else if (showState==2) {
						setMenuState(MenuState.SCORES_SWARM_LEADERBOARD);
					} else {
						setMenuState(MenuState.SCORES_DLG_RESUME);
					}
				}
				break;
				
			//help dialog states begin
			case MENU_HELP_BTN_UP:
		    	layerButtons.setTouchable(Touchable.disabled);
		    	layerSocialButtons.setTouchable(Touchable.disabled);
		    	
		    	if (layerButtons.btnHelp.getActions().size == 0) {
					openHelpDialog();
		    	}
				break;

			case HELP_DLG_SEND_IN:
				if (layerHelpDialog.menuHelpDialog.dlgTop.getActions().size == 0) {
					layerHelpDialog.setTouchable(Touchable.enabled);
			    	hideBalloon();
					menuScreen.getGame().setLayoutMargin(getScreen().adX,getScreen().adY);
			    	menuScreen.getGame().showAdView(true);
                    menuState = MenuState.HELP_DLG_SHOW;
				}
				break;
				
			case HELP_DLG_SEND_AWAY:
				// The help dialog is hidden only after both its top and its back button are idle,
				// then the menu returns through MENU_MOVE.
				if ((layerHelpDialog.menuHelpDialog.dlgTop.getActions().size == 0) && (layerHelpDialog.btnBack.getActions().size == 0)) {
					layerHelpDialog.setVisible(false);
					layerEnvironment.menuEnvironment.sendInGameTitle();
					layerButtons.menuButtons.sendInButtons();
					layerSocialButtons.menuSocialButtons.sendInSocialButtons();
					
					menuState = MenuState.MENU_MOVE;
				}
				break;
				
			case HELP_BACK_BTN_UP:
		    	layerHelpDialog.setTouchable(Touchable.disabled);
				if (layerHelpDialog.btnBack.getActions().size == 0) {
					menuScreen.getGame().showAdView(false);
					closeHelpDialog();
				}
				break;
				
				//credits dialog states begin
			case MENU_CREDITS_BTN_UP:
		    	layerButtons.setTouchable(Touchable.disabled);
		    	layerSocialButtons.setTouchable(Touchable.disabled);
		    	
				if (layerButtons.btnCredits.getActions().size == 0) {
					openCreditsDialog();
				}
				break;
				
			case CREDITS_DLG_SEND_IN:
				if (layerCreditsDialog.menuCreditsDialog.dlgTop.getActions().size == 0) {
					layerCreditsDialog.setTouchable(Touchable.enabled);
			    	hideBalloon();
					menuScreen.getGame().setLayoutMargin(getScreen().adX,getScreen().adY);
			    	menuScreen.getGame().showAdView(true);
					menuState = MenuState.CREDITS_DLG_SHOW;
				}
				break;
				
			case CREDITS_DLG_RESUME:
				// Shared return point for the three outside links below. Touch returns to the
				// credits dialog without a new send-in.
				layerCreditsDialog.setTouchable(Touchable.enabled);
				hideBalloon();
				menuState = MenuState.CREDITS_DLG_SHOW;
				break;
				
			case CREDITS_DLG_SEND_AWAY:
				if ((layerCreditsDialog.menuCreditsDialog.dlgTop.getActions().size == 0) && (layerCreditsDialog.btnBack.getActions().size == 0)) {
					layerCreditsDialog.setVisible(false);
					layerEnvironment.menuEnvironment.sendInGameTitle();
					layerButtons.menuButtons.sendInButtons();
					layerSocialButtons.menuSocialButtons.sendInSocialButtons();
					
					menuState = MenuState.MENU_MOVE;
				}
				break;
				
			// Each credits button follows the same steps. The UP state waits for the press
			// animation, starts a send-away and moves to ACTION. ACTION waits for that animation,
			// brings the button back to scale 1, sets CREDITS_DLG_RESUME and only then opens the
			// outside page.
			case CREDITS_MOREGAMES_BTN_UP:
		    	layerCreditsDialog.setTouchable(Touchable.disabled);
				if (layerCreditsDialog.btnMoreGames.getActions().size == 0) {
			    	hideBalloon();
					layerCreditsDialog.menuCreditsDialog.sendAwayMoreGamesButton();
					menuState = MenuState.CREDITS_MOREGAMES_BTN_ACTION;
				}
				break;

			case CREDITS_MOREGAMES_BTN_ACTION:
				if (layerCreditsDialog.btnMoreGames.getActions().size == 0) {
					resetActor(layerCreditsDialog.btnMoreGames,1,0);
					setMenuState(MenuState.CREDITS_DLG_RESUME);
	                getScreen().getGame().openPlayStoreURI(
	                        "http://play.google.com/store/search?q=pub:Example+Publisher",
	                        "market://search?q=pub:\"Example Publisher\"");
				}
				break;

			case CREDITS_INFO_BTN_UP:
				layerCreditsDialog.setTouchable(Touchable.disabled);
				if (layerCreditsDialog.btnInfo.getActions().size == 0) {
					hideBalloon();
					layerCreditsDialog.menuCreditsDialog.sendAwayInfoButton();
					menuState = MenuState.CREDITS_INFO_BTN_ACTION;
				}
				break;

			case CREDITS_INFO_BTN_ACTION:
				if (layerCreditsDialog.btnInfo.getActions().size == 0) {
					resetActor(layerCreditsDialog.btnInfo,1,0);
					setMenuState(MenuState.CREDITS_DLG_RESUME);
	                getScreen().getGame().openPlayStoreURI(
	                        "http://play.google.com/store/apps/details?id=com.talsavia.maxigolf",
	                        "market://details?id=com.talsavia.maxigolf");
				}
				break;

			case CREDITS_HOME_BTN_UP:
				layerCreditsDialog.setTouchable(Touchable.disabled);
				if (layerCreditsDialog.btnHomepage.getActions().size == 0) {
					hideBalloon();
					layerCreditsDialog.menuCreditsDialog.sendAwayHomepageButton();
					menuState = MenuState.CREDITS_HOME_BTN_ACTION;
				}
				break;

			case CREDITS_HOME_BTN_ACTION:
				if (layerCreditsDialog.btnHomepage.getActions().size == 0) {
					resetActor(layerCreditsDialog.btnHomepage,1,0);
					setMenuState(MenuState.CREDITS_DLG_RESUME);
	                getScreen().getGame().openURI("http://www.gamestudio.example");
				}
				break;
			case CREDITS_BACK_BTN_UP:
				// Once the back button settles, hides the ad and closes the dialog;
				// closeCreditsDialog sets the send-away state itself.
				layerCreditsDialog.setTouchable(Touchable.disabled);
		    	if (layerCreditsDialog.btnBack.getActions().size == 0) {
		    		menuScreen.getGame().showAdView(false);
					closeCreditsDialog();
		    	}
		    	break;
				
		    //settings dialog states begin
			case MENU_SETTINGS_BTN_UP:
		    	layerButtons.setTouchable(Touchable.disabled);
		    	layerSocialButtons.setTouchable(Touchable.disabled);

		    	if (layerButtons.btnSettings.getActions().size == 0) {
					openSettingsDialog();
		    	}
				break;
				
			case SETTINGS_DLG_SEND_IN:
				if (layerSettingsDialog.menuSettingsDialog.dlgTop.getActions().size == 0) {
					layerSettingsDialog.setTouchable(Touchable.enabled);
			    	hideBalloon();
					menuScreen.getGame().setLayoutMargin(getScreen().adX,getScreen().adY);
                    menuScreen.getGame().showAdView(true);
					menuState = MenuState.SETTINGS_DLG_SHOW;
				}
				break;

			case SETTINGS_DLG_RESUME:
				// Shared return point after the Swarm dashboard. Touch comes back on the settings
				// dialog alone.
				layerSettingsDialog.setTouchable(Touchable.enabled);
				hideBalloon();
				menuState = MenuState.SETTINGS_DLG_SHOW;
				break;
				
			case SETTINGS_DLG_SEND_AWAY:
				if ((layerSettingsDialog.menuSettingsDialog.dlgTop.getActions().size == 0) && (layerSettingsDialog.btnBack.getActions().size == 0)) {
					layerSettingsDialog.setVisible(false);
					layerEnvironment.menuEnvironment.sendInGameTitle();
					layerButtons.menuButtons.sendInButtons();
					layerSocialButtons.menuSocialButtons.sendInSocialButtons();
					
					menuState = MenuState.MENU_MOVE;
				}
				break;

			// Flips the stored music setting, stops or starts playback to match and swaps the
			// button image; for example, with music on, a tap stores off, stops playback and shows
			// btn_music_off. Touch comes back here directly, so no resume state is used.
			case SETTINGS_MUSIC_BTN_UP:
				layerSettingsDialog.setTouchable(Touchable.disabled);
		    	if (layerSettingsDialog.btnMusic.getActions().size == 0) {
		    		resetActor(layerSettingsDialog.btnMusic);
		    		hideBalloon();
		    		TextureRegion nextTexture;
		    		if (SettingsManager.isMusicOn()) {
		    			SettingsManager.setMusic(false);
		    			menuScreen.getGame().getMusicManager().stopMusic();
		    			nextTexture = getScreen().getAtlasGUI().findRegion("btn_music_off");
		    		} else {
		    			SettingsManager.setMusic(true);
		    			menuScreen.getGame().getMusicManager().playMusic(0, true, 1);
		    			nextTexture = getScreen().getAtlasGUI().findRegion("btn_music_on");
		    		}
					layerSettingsDialog.btnMusic.setTextureRegion(nextTexture,true);
					
					layerSettingsDialog.setTouchable(Touchable.enabled);
					menuState = MenuState.SETTINGS_DLG_SHOW;
		    	}
		    	break;

			// Same toggle as music, except that only the stored setting and the image change;
			// nothing starts or stops playing here.
			case SETTINGS_SOUND_BTN_UP:
				layerSettingsDialog.setTouchable(Touchable.disabled);
				if (layerSettingsDialog.btnSound.getActions().size == 0) {
		    		resetActor(layerSettingsDialog.btnSound);
		    		hideBalloon();
		    		TextureRegion nextTexture;
		    		if (SettingsManager.isSoundOn()) {
		    			SettingsManager.setSound(false);
		    			nextTexture = getScreen().getAtlasGUI().findRegion("btn_sound_off");
		    		} else {
		    			SettingsManager.setSound(true);
		    			nextTexture = getScreen().getAtlasGUI().findRegion("btn_sound_on");
		    		}
					layerSettingsDialog.btnSound.setTextureRegion(nextTexture,true);
	    			
					layerSettingsDialog.setTouchable(Touchable.enabled);
					menuState = MenuState.SETTINGS_DLG_SHOW;
		    	}
		    	break;

			case SETTINGS_SWARM_BTN_UP:
				layerSettingsDialog.setTouchable(Touchable.disabled);
				if (layerSettingsDialog.btnSwarm.getActions().size == 0) {
			    	hideBalloon();
					layerSettingsDialog.menuSettingsDialog.sendAwaySwarmButton();
					menuState = MenuState.SETTINGS_SWARM_BTN_ACTION;
				}
				break;
				
			case SETTINGS_SWARM_BTN_ACTION:
				// The state is set to SETTINGS_DLG_RESUME before the dashboard opens, so the next
				// update call restores touch on the settings dialog.
				if (layerSettingsDialog.btnSwarm.getActions().size == 0) {
					resetActor(layerSettingsDialog.btnSwarm,1,0);
					setMenuState(MenuState.SETTINGS_DLG_RESUME);
					SwarmManager.showDashboard();
				}
				break;
				
			case SETTINGS_BACK_BTN_UP:
				layerSettingsDialog.setTouchable(Touchable.disabled);
		    	if (layerSettingsDialog.btnBack.getActions().size == 0) {
		    		menuScreen.getGame().showAdView(false);
					closeSettingsDialog();
		    	}
		    	break;
			    
			case MENU_SWARM_BTN_UP:
				// Main-menu version of the dialog button steps. Its ACTION state returns through
				// MENU_RESUME, which turns input back on for the main and social buttons.
				layerButtons.setTouchable(Touchable.disabled);
				layerSocialButtons.setTouchable(Touchable.disabled);
				if (layerButtons.btnSwarmLogin.getActions().size == 0) {
			    	hideBalloon();
					layerButtons.menuButtons.sendAwaySwarmButton();
					menuState = MenuState.MENU_SWARM_BTN_ACTION;
				}
				break;
				
			case MENU_SWARM_BTN_ACTION:
				if (layerButtons.btnSwarmLogin.getActions().size == 0) {
					resetActor(layerButtons.btnSwarmLogin,1,0);
					setMenuState(MenuState.MENU_RESUME);
					SwarmManager.showDashboard();
				}
				break;
				
			case MENU_MOREGAMES_BTN_UP:
				layerButtons.setTouchable(Touchable.disabled);
				layerSocialButtons.setTouchable(Touchable.disabled);
				if (layerButtons.btnMoreGames.getActions().size == 0) {
			    	hideBalloon();
					layerButtons.menuButtons.sendAwayMoreGamesButton();
					menuState = MenuState.MENU_MOREGAMES_BTN_ACTION;
				}
				break;

			case MENU_MOREGAMES_BTN_ACTION:
				if (layerButtons.btnMoreGames.getActions().size == 0) {
					resetActor(layerButtons.btnMoreGames,1,0);
					setMenuState(MenuState.MENU_RESUME);
	                getScreen().getGame().openPlayStoreURI(
	                        "http://play.google.com/store/search?q=pub:Example+Publisher",
	                        "market://search?q=pub:\"Example Publisher\"");
				}
				break;

				
			case MENU_FACEBOOK_BTN_UP:
				// The social buttons follow the same two steps and call the matching send*Message
				// method once the button has left.
				layerButtons.setTouchable(Touchable.disabled);
				layerSocialButtons.setTouchable(Touchable.disabled);
				if (layerSocialButtons.btnFacebook.getActions().size == 0) {
			    	hideBalloon();
					layerSocialButtons.menuSocialButtons.sendAwayFacebookButton();
					menuState = MenuState.MENU_FACEBOOK_BTN_ACTION;
				}
				break;
				
			case MENU_FACEBOOK_BTN_ACTION:
				if (layerSocialButtons.btnFacebook.getActions().size == 0) {
					resetActor(layerSocialButtons.btnFacebook,1,0);
					setMenuState(MenuState.MENU_RESUME);
					sendFacebookMessage();
				}
				break;
			case MENU_TWITTER_BTN_UP:
				layerButtons.setTouchable(Touchable.disabled);
				layerSocialButtons.setTouchable(Touchable.disabled);
				if (layerSocialButtons.btnTwitter.getActions().size == 0) {
			    	hideBalloon();
			    	layerSocialButtons.menuSocialButtons.sendAwayTwitterButton();
					menuState = MenuState.MENU_TWITTER_BTN_ACTION;
				}
				break;
				
			case MENU_TWITTER_BTN_ACTION:
				if (layerSocialButtons.btnTwitter.getActions().size == 0) {
					resetActor(layerSocialButtons.btnTwitter,1,0);
					setMenuState(MenuState.MENU_RESUME);
					sendTwitterMessage();
				}
				break;
			case MENU_GOOGLE_BTN_UP:
				layerButtons.setTouchable(Touchable.disabled);
				layerSocialButtons.setTouchable(Touchable.disabled);
				if (layerSocialButtons.btnGoogle.getActions().size == 0) {
			    	hideBalloon();
			    	layerSocialButtons.menuSocialButtons.sendAwayGoogleButton();
					menuState = MenuState.MENU_GOOGLE_BTN_ACTION;
				}
				break;
					
			case MENU_GOOGLE_BTN_ACTION:
				if (layerSocialButtons.btnGoogle.getActions().size == 0) {
					resetActor(layerSocialButtons.btnGoogle,1,0);
					setMenuState(MenuState.MENU_RESUME);
					sendGoogleMessage();
				}
				break;
				
			//exit dialog states begin
			case EXIT_DLG_SEND_IN:
				// Mirrors the other dialogs: input and the ad banner wait until the dialog top
				// settles.
				if (layerExitDialog.menuExitDialog.dlgTop.getActions().size == 0) {
					layerExitDialog.setTouchable(Touchable.enabled);
			    	hideBalloon();
					menuScreen.getGame().setLayoutMargin(getScreen().adX,getScreen().adY);
					menuScreen.getGame().showAdView(true);
					menuState = MenuState.EXIT_DLG_SHOW;
				}
				break;
				
			case EXIT_DLG_SEND_AWAY:
				// Waits on the No button instead of a back button, because No is what dismisses
				// this dialog.
				if ((layerExitDialog.menuExitDialog.dlgTop.getActions().size == 0) && (layerExitDialog.btnNo.getActions().size == 0) ) {
					layerExitDialog.setVisible(false);
					layerEnvironment.menuEnvironment.sendInGameTitle();
					layerButtons.menuButtons.sendInButtons();
					layerSocialButtons.menuSocialButtons.sendInSocialButtons();
					
					menuState = MenuState.MENU_MOVE;
				}
				break;
				
			case EXIT_YES_BTN_UP:
				// Once Yes settles, hides the ad and sets the overlay alpha to 0 before moving to
				// EXIT_GAME.
				layerExitDialog.setTouchable(Touchable.disabled);
				if (layerExitDialog.btnYes.getActions().size == 0) {
					menuScreen.getGame().showAdView(false);
					fadeAlpha = 0.0f;
					menuState = MenuState.EXIT_GAME;
				}
				break;
				
			case EXIT_NO_BTN_UP:
				layerExitDialog.setTouchable(Touchable.disabled);
				// Once No settles, hides the ad and closes the dialog, which sets
				// EXIT_DLG_SEND_AWAY.
				if (layerExitDialog.btnNo.getActions().size == 0) {
					menuScreen.getGame().showAdView(false);
					closeExitDialog();
				}
				break;
				
			case EXIT_GAME:
				// Draws the overlay at its current alpha, which is 0 when coming from
				// EXIT_YES_BTN_UP, and asks libGDX to close the application with no gradual fade
				// first.
				drawFade();
				Gdx.app.exit();
				break;
			default:
				break;
		}

	}
}
