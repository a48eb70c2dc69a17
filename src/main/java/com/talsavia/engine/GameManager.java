/*
 * Runs one round of a ball-and-hole game on a scene2d stage. It builds the layer tree, routes
 * touches to aiming, shooting or panning, moves balls and the view, keeps the clock and score, and
 * drives the pause and game-over dialogs. Two gesture listeners share touchDownActor and
 * touchedBall: the one on the actors layer handles a grabbed ball, and the one on the stage pans
 * the world. update advances a state machine over gameState on each call, and most states wait for
 * an actor's scene2d actions to run out before moving on. The elapsed time is System.nanoTime
 * minus paused time, and it doubles as the score.
 */
package com.talsavia.engine;

import com.talsavia.engine.actors.Ball;
import com.talsavia.engine.data.Data;
import com.talsavia.engine.data.GameState;
import com.talsavia.engine.layers.GameActorsLayer;
import com.talsavia.engine.layers.GameBackLayer;
import com.talsavia.engine.layers.GameHUDCenterTopLayer;
import com.talsavia.engine.layers.GameHUDLayer;
import com.talsavia.engine.layers.GameHUDLeftTopLayer;
import com.talsavia.engine.layers.GameHUDRightTopLayer;
import com.talsavia.engine.layers.GameOverDialogLayer;
import com.talsavia.engine.layers.GamePauseDialogLayer;
import com.talsavia.engine.layers.GameWorldLayer;
import com.talsavia.engine.screens.EndScreen;
import com.talsavia.engine.screens.GameScreen;
import com.talsavia.engine.screens.MenuScreen;
import com.talsavia.engine.swiper.SwipeHandler;
import com.talsavia.engine.swiper.SwipeTriStrip;
import com.talsavia.maxigolf.graphics.RendererUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.moribitotech.mtx.AbstractGameManager;

public class GameManager extends AbstractGameManager {
	
	// Status
	private GameState gameState;
	
	// Game time
	private long gameStartTime;
	/**
	 * All four time values are in nanoseconds from System.nanoTime, and pausePassedTime is the
	 * total that drawScore subtracts from the clock.
	 */
	private long gamePassedTime;
	private long pausePassedTime;
	private long pauseStartTime;
	
	// POV
	public float povX;
	/**
	 * The view offset grows as the finger moves left or down, because swipeGameWorld subtracts the
	 * drag delta.
	 */
	public float povY;
	/**
	 * The last pan step per axis; update keeps applying it with decay after the finger lifts,
	 * giving the world a glide.
	 */
	public float povDeltaX;
	public float povDeltaY;
	public boolean isChangedPOV;
	
	// Layers
	public GameWorldLayer layerWorld;
	public GameBackLayer layerBack;
	public GameActorsLayer layerActors;
	public GameHUDLayer layerHUD;
	public GameHUDLeftTopLayer layerHUDLeftTop;
	public GameHUDCenterTopLayer layerHUDCenterTop;
	public GameHUDRightTopLayer layerHUDRightTop;
	public GameOverDialogLayer layerWinDialog;
	public GamePauseDialogLayer layerPauseDialog;
	
	// Game info
	private enum TouchedActor {
		NULL, BALL, BALL_IN_WATER, TILEMAP
	}
	/**
	 * Set by touchDown in one of the two listeners and reset to NULL on every touchUp, it decides
	 * which listener handles pan and release. The two listeners stay exclusive because the stage
	 * listener only claims a touch while this is NULL.
	 */
	private TouchedActor touchDownActor;	// Which Actor was touched
	/**
	 * Holds the Ball under an active aim or water drag; solveBalls leaves it unmoved in
	 * collisions.
	 */
	private Ball touchedBall;				// Which Actor is touched
	/**
	 * Measured in seconds, since it is compared with gameScreen.getSecondsTime.
	 */
	private final float GAME_OVER_IDLE_TIME = 2.0f;
	private Color color = new Color();
	
	// Swipe
	public boolean isSwipeDrawing;
	/**
	 * Alpha of the swipe arrow; update lowers it by 0.02 per running frame once isSwipeFade is
	 * set, so a fade lasts about 50 calls.
	 */
	public float fadeSwipe = 1.0f;
	private boolean isSwipeFade;
	public SwipeTriStrip tris;
	public SwipeHandler swiper;
	public float swipePovX = 0.0f;
	public float swipePovY = 0.0f;
	public int swipeColor = Data.WHITE;
	
	// Others
	public boolean canCrowdOoh = true;
	
	// Sounds
	private AudioManager audioManager;
	
	// Objects
	private GameScreen gameScreen;
	
	// Game attributes
	public int score = 0;
	public int numOfBalls = Data.MAX_BALLS;
	private float gameOverTimer;
	public boolean isGameOver = false;
	/**
	 * 0 ends the round on the end screen, 1 quits to the menu after fading out, and 2 restarts the
	 * level once the pause dialog has left.
	 */
	private int quitMode = 0;
	/**
	 * Alpha of the full-screen black overlay drawn by drawFade; 1 is opaque.
	 */
	private float fadeAlpha;
	
	/**
	 * The order matters: setUpWorld creates the layers that the listeners, hideBalloon and
	 * startLevel all reach into, so it has to run first.
	 */
	public GameManager(GameScreen _gameScreen) {
		super(_gameScreen.getStage());
		gameScreen = _gameScreen;
		
		// Init sound manager
		audioManager = new AudioManager();
		
		// ---------------------
		// Arrow
		// ---------------------
		
		// Swipe
		tris = new SwipeTriStrip(gameScreen.getTextureArrowWhite()
				, gameScreen.getTextureArrowRed()
				, gameScreen.getTextureArrowYellow()
				, gameScreen.getTextureArrowOrange()
				);
		// The swipe handler turns finger points into the arrow path drawn by tris and into the
		// shot input.
		swiper = new SwipeHandler(25);
		
		// Set up World	
		setUpWorld();
		
		// ---------------------
		// Logic
		// ---------------------
				
		// Set up Touch Listeners
		setUpBallListener();
		setUpTileMapListener();
		
		// Init values
		gameOverTimer = GAME_OVER_IDLE_TIME;
		// Starting opaque lets GAME_FADE_IN lighten the screen by 0.04 per call, about 25 calls.
		fadeAlpha = 1.0f;
		hideBalloon();
		// HUD and dialog layers start deaf to touches, so only the world takes input until the
		// fade-in and HUD entrance finish.
		layerHUD.setTouchable(Touchable.disabled);
		layerHUDLeftTop.setTouchable(Touchable.disabled);
		layerHUDCenterTop.setTouchable(Touchable.disabled);
		layerHUDRightTop.setTouchable(Touchable.disabled);
		layerWinDialog.setTouchable(Touchable.disabled);
		layerPauseDialog.setTouchable(Touchable.disabled);
		layerWinDialog.setVisible(false);
		layerPauseDialog.setVisible(false);
		
		// Starting level
		startLevel(0);
		
		// Start the Game
		setGameStatus(GameState.GAME_FADE_IN);
	}
	
	// Set up game World (and layers)
	public void setUpWorld() {
		float gameW = gameScreen.getGame().screenWidthMax;
		float gameH = gameScreen.getGame().screenHeightMax;
		
		// layerWorld is the one actor put on the stage, and every other layer is its child.
		layerWorld = new GameWorldLayer(this, 0f, 0f, gameW, gameH);
		layerBack = new GameBackLayer(this, 0f, 0f, gameW, gameH);
		layerActors = new GameActorsLayer(this, 0f, 0f, gameW, gameH);
		layerHUD = new GameHUDLayer(this, 0f, 0f, 1f, 1f);
		layerHUDLeftTop = new GameHUDLeftTopLayer(this, 0f, 0f, 1f, 1f);
		layerHUDCenterTop = new GameHUDCenterTopLayer(this, 0f, 0f, gameW, 1f);
		layerHUDRightTop = new GameHUDRightTopLayer(this, 0f, 0f, 1f, 1f);
		layerWinDialog = new GameOverDialogLayer(this, 0f, 0f, gameW, gameH);
		layerPauseDialog = new GamePauseDialogLayer(this, 0f, 0f, gameW, gameH);
		
		// Add layers to world
		layerWorld.addActor(layerBack);
		layerWorld.addActor(layerActors);
		layerWorld.addActor(layerHUD);
		layerWorld.addActor(layerHUDLeftTop);
		layerWorld.addActor(layerHUDCenterTop);
		layerWorld.addActor(layerHUDRightTop);
		layerWorld.addActor(layerWinDialog);
		layerWorld.addActor(layerPauseDialog);
		
		// Add game world to stage
		getStage().addActor(layerWorld);
	}
	
	// --------------------------
	// Sound
	// --------------------------
	
	public void playSoundBump() {
		audioManager.playSound(gameScreen.soundBallBump, 1f);
	}
	
	public void playSoundPlop() {
		audioManager.playSound(gameScreen.soundBallPlop, 1f);
	}
	
	public void playSoundCollision() {
		audioManager.playSound(gameScreen.soundBallCollision, 1f);
	}
	
	public void playSoundDrop() {
		// A drop also blocks the crowd sound until the next shot sets canCrowdOoh again.
		canCrowdOoh = false;
		audioManager.playSound(gameScreen.soundBallDrop, 1f);
	}
	
	public void playSoundCrowdOoh() {
		// Plays at most once until canCrowdOoh is set again, so repeated calls during one shot
		// stay silent.
		if (canCrowdOoh) {
			audioManager.playSound(gameScreen.soundCrowdOoh, 1f);
			canCrowdOoh = false;
		}
	}
	
	public void playSoundCrowdGo() {
		audioManager.playSound(gameScreen.soundCrowdGo, 1f);
	}
	
	public void playSoundCrowdApplause() {
		audioManager.playSound(gameScreen.soundCrowdApplause, 1f);
	}
	
	public void playSoundWhoosh() {
		audioManager.playSound(gameScreen.soundWhoosh, 1f);
	}
	
	public void playSoundWater() {
		audioManager.playSound(gameScreen.soundWater, 1f);
	}
	
	public void playSoundButton() {
		audioManager.playSound(gameScreen.soundButton, 1f);
	}
	
	public void playSoundDialog() {
		audioManager.playSound(gameScreen.soundDialog, 1f);
	}
	
	// --------------------------
	// Touch Listeners Set UP
	// --------------------------
	
	private void setUpBallListener() {
		// On the actors layer this listener sees a touch on a ball before the stage listener does,
		// since the event bubbles up toward the root. That lets it set touchDownActor first, so
		// the world does not also pan.
		layerActors.addListener(new ActorGestureListener() {
			
			// Cached at touchDown in stage coordinates so pan can measure how far the finger has
			// moved from the ball.
			float ballCenterX;
			float ballCenterY;
			float ballRadius2;
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Acts only while running and no other touch owns the game, so a second finger
				// cannot take over a drag already under way.
				if (gameState == GameState.GAME_RUNNING && touchDownActor == TouchedActor.NULL) {
					if (getTouchDownTarget() instanceof Ball) {
						swipeColor = Data.WHITE;
						touchedBall = (Ball) getTouchDownTarget();
						touchedBall.toFront();
						
						ballCenterX = touchedBall.getX() + touchedBall.w2;
						ballCenterY = touchedBall.getY() + touchedBall.h2;
						// The squared radius of a dead zone 10 units inside the ball's half-width,
						// e.g. w2 = 32 gives 22² = 484. Drags are ignored until the finger leaves
						// this circle.
						ballRadius2 = (touchedBall.w2 - 10) * (touchedBall.w2 - 10);
						
						// A ball in water is not shot; it is dragged to a new spot, shown by the
						// ballStatus ghost.
						if (touchedBall.isWatered()) {
							touchDownActor = TouchedActor.BALL_IN_WATER;
							isSwipeDrawing = swiper.touchDown(ballCenterX, ballCenterY);
							layerHUDCenterTop.gameHUD.setText("Drop Ball");
							// The exit stays blocked until pan finds a valid spot for the ghost.
							touchedBall.canExitFromWater = false;
							
							// Init Watered Ball Status element
							layerActors.ballStatus.setPosition(touchedBall.getX(), touchedBall.getY());
							layerActors.ballStatus.setTextureRegion(getScreen().getAtlasBalls().findRegion("ball01"), true);
							layerActors.ballStatus.setVisible(true);
							layerActors.ballStatus.toFront();
						} else {
							// Touching an untouchable ball claims nothing here, so touchDownActor
							// stays NULL and the stage listener pans the world instead.
							if (touchedBall.isTouchable()) {
								touchedBall.saveStartPos();
								touchDownActor = TouchedActor.BALL;
								layerHUDCenterTop.gameHUD.setText("Shoot Ball");
								isSwipeDrawing = swiper.touchDown(ballCenterX, ballCenterY);
							}
						}
						
						// Any claimed touch restarts the arrow fully opaque and with no drift from
						// panning.
						if (touchDownActor != TouchedActor.NULL) {
							isSwipeFade = false;
							fadeSwipe = 1f;
							swipePovX = 0.0f;
							swipePovY = 0.0f;
							tris.update(swiper.path());
						}
					}
					
					super.touchDown(event, x, y, pointer, button);
				}
			}
			
			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				if (gameState == GameState.GAME_RUNNING) {
					if (touchDownActor == TouchedActor.BALL) {
						super.pan(event, x, y, deltaX, deltaY);
						// Check if ball is touchable
						if (touchedBall.isTouchable()) {
							if (isSwipeDrawing) {
								// Check if can Swipe
								float dx = x - ballCenterX;
								float dy = y - ballCenterY;
								float dist = dx * dx + dy * dy;
								
								// Only points outside the dead zone reach the swipe handler, so a
								// tap on the ball draws no arrow.
								if (dist > ballRadius2) {
									isSwipeDrawing = true;
									
									// After more than 21 swipe points the arrow turns yellow.
									if (swiper.getNumOfPoints() > 21) {
										swipeColor = Data.YELLOW;
									}
									
									// A return of -1 cancels the shot and frees the touch, 1
									// redraws the arrow, and any other value leaves things as they
									// are.
									switch(swiper.touchDragged(x, y)) {
									case -1:
										touchDownActor = TouchedActor.NULL;
										touchedBall = null;
										isSwipeDrawing = false;
										layerHUDCenterTop.gameHUD.setText("");
										break;
									case 1:
										tris.update(swiper.path());
										break;
									}
									
								}
							}
						}
					} else if (touchDownActor == TouchedActor.BALL_IN_WATER) {
						super.pan(event, x, y, deltaX, deltaY);
						
						// Adds the view offset to turn the screen point into a map point. The
						// ghost is then placed back in screen space by subtracting the offset and
						// the half-size.
						touchedBall.findExitFromWater(povX + x, povY + y);
						layerActors.ballStatus.setPosition(touchedBall.waterX - touchedBall.w2 - povX, touchedBall.waterY - touchedBall.h2 - povY);
						// A spot marked as a valid exit is revoked when the ghost overlaps another
						// actor, which gives it a second check.
						if (touchedBall.canExitFromWater) {
							touchedBall.canExitFromWater = !layerActors.isBallInCollision(layerActors.ballStatus);
						}
						
						// The ghost shows the ball01 region on a blocked spot and ball04 on a
						// valid exit, and the line from the ball turns red or white to match.
						String strBallStatusName = "ball01";
						if (touchedBall.canExitFromWater) {
							strBallStatusName = "ball04";
							swipeColor = Data.WHITE;
						} else {
							swipeColor = Data.RED;
						}
						layerActors.ballStatus.setTextureRegion(getScreen().getAtlasBalls().findRegion(strBallStatusName), true);
						
						isSwipeDrawing = swiper.touchDraggedLine(layerActors.ballStatus.getX() + layerActors.ballStatus.w2
								, layerActors.ballStatus.getY() + layerActors.ballStatus.h2);
						// When the line can no longer be drawn, the touch is dropped without
						// moving the ball.
						if (!isSwipeDrawing) {
							touchDownActor = TouchedActor.NULL;
							touchedBall = null;
						} else {
							tris.update(swiper.path());
						}
					}
				}
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The centre HUD prompt is cleared on every release, whatever the state.
				layerHUDCenterTop.gameHUD.setText("");
				if (gameState == GameState.GAME_RUNNING) {
					if (touchDownActor == TouchedActor.BALL) {
						super.touchUp(event, x, y, pointer, button);
						if (touchedBall.isTouchable()) {
							if (isSwipeDrawing) {
								// Starts the arrow fade whether or not the release produces a
								// shot.
								isSwipeFade = true;
								fadeSwipe = 1f;
								
								// A true result means the swipe made a shot: the ball gets
								// swiper.input(), the whoosh plays, and the crowd sound is allowed
								// again.
								isSwipeDrawing = swiper.touchUp(x, y);
								if (isSwipeDrawing) {
									playSoundWhoosh();
									canCrowdOoh = true;
									touchedBall.shotBall(swiper.input());
									tris.update(swiper.path());
								}
							}
						}
					} else if (touchDownActor == TouchedActor.BALL_IN_WATER) {
						super.touchUp(event, x, y, pointer, button);
						layerActors.ballStatus.setVisible(false);
						// The ball is placed at the ghost's last position, and fadeSwipe is set to
						// 0 so no arrow is left showing.
						touchedBall.exitFromWater(layerActors.ballStatus.getX(), layerActors.ballStatus.getY());
						isSwipeFade = false;
						fadeSwipe = 0f;
						isSwipeDrawing = swiper.touchUp(x, y);
						if (isSwipeDrawing) {
							tris.update(swiper.path());
						}
					}
				}
				
				// Cleared after every release so the next touch starts with neither listener
				// owning the game.
				touchDownActor = TouchedActor.NULL;
				touchedBall = null;
			}
		});
	}
	
	private void setUpTileMapListener() {
		getStage().addListener(new ActorGestureListener() {
			
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// By operator precedence this reads (running and no touch owner) or isGameOver, so
				// after a win the world can be panned at any time.
				if (gameState == GameState.GAME_RUNNING && touchDownActor == TouchedActor.NULL || isGameOver) {
					boolean canSwipe = false;
					// A panning touch may start on empty map or on an untouchable ball, but never
					// on a touchable ball.
					if (!(getTouchDownTarget() instanceof Ball)) {
						canSwipe = true;
					} else {
						Ball ball = (Ball) getTouchDownTarget();
						if (!ball.isTouchable()) {
							canSwipe = true;
						}
					}
					
					if (canSwipe) {
						touchDownActor = TouchedActor.TILEMAP;
						super.touchDown(event, x, y, pointer, button);
					}
				}
			}
			
			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				if (gameState == GameState.GAME_RUNNING && touchDownActor == TouchedActor.TILEMAP || isGameOver) {
					super.pan(event, x, y, deltaX, deltaY);
					// Each pan step moves the view and balls and stores the step, so the glide in
					// update picks up from the last one.
					swipeGameWorld(deltaX, deltaY);
				}
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (gameState == GameState.GAME_RUNNING && touchDownActor == TouchedActor.TILEMAP || isGameOver) {
					super.touchUp(event, x, y, pointer, button);
				}
				touchDownActor = TouchedActor.NULL;
			}
		});
	}
	
	// --------------------------
	// Gameplay
	// --------------------------
	
	// Check if all balls are in the hole
	private boolean checkAllBallsInHole() {
		boolean retValue = true;
		
		// An empty ball list counts as all balls in the hole.
		for (int i = 0; i < layerActors.balls.size; i++) {
			if (!layerActors.balls.get(i).isMinimizedInHole()) {
				retValue = false;
				break;
			}
		}
		return retValue;
	}
	
	private void checkActorsCollision() {
		for (int i = 0; i < layerActors.balls.size; i++) {
			if (layerActors.balls.get(i).isCollisionable()) {
			
				// j starts at i+1, so each pair is tested once. Distance is taken between ball
				// origins and compared in squared form to avoid a square root.
				for (int j = i+1; j < layerActors.balls.size; j++) {
					if (layerActors.balls.get(j).isCollisionable()) {
						
						float dx = (layerActors.balls.get(j).getX() - layerActors.balls.get(i).getX());
						float dy = (layerActors.balls.get(j).getY() - layerActors.balls.get(i).getY());
						if (dx * dx + dy * dy < Data.MIN_BALL_DISTANCE2) {
							playSoundCollision();
							solveBalls(layerActors.balls.get(i), layerActors.balls.get(j));
						}
					}
				}
			}
		}
	}
	
	/**
	 * Pushes two overlapping balls apart and swaps their velocity along the line joining them. The
	 * touched ball is neither moved nor given a new speed.
	 */
	private void solveBalls(Ball ballA, Ball ballB) {
		float x1 = ballA.getX();
		float y1 = ballA.getY();
		float x2 = ballB.getX();
		float y2 = ballB.getY();
		float dx = x2 - x1;
		float dy = y2 - y1;
		
		double d = Math.sqrt(dx * dx + dy * dy);
		// Each ball is set 32 units from the midpoint along the normal, so the two end up 64 units
		// apart.
		int radius = 32;
		
		// Normal
		double nx = (dx / d);
		double ny = (dy / d);
		
		// Example: A at (0,0) and B at (40,0) give d = 40, normal (1,0) and midpoint (20,0), so A
		// moves to (-12,0) and B to (52,0).
		float mx = (x2 + x1) / 2;
		float my = (y2 + y1) / 2;
		float curX;
		float curY;
		
		if (ballA != touchedBall) {
			curX = ballA.getX();
			curY = ballA.getY();
			ballA.setX((float) (mx - radius * nx));
			ballA.setY((float) (my - radius * ny));
			// A push into a tile wall is undone, so that ball keeps its old position.
			if (ballA.checkTileWall()) {
				ballA.setX(curX);
				ballA.setY(curY);
			}
		}
		if (ballB != touchedBall) {
			curX = ballB.getX();
			curY = ballB.getY();
			ballB.setX((float) (mx + radius * nx));
			ballB.setY((float) (my + radius * ny));
			if (ballB.checkTileWall()) {
				ballB.setX(curX);
				ballB.setY(curY);
			}
		}
		
		// Exchange the speed component along the normal
		double pVector = (ballA.speedX - ballB.speedX) * nx +
				(ballA.speedY - ballB.speedY) * ny;
		double vx = pVector * nx;
		double vy = pVector * ny;
		if (ballA != touchedBall) {
			ballA.changeSpeedVector(-vx, -vy);
		}
		if (ballB != touchedBall) {
			ballB.changeSpeedVector(vx, vy);
		}
	}
	
	/**
	 * Each call shrinks the glide by 8% and zeroes an axis once it drops to 1 or below. A step of
	 * 10 fades out after about 28 calls.
	 */
	private void slowDownSwipe() {
		if (povDeltaX != 0) {
			if (Math.abs(povDeltaX) > 1) {
				povDeltaX *= 0.92;
			} else {
				povDeltaX = 0;
			}
		}
		if (povDeltaY != 0) {
			if (Math.abs(povDeltaY) > 1) {
				povDeltaY *= 0.92;
			} else {
				povDeltaY = 0;
			}
		}
	}
	
	private void swipeGameWorld(float deltaX, float deltaY) {
		// The offset moves against the finger, and the delta is stored for the glide in update.
		povX -= deltaX;
		povY -= deltaY;
		povDeltaX = deltaX;
		povDeltaY = deltaY;
		
		// A move past the tile map's swipe limits is undone and that axis's glide stopped, so the
		// view stops at the edge.
		if (povX < layerBack.tileMapBatch.SWIPE_MIN_X || povX > layerBack.tileMapBatch.SWIPE_MAX_X) {
			povX += povDeltaX;
			povDeltaX = 0;
		}
		
		if (povY < layerBack.tileMapBatch.SWIPE_MIN_Y || povY > layerBack.tileMapBatch.SWIPE_MAX_Y) {
			povY += povDeltaY;
			povDeltaY = 0;
		}
		
		// Accumulates the applied scroll since the last aim started; touchDown resets it.
		swipePovX += povDeltaX;
		swipePovY += povDeltaY;
		Ball ball;
		// Balls are shifted by the same delta that moved the view, so they stay fixed on the map
		// while the camera moves.
		for (int i = 0; i < layerActors.getChildren().size; i++) {
			if (layerActors.getChildren().get(i) instanceof Ball) {
				ball = (Ball) layerActors.getChildren().get(i);
				ball.setPosition(ball.getX() + povDeltaX, ball.getY() + povDeltaY);
			}
		}
	}
	
	// --------------------------
	// Objects Status
	// --------------------------
	public GameScreen getScreen() {
		return gameScreen;
	}
	
	public void setGameStatus(GameState _gameStatus) {
		gameState = _gameStatus;
	}
	
	public GameState getGameStatus() {
		return gameState;
	}
	
	// Reset Actor
	private void resetActor(Actor actor) {
		actor.clearActions();
		actor.setScale(1f);
		actor.setRotation(0);
	}
	
	// Reset Actor
	public void resetActor(Actor actor, float scale, float rotate) {
		actor.clearActions();
		// A negative scale leaves the actor's scale as it is and only resets actions and rotation.
		if (scale >= 0) {
			actor.setScale(scale);
		}
		actor.setRotation(rotate);
	}
	
	// --------------------------
	// Game pauses
	// --------------------------
	
	// Pause Game if Screen is not visible
	public void handleScreenPaused() {
		// Only a running game is paused by the screen, and the pause start time is recorded so the
		// clock can skip the gap on resume.
		if (getGameStatus() == GameState.GAME_RUNNING) {
			setGameStatus(GameState.GAME_PAUSED_SCREEN);
			pauseStartTime = System.nanoTime();
		}
	}
	
	// Resume Game if Screen is visible
	public void handleScreenResumed() {
		if (getGameStatus() == GameState.GAME_PAUSED_SCREEN) {
			// Adding the gap to pausePassedTime keeps drawScore from counting time spent off
			// screen.
			pausePassedTime += System.nanoTime() - pauseStartTime;
			layerHUD.setTouchable(Touchable.enabled);
			setGameStatus(GameState.GAME_RUNNING);
		}
	}
	
	// Pause Screen & Game Physics for Pause Button
	public void handleButtonPaused() {
		// Only records the time; the state change to a pause state is made by the caller, as
		// onKeyBackPressed shows.
		pauseStartTime = System.nanoTime();
	}
	
	// Resume Screen & Game Physics for Pause Button
	public void handleButtonResumed() {
		pausePassedTime += System.nanoTime() - pauseStartTime;
		layerHUD.setTouchable(Touchable.enabled);
		setGameStatus(GameState.GAME_RUNNING);
	}
	
	// --------------------------
	// Key Back Pressed
	// --------------------------
	public void onKeyBackPressed() {
		switch(gameState) {
		case GAME_RUNNING:
			// Back while running goes through the same path as the pause button, and back while
			// paused acts like the continue button.
			handleButtonPaused();
			setGameStatus(GameState.GAME_PAUSE_BTN_UP);
			break;
		case GAME_PAUSED:
			setGameStatus(GameState.PAUSE_CONTINUE_BTN_ACTION);
			break;
		}
	}
	
	// --------------------------
	// Open-Close Dialogs
	// --------------------------
	public void openPauseDialog() {
		playSoundDialog();
		
		resetActor(layerHUD.btnPause);
		
		// Initial values of pause dialog
		getScreen().calculateAdPosition(layerPauseDialog.gamePauseDialog);
		layerPauseDialog.gamePauseDialog.updatePosition();
		layerPauseDialog.gamePauseDialog.sendInDialogBack();
		layerHUD.setTouchable(Touchable.disabled);
		layerPauseDialog.setVisible(true);
		setGameStatus(GameState.PAUSE_DLG_BACK_SEND_IN);
	}
	
	public void closePauseDialog() {
		playSoundDialog();
		
		resetActor(layerPauseDialog.btnContinue);
		
		// Initial values of close pause dialog
		layerPauseDialog.gamePauseDialog.sendAwayDialog();
		layerPauseDialog.setTouchable(Touchable.disabled);
		setGameStatus(GameState.PAUSE_DLG_SEND_AWAY);
	}
	
	public void restartGame() {
		playSoundDialog();
		resetActor(layerPauseDialog.btnRestart);
		
		// Restart leaves the same way as continue, but mode 2 makes PAUSE_DLG_BACK_SEND_AWAY
		// restart the level.
		quitMode = 2;
		layerPauseDialog.gamePauseDialog.sendAwayDialog();
		layerPauseDialog.setTouchable(Touchable.disabled);
		layerHUD.setTouchable(Touchable.disabled);
		setGameStatus(GameState.PAUSE_DLG_SEND_AWAY);
	}
	
	public void quitGame() {
		playSoundDialog();
		
		resetActor(layerPauseDialog.btnQuit);
		
		quitMode = 1;
		// Setting the overlay transparent lets GAME_FADE_OUT darken the screen from clear after
		// the dialog leaves.
		fadeAlpha = 0f;
		layerPauseDialog.gamePauseDialog.sendAwayDialog();
		layerPauseDialog.setTouchable(Touchable.disabled);
		layerHUD.setTouchable(Touchable.disabled);
		setGameStatus(GameState.PAUSE_DLG_SEND_AWAY);
	}
	
	public void openWinDialog() {
		playSoundCrowdApplause();
		
		// Initial values of win dialog
		layerWinDialog.gameOverDialog.sendInDialog();
		layerWinDialog.setVisible(true);
		// Marks a point two seconds ahead, and GAME_OVER_DLG_START and END each wait one idle
		// period from it.
		gameOverTimer = gameScreen.getSecondsTime() + GAME_OVER_IDLE_TIME;
		// isGameOver re-enables world panning through the stage listener for the rest of the
		// dialog.
		isGameOver = true;
		setGameStatus(GameState.GAME_OVER_DLG_SEND_SCORE);
	}
	
	// --------------------------
	// Show-Hide Balloon Message
	// --------------------------
	public void showBalloon(String strText) {
		layerPauseDialog.dlgBalloon.setVisible(true);
		layerPauseDialog.txtMessage.setText(strText);
		layerPauseDialog.txtMessage.setVisible(true);
	}
	
	public void hideBalloon() {
		layerPauseDialog.dlgBalloon.setVisible(false);
		layerPauseDialog.txtMessage.setVisible(false);
	}
	
	// Draw the black fade overlay
	private void drawFade() {
		// Alpha is capped at 1 because the fade steps can push it slightly past.
		if (fadeAlpha > 1f) {
			fadeAlpha = 1f;
		}
		color.set(0, 0, 0, fadeAlpha);
		
		Gdx.gl10.glEnable(GL10.GL_BLEND);
		// The projection is reset to pixel coordinates so the black rectangle covers the whole
		// window whatever camera the stage uses.
		RendererUtils.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		RendererUtils.fillRectangle(0,0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), color);
		Gdx.gl10.glDisable(GL10.GL_BLEND);
	}
	
	// --------------------------
	// Update Score
	// --------------------------
	private void drawScore() {
		String strScore;
		// While balls remain, the clock runs and shows tenths only. Once they are gone it freezes
		// and shows full milliseconds.
		if (numOfBalls > 0) {
			gamePassedTime = (System.nanoTime() - gameStartTime) - pausePassedTime;
			// Nanoseconds over a million gives whole milliseconds; e.g. 12,345 ms shows as
			// "12.300" while running.
			score = (int) (gamePassedTime / 1000000f);
			if (score > 9999999) {
				score = 9999999;
				strScore = "9999.999";
			} else {
				int sec = score / 1000;
				int dec = (score % 1000) / 100;
				strScore = sec + "." + dec + "00";
			}
		} else {
			// The frozen score is shown with three zero-padded digits, e.g. 12005 gives "12.005"
			// and 12345 gives "12.345".
			int sec = score / 1000;
			int dec = (score % 1000);
			strScore = sec + ".";
			if (dec < 10) {
				strScore += "00" + dec;
			} else if (dec < 100) {
				strScore += "0" + dec;
			} else {
				strScore += dec;
			}
		}
	    // The text offset is picked by string length: "1.000" (5 chars) uses textX[0], "12.300"
	    // uses textX[1], and the capped "9999.999" uses textX[3].
	    layerHUDLeftTop.textTime.setX(layerHUDLeftTop.gameHUD.textX[strScore.length() - 5]);
		layerHUDLeftTop.textTime.setText(strScore);
		
		// One-digit and two-digit ball counts use separate x offsets.
		layerHUDRightTop.textBalls.setX(layerHUDRightTop.gameHUD.textX[numOfBalls < 10 ? 0 : 1]);
		layerHUDRightTop.textBalls.setText("" + numOfBalls);
	}
	
	// -------------------------------
	// Start - Restart game attributes
	// -------------------------------
	public void startLevel(int level) {
		// Resets all per-round state for a fresh start or a restart, then returns the balls to
		// their start positions.
		touchDownActor = TouchedActor.NULL;		// Which Actor was touched
		touchedBall = null;						// Which Actor is touched
		
		// Game time
		gameStartTime = 0;
		gamePassedTime = 0;
		pauseStartTime = 0;
		pausePassedTime = 0;
		quitMode = 0;
		isGameOver = false;
		
		// Game attributes
		score = 0;
		numOfBalls = Data.MAX_BALLS;
		
		// POV
		povX = 0f;
		povY = 0f;
		povDeltaX = 0f;
		povDeltaY = 0f;
		isChangedPOV = false;
		
		isSwipeDrawing = false;
		
		layerActors.initBallsPosition();
	}
	
	// ----------------------------
	// Draw Objects each loop frame
	// -----------------------------
	public void update(float delta) {
		switch (gameState) {
		case GAME_FADE_IN:
			drawFade();
			// Lightens the overlay by 0.04 per call; once it is faint enough, the HUD entrance
			// animations start and play waits in GAME_HUD_MOVE.
			if (fadeAlpha > 0.04f) {
				fadeAlpha -= 0.04;
			} else {
				// Init HUD & Show Buttons to make them appear
				layerHUD.gameHUD.sendInPauseButton();
				layerHUDLeftTop.gameHUD.sendInText();
				layerHUDRightTop.gameHUD.sendInText();
				layerHUD.setTouchable(Touchable.disabled);
				
				layerWinDialog.setTouchable(Touchable.disabled);
				layerPauseDialog.setTouchable(Touchable.disabled);
				layerWinDialog.setVisible(false);
				layerPauseDialog.setVisible(false);
				
				playSoundCrowdGo();
				setGameStatus(GameState.GAME_HUD_MOVE);
			}
			break;
		case GAME_HUD_MOVE:
			// Play begins only once both the pause button and the timer text have finished moving
			// in.
			if (layerHUD.btnPause.getActions().size == 0
					&& layerHUDLeftTop.textTime.getActions().size == 0) {
				layerHUD.setTouchable(Touchable.enabled);
				hideBalloon();
				setGameStatus(GameState.GAME_RUNNING);
				// Only stamps the start on the first entry, while gamePassedTime is still 0.
				if (gamePassedTime == 0)
					gameStartTime = System.nanoTime();
			}
			break;
		case GAME_RUNNING:
			// Check Actors collisions
			checkActorsCollision();
			
			// Ends the arrow fade after about 50 calls and restores full alpha for the next aim.
			if (isSwipeFade) {
				// Fade Swipe Arrow
				fadeSwipe -= 0.02;
				if (fadeSwipe <= 0) {
					fadeSwipe = 1f;
					isSwipeDrawing = false;
					isSwipeFade = false;
				}
			}
			
			// Swipe Game world
			if (povDeltaX != 0 || povDeltaY != 0) {
				slowDownSwipe();
				swipeGameWorld(povDeltaX, povDeltaY);
			}
			// Update score
			drawScore();
			
			// Check for "Level Finished"
			if (numOfBalls == 0) {
				// The win check waits for the shot arrow to finish fading out, so the dialog never
				// covers a fading arrow.
				if (!isSwipeFade) {
					if (checkAllBallsInHole()) {
						layerHUD.setTouchable(Touchable.disabled);
						openWinDialog();
					}
				}
			}
			break;
		case GAME_LOAD_AD:
			// Show Interstitial Ad
			if (Gdx.app.getVersion() > 0) {
				int ad_status = gameScreen.getGame().getAndroidInterface().getAdInterStatus();
				
				// Status 1 shows the ad with the screen blacked out. Any status other than 0 or 1
				// skips to the fade, and 0 keeps polling on the next call.
				if (ad_status == 1) {
					gameScreen.getGame().showAdInter();
					setGameStatus(GameState.GAME_SHOWING_AD);
					fadeAlpha = 1f;
					drawFade();
					break;
				} 
				if (ad_status != 0) {
					setGameStatus(GameState.GAME_FADE_OUT);
				}
			} else {
				setGameStatus(GameState.GAME_FADE_OUT);
			}
			break;
		case GAME_SHOWING_AD:
			if (Gdx.app.getVersion() > 0) {
				int ad_status = gameScreen.getGame().getAndroidInterface().getAdInterStatus();
				// On status 2 or 4 a new ad is requested and the round fades out; any other status
				// keeps waiting.
				if (ad_status == 2 || ad_status == 4) {
						gameScreen.getGame().loadAdInter();
						setGameStatus(GameState.GAME_FADE_OUT);
				}
			} else {
				setGameStatus(GameState.GAME_FADE_OUT);
			}
			break;
		case GAME_FADE_OUT:
			drawFade();
			// Darkens by 0.04 per call. After an ad the alpha is already 1, so this state passes
			// straight to GAME_END.
			if (fadeAlpha < 0.96f) {
				fadeAlpha += 0.04;
			} else {
				fadeAlpha = 1f;
				setGameStatus(GameState.GAME_END);
			}
			break;
		case GAME_END:
			drawFade();
			// quitMode 1 returns to the menu, and 0 (a finished game) opens the end screen. With
			// 2 nothing is switched here.
			if (quitMode == 1) {
				gameScreen.getGame().setScreen(new MenuScreen(gameScreen.getGame(), "Main Menu", true));
			} else {
				if (quitMode != 2) {
					gameScreen.getGame().setScreen(new EndScreen(gameScreen.getGame(), "End Screen", score, gameScreen.getLevel()));
				}
			}
			break;
		case GAME_OVER_DLG_SEND_SCORE:
			
			// Save Score
			SwarmManager.sendScore(score, gameScreen.getLevel() - 1);
			// Prepare Dialog's Objects
			setGameStatus(GameState.GAME_OVER_DLG_SEND_IN);
			break;
		case GAME_OVER_DLG_SEND_IN:
			// After the dialog's entrance actions finish it shakes once, then GAME_OVER_DLG_START
			// waits for gameOverTimer to pass before the second shake.
			if (layerWinDialog.dlgWin.getActions().size == 0) {
				layerWinDialog.gameOverDialog.shakeDialog();
				setGameStatus(GameState.GAME_OVER_DLG_START);
			}
			break;
		case GAME_OVER_DLG_START:
			if (gameScreen.getSecondsTime() > gameOverTimer) {
				layerWinDialog.gameOverDialog.shakeDialog();
				setGameStatus(GameState.GAME_OVER_DLG_END);
			}
			break;
		case GAME_OVER_DLG_END:
			if (layerWinDialog.dlgWin.getActions().size == 0) {
				// The round moves to the ad step only after the second shake finishes and one more
				// idle period has passed.
				if (gameScreen.getSecondsTime() > gameOverTimer + GAME_OVER_IDLE_TIME) {
					setGameStatus(GameState.GAME_LOAD_AD);
				}
			}
			break;
		// Pause Button Listeners for states
		case GAME_PAUSE_BTN_UP:
			// Input to the HUD is blocked while the pause button's press animation plays, and the
			// dialog opens once that animation ends.
			layerHUD.setTouchable(Touchable.disabled);
			if (layerHUD.btnPause.getActions().size == 0) {
				openPauseDialog();
			}
			break;
		case PAUSE_DLG_BACK_SEND_IN:
			// Two steps: the backdrop arrives first, then the panel and its buttons are sent in.
			if (layerPauseDialog.dlgPauseBack.getActions().size == 0) {
				layerPauseDialog.gamePauseDialog.sendInDialog();
				setGameStatus(GameState.PAUSE_DLG_SEND_IN);
			}
			break;
		case PAUSE_DLG_SEND_IN:
			// Input is enabled only after the panel and the continue, quit, music and sound
			// buttons have all stopped moving, so a tap cannot hit a button still in motion.
			if (layerPauseDialog.gamePauseDialog.dlgTop.getActions().size == 0
			&&	layerPauseDialog.btnContinue.getActions().size == 0
			&&	layerPauseDialog.btnQuit.getActions().size == 0
			&&	layerPauseDialog.btnMusic.getActions().size == 0
			&&	layerPauseDialog.btnSound.getActions().size == 0) {
				layerPauseDialog.setTouchable(Touchable.enabled);
				hideBalloon();
				gameScreen.getGame().setLayoutMargin(getScreen().adX, getScreen().adY);
				gameScreen.getGame().showAdView(true);
				setGameStatus(GameState.GAME_PAUSED);
			}
			break;
		case PAUSE_DLG_SEND_AWAY:
			// Leaving mirrors entering: the panel goes first, then the backdrop, then quitMode
			// picks the outcome.
			if (layerPauseDialog.gamePauseDialog.dlgTop.getActions().size == 0) {
				layerPauseDialog.setTouchable(Touchable.disabled);
				layerPauseDialog.gamePauseDialog.sendAwayDialogBack();
				hideBalloon();
				setGameStatus(GameState.PAUSE_DLG_BACK_SEND_AWAY);
			}
			break;
		case PAUSE_DLG_BACK_SEND_AWAY:
			if (layerPauseDialog.dlgPauseBack.getActions().size == 0) {
				layerPauseDialog.setVisible(false);
				if (quitMode == 1) {
					setGameStatus(GameState.GAME_FADE_OUT);
				} else if (quitMode == 2) {
					playSoundCrowdGo();
					startLevel(0);
					// startLevel zeroed gameStartTime, so the clock is restarted here because
					// GAME_HUD_MOVE is skipped on restart.
					gameStartTime = System.nanoTime();
					
					layerHUD.setTouchable(Touchable.enabled);
					setGameStatus(GameState.GAME_RUNNING);
				} else {
					handleButtonResumed();
				}
			}
			break;
		case PAUSE_CONTINUE_BTN_UP:
			// The same two-step pattern serves the continue, restart and quit buttons: wait for
			// the press animation, send the button away, then act once it has gone.
			layerPauseDialog.setTouchable(Touchable.disabled);
			if (layerPauseDialog.btnContinue.getActions().size == 0) {
				layerPauseDialog.gamePauseDialog.sendAwayContinueButton();
				setGameStatus(GameState.PAUSE_CONTINUE_BTN_ACTION);
			}
			break;
		case PAUSE_CONTINUE_BTN_ACTION:
			if (layerPauseDialog.btnContinue.getActions().size == 0) {
				gameScreen.getGame().showAdView(false);
				closePauseDialog();
			}
			break;
		case PAUSE_RESTART_BTN_UP:
			layerPauseDialog.setTouchable(Touchable.disabled);
			if (layerPauseDialog.btnRestart.getActions().size == 0) {
				layerPauseDialog.gamePauseDialog.sendAwayRestartButton();
				setGameStatus(GameState.PAUSE_RESTART_BTN_ACTION);
			}
			break;
		case PAUSE_RESTART_BTN_ACTION:
			if (layerPauseDialog.btnRestart.getActions().size == 0) {
				gameScreen.getGame().showAdView(false);
				restartGame();
			}
			break;
		case PAUSE_QUIT_BTN_UP:
			layerPauseDialog.setTouchable(Touchable.disabled);
			if (layerPauseDialog.btnQuit.getActions().size == 0) {
				layerPauseDialog.gamePauseDialog.sendAwayQuitButton();
				setGameStatus(GameState.PAUSE_QUIT_BTN_ACTION);
			}
			break;
		case PAUSE_QUIT_BTN_ACTION:
			if (layerPauseDialog.btnQuit.getActions().size == 0) {
				gameScreen.getGame().showAdView(false);
				quitGame();
			}
			break;
		case PAUSE_MUSIC_BTN_UP:
			layerPauseDialog.setTouchable(Touchable.disabled);
			if (layerPauseDialog.btnMusic.getActions().size == 0) {
				resetActor(layerPauseDialog.btnMusic);
				hideBalloon();
				TextureRegion texture;
				// The setting is flipped and the button's region swapped to match. The music
				// toggle also stops or starts playback, and the game stays paused.
				if (SettingsManager.isMusicOn()) {
					SettingsManager.setMusic(false);
					gameScreen.getGame().getMusicManager().stopMusic();
					texture = getScreen().getAtlasGUI().findRegion("btn_music_off");
				} else {
					SettingsManager.setMusic(true);
					gameScreen.getGame().getMusicManager().playMusic(0, true, 1f);
					texture = getScreen().getAtlasGUI().findRegion("btn_music_on");
				}
				layerPauseDialog.btnMusic.setTextureRegion(texture, true);
				layerPauseDialog.setTouchable(Touchable.enabled);
				setGameStatus(GameState.GAME_PAUSED);
			}
			break;
		case PAUSE_SOUND_BTN_UP:
			layerPauseDialog.setTouchable(Touchable.disabled);
			if (layerPauseDialog.btnSound.getActions().size == 0) {
				resetActor(layerPauseDialog.btnSound);
				hideBalloon();
				TextureRegion texture;
				if (SettingsManager.isSoundOn()) {
					SettingsManager.setSound(false);
					texture = getScreen().getAtlasGUI().findRegion("btn_sound_off");
				} else {
					SettingsManager.setSound(true);
					texture = getScreen().getAtlasGUI().findRegion("btn_sound_on");
				}
				layerPauseDialog.btnSound.setTextureRegion(texture, true);
				layerPauseDialog.setTouchable(Touchable.enabled);
				setGameStatus(GameState.GAME_PAUSED);
			}
			break;
		}
	}
}
