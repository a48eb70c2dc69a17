/*
 * Layer holding the balls. It creates one randomly rotated ball per numOfBalls and a hidden,
 * untouchable status ball. It places the balls using a distance check. While a swipe is drawn, it
 * draws the swipe trail above or below its actors. initBallsPosition sets minBallsDist, the limit
 * that isBallInCollision reads, so balls are placed through that method.
 */
package com.talsavia.engine.layers;

import com.talsavia.engine.GameManager;
import com.talsavia.engine.actors.Ball;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.moribitotech.mtx.AbstractWorldScene2d;

import java.util.Random;

public class GameActorsLayer extends AbstractWorldScene2d {
	GameManager gameManager;
	
	public Array<Ball> balls = new Array<Ball>();
	public Ball ballStatus;
	private float minBallsDist;
	private Color color = new Color();

	public GameActorsLayer(GameManager gameManager, float pos_x, float pos_y, float width, float height) {
		super(pos_x, pos_y, width, height);
		this.gameManager = gameManager;
		setUpElements();
	}

	private void setUpElements() {
		Ball ball;
		TextureRegion textureRegion;
		Random rnd = new Random();

		// Emptied first so the array holds only the balls created below.
		balls.clear();
		
		for(int a=0;a<gameManager.numOfBalls;a++) {			
			textureRegion = gameManager.getScreen().getAtlasBalls().findRegion("ball03");
			ball = new Ball(textureRegion.getRegionWidth(), textureRegion.getRegionHeight(), gameManager);
			ball.setTextureRegion(textureRegion, true);
			ball.setOrigin(ball.getWidth()/2f, ball.getHeight()/2f);
			ball.setRotation(rnd.nextInt(360));
			balls.add(ball);
			addActor(ball);
		}
		
		textureRegion = gameManager.getScreen().getAtlasBalls().findRegion("ball01");
		ballStatus = new Ball(textureRegion.getRegionWidth(), textureRegion.getRegionHeight(), gameManager);
		ballStatus.setTextureRegion(textureRegion, true);
		ballStatus.setOrigin(ballStatus.getWidth()/2f, ballStatus.getHeight()/2f);
		ballStatus.setRotation(rnd.nextInt(360));
		ballStatus.setPosition(150f, 150f);
		ballStatus.setTouchable(Touchable.disabled);
		ballStatus.setVisible(false);
		addActor(ballStatus);
		
	}
	
	public void initBallsPosition() {
		for(int i=0; i<balls.size; i++){
			Ball ball = balls.get(i);
			// Squared ball width, so a squared position distance below it means two balls are less
			// than one width apart; e.g. width 32 gives 1024, and balls 30 apart (900) count as
			// colliding.
			minBallsDist = ball.getWidth() * ball.getWidth();
			// The loop body is empty: it keeps calling initPosition for ball i until it returns
			// false.
			do {
				
			} while (ball.initPosition(i));
		}
	}
	
	public boolean isBallInCollision(Ball ball) {
		double dist;
		float dx, dy;
		boolean retValue = false;
		
		for(int j=0; j<balls.size; j++){
			// Watered balls are skipped; the result becomes true if any other ball is too near and
			// stays true.
			if(!balls.get(j).isWatered()) {
				dx = balls.get(j).getX() - ball.getX();
				dy = balls.get(j).getY() - ball.getY();
							
				dist = (dx*dx) + (dy*dy);
				if(dist < minBallsDist) retValue = true;
			}
		}
		
		return retValue;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(gameManager.isSwipeDrawing) {
						
			// With the status ball visible, the actors are drawn before the trail, so the trail
			// covers them; otherwise they are drawn after it and cover the trail.
			if(ballStatus.isVisible()) super.draw(batch, parentAlpha);
			
			gameManager.tris.thickness = 30;
			gameManager.tris.color = color.set(255f, 255f, 255f, gameManager.fadeSwipe);
			gameManager.tris.draw(gameManager.getScreen().getGame().camera, gameManager.getScreen(), gameManager.swipePovX, gameManager.swipePovY, gameManager.swipeColor);
	
			if(!ballStatus.isVisible()) super.draw(batch, parentAlpha);
			
		} else {
			
			super.draw(batch, parentAlpha);
			
		}
	}
	
}
