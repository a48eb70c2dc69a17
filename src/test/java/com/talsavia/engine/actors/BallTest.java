package com.talsavia.engine.actors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.talsavia.engine.data.GameState;
import com.talsavia.engine.layers.GameActorsLayer;
import com.talsavia.engine.swiper.SwipeHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

public class BallTest {

	private static final float E = 1e-3f;

	// the game's tee placement loops until a spot is accepted, so a fault there hangs
	@Rule
	public Timeout timeout = Timeout.seconds(20);

	// a wall block at column 6, rows 2 and 3 (x 384 to 448, y 128 to 256)
	private static final String[] WALLED = {
			"##########",
			"#........#",
			"#.t...#..#",
			"#.....#..#",
			"#........#",
			"##########"};

	private static final String[] POND = {
			"############",
			"#..........#",
			"#t.~~~~~hh.#",
			"#..~~~~~##.#",
			"#..~~~~~...#",
			"############"};

	// hole centre at the corner (512, 256)
	private static final String[] GREEN = {
			"############",
			"#......hhh.#",
			"#......hhh.#",
			"#.t....hoh.#",
			"#......hhh.#",
			"#..........#",
			"#.~<.......#",
			"############"};

	/** Resets a ball on the first tee as the game does, then puts its centre at (cx, cy). */
	private static Ball ballAt(Course course, float cx, float cy) {
		Ball ball = new Ball(64, 64, course.game);
		ball.initPosition(0);
		ball.initPosition(cx - 32, cy - 32);
		return ball;
	}

	/** Shoots as the game does with swiper.input(): newest point first, here from the given steps. */
	private static void shoot(Ball ball, float... steps) {
		Array<Vector2> input = new Array<Vector2>();
		Vector2 p = new Vector2();
		input.add(p.cpy());
		for (int i = 0; i < steps.length; i += 2) {
			p.add(steps[i], steps[i + 1]);
			input.insert(0, p.cpy());
		}
		ball.shotBall(input);
	}

	private static void frames(Ball ball, int n) {
		for (int i = 0; i < n; i++) {
			ball.act(1 / 60f);
		}
	}

	private static void rollToRest(Ball ball) {
		for (int i = 0; i < 500 && ball.isMovable(); i++) {
			ball.act(1 / 60f);
		}
		assertFalse(ball.isMovable());
	}

	/** Shoots a ball from centre (cx, cy) with two equal steps and returns it after the third frame. */
	private static Ball bounce(Course course, float cx, float cy, float dx, float dy) {
		Ball ball = ballAt(course, cx, cy);
		shoot(ball, dx, dy, dx, dy);
		frames(ball, 3);
		return ball;
	}

	private static float cx(Ball ball) {
		return ball.getX() + ball.w2;
	}

	private static float cy(Ball ball) {
		return ball.getY() + ball.h2;
	}

	/** A ball set on its tee and shot by a swipe replays the stroke, rolls on under friction and stops; a paused game holds it. */
	@Test
	public void swipeShotFromTheTeeReplaysTheStrokeAndRollsToRest() {
		Course course = new Course(
				"##############",
				"#...........o#",
				"#............#",
				"#.t..........#",
				"#............#",
				"##############");
		course.game.numOfBalls = 1;
		GameActorsLayer layer = new GameActorsLayer(course.game, 0f, 0f, 854f, 600f);
		layer.initBallsPosition();
		Ball ball = layer.balls.first();
		float x0 = ball.getX();
		float y0 = ball.getY();
		assertEquals(2, (int) (cx(ball) / 64));
		assertEquals(2, (int) (cy(ball) / 64));

		SwipeHandler swiper = new SwipeHandler(25);
		swiper.touchDown(cx(ball), cy(ball));
		for (int i = 1; i <= 10; i++) {
			swiper.touchDragged(cx(ball) + 5 * i, cy(ball));
		}
		assertTrue(swiper.touchUp(cx(ball) + 50, cy(ball)));
		ball.shotBall(swiper.input());
		assertTrue(ball.isMovable());

		when(course.game.getGameStatus()).thenReturn(GameState.GAME_PAUSED);
		frames(ball, 5);
		assertEquals(x0, ball.getX(), 0f);
		when(course.game.getGameStatus()).thenReturn(GameState.GAME_RUNNING);

		// the first frame only starts the replay, then 10 steps of 5 px
		frames(ball, 11);
		assertEquals(x0 + 50, ball.getX(), E);
		rollToRest(ball);
		// 5 px a frame decaying by 0.955 until under 0.2 adds about 102 px
		assertEquals(x0 + 152, ball.getX(), 2);
		assertEquals(y0, ball.getY(), E);
	}

	/** A ball running into a wall is put back out of it, bounces back with its speed reversed and rolls away. */
	@Test
	public void wallBouncesTheBallBack() {
		Course course = new Course(WALLED);
		Ball ball = bounce(course, 370, 160, 10, 0); // 380, then 390 in the wall block

		verify(course.game).playSoundBump();
		assertEquals(383, cx(ball), E);
		assertEquals(-10, ball.speedX, E);
		assertEquals(0, ball.speedY, E);
		rollToRest(ball);
		assertTrue(cx(ball) > 150 && cx(ball) < 200);
		assertEquals(160, cy(ball), E);
		verify(course.game).playSoundBump();
	}

	/** The bounce flips the speed across the face hit, each face of the tile in turn; an entry across the joint of two wall tiles hits the block's side and flips X. */
	@Test
	public void bounceFlipsTheComponentAcrossTheFaceHit() {
		Course course = new Course(WALLED);
		Ball ball = bounce(course, 160, 302, 0, 10); // 322 in the top wall row (y from 320)
		assertEquals(0, ball.speedX, E);
		assertEquals(-10, ball.speedY, E);
		assertEquals(319, cy(ball), E);

		ball = bounce(course, 465, 160, -10, 0); // 445 through the block's right face
		assertEquals(10, ball.speedX, E);
		assertEquals(0, ball.speedY, E);
		assertEquals(448, cx(ball), E);

		ball = bounce(course, 416, 270, 0, -10); // 250 through the block's top face
		assertEquals(0, ball.speedX, E);
		assertEquals(10, ball.speedY, E);
		assertEquals(256, cy(ball), E);

		ball = bounce(course, 358, 160, 20, 20); // (378, 180), then (398, 200) in row 3, passing the corner of row 2
		assertEquals(-20, ball.speedX, E);
		assertEquals(20, ball.speedY, E);
		assertTrue(cx(ball) < 384);
	}

	/** Sand slows the ball by 0.75 a frame; back on grass it keeps 0.955. */
	@Test
	public void sandSlowsTheBall() {
		Course course = new Course(
				"##########",
				"#t.......#",
				"#..ss....#",
				"##########");
		Ball ball = ballAt(course, 290, 96);
		shoot(ball, 10, 0);
		frames(ball, 3);
		assertEquals(7.5f, ball.speedX, E);
		frames(ball, 4); // 313.1, 317.3, 320.5 on grass, then one grass frame
		assertEquals(10 * 0.75f * 0.75f * 0.75f * 0.75f * 0.955f, ball.speedX, E);
	}

	/** A ball rolling into water sinks there and stops; the drop search finds the first land towards the finger and the ball is put there. */
	@Test
	public void waterStopsTheBallAndItIsDroppedOnLand() {
		Course course = new Course(POND);
		Ball ball = ballAt(course, 150, 224);
		shoot(ball, 20, 0, 20, 0);
		frames(ball, 4); // 170, 190, then 209.1 in the water from x 192

		verify(course.game).playSoundWater();
		assertTrue(ball.isWatered());
		assertFalse(ball.isMovable());
		assertFalse(ball.isCollisionable());
		assertEquals(0, ball.speedX, 0f);
		float x = cx(ball);
		frames(ball, 30);
		assertEquals(x, cx(ball), 0f);
		assertTrue(ball.getScaleX() < 1 && ball.getScaleX() > 0.89f);

		ball.findExitFromWater(0, 224);
		assertTrue(ball.canExitFromWater);
		assertTrue(ball.waterX < 192 && ball.waterX >= 190);
		assertEquals(224, ball.waterY, E);
		ball.exitFromWater(ball.waterX - ball.w2, ball.waterY - ball.h2);
		verify(course.game).playSoundPlop();
		assertFalse(ball.isWatered());
		assertEquals(ball.waterX, cx(ball), E);
	}

	/** The drop search refuses land farther than 128 px, a wall and a hole; a refused exit leaves the ball in the water. */
	@Test
	public void dropSearchRefusesFarLandWallsAndHoles() {
		Course course = new Course(POND);
		Ball ball = ballAt(course, 352, 96);
		shoot(ball);
		frames(ball, 1);
		assertTrue(ball.isWatered());

		ball.findExitFromWater(0, 96); // land 161 px to the left
		assertFalse(ball.canExitFromWater);
		ball.exitFromWater(100, 100);
		assertTrue(ball.isWatered());
		assertEquals(352, cx(ball), 0f);
		verify(course.game, never()).playSoundPlop();

		ball.findExitFromWater(352, 0); // the wall row below
		assertFalse(ball.canExitFromWater);

		ball.initPosition(480 - 32, 224 - 32);
		ball.findExitFromWater(1000, 224); // the hole to the right
		assertFalse(ball.canExitFromWater);
	}

	/** Water edge tiles and water under a grass corner sink the ball only when its centre is over their water part. */
	@Test
	public void edgeTilesSinkOnlyOverTheirWaterPart() {
		Course course = new Course(
				"############",
				"#t<>^v1234.#",
				"############");
		// column, x and y of the centre in the tile, sinks
		int[][] cases = {
				{2, 10, 32, 1}, {2, 30, 32, 0},
				{3, 50, 32, 1}, {3, 30, 32, 0},
				{4, 32, 50, 1}, {4, 32, 30, 0},
				{5, 32, 10, 1}, {5, 32, 30, 0},
				{6, 50, 30, 1}, {6, 30, 10, 1}, {6, 30, 30, 0},
				{7, 10, 30, 1}, {7, 30, 10, 1}, {7, 30, 30, 0},
				{8, 50, 30, 1}, {8, 30, 50, 1}, {8, 30, 30, 0},
				{9, 10, 30, 1}, {9, 30, 50, 1}, {9, 30, 30, 0}};
		for (int[] c : cases) {
			Ball ball = ballAt(course, c[0] * 64 + c[1], 64 + c[2]);
			shoot(ball);
			frames(ball, 1);
			assertEquals("column " + c[0] + " at " + c[1] + "," + c[2], c[3] == 1, ball.isWatered());
		}
	}

	/** A ball rolling onto the hole within its radius drops in: counted once, no longer touchable or hit, and shrinks until minimized. */
	@Test
	public void holeTakesTheBallOnceAndItShrinks() {
		Course course = new Course(GREEN);
		course.game.numOfBalls = 3;
		Ball ball = ballAt(course, 300, 280);
		shoot(ball, 20, 0, 20, 0, 20, 0);
		for (int i = 0; i < 60 && ball.isTouchable(); i++) {
			ball.act(1 / 60f);
		}
		assertFalse(ball.isTouchable());
		assertFalse(ball.isCollisionable());
		assertFalse(ball.isMinimizedInHole());
		assertEquals(2, course.game.numOfBalls);

		frames(ball, 30);
		assertTrue(ball.isMinimizedInHole());
		assertFalse(ball.isMovable());
		assertEquals(2, course.game.numOfBalls);
		verify(course.game).playSoundDrop();
		assertTrue(Math.hypot(cx(ball) - 512, cy(ball) - 256) < course.map.holeRadius);
	}

	/** A hole tile beyond the radius lets the ball pass; entering during the stroke keeps the previous speed and drops the rest of the stroke; a step out of the radius is undone and stops the ball. */
	@Test
	public void holeRimRules() {
		Course course = new Course(GREEN);
		course.game.numOfBalls = 3;
		Ball ball = ballAt(course, 450, 410);
		shoot(ball, 25, 0, 30, 0, 50, 0);
		frames(ball, 2); // 450 and 475 on hole tiles, 166 and 158 px from the centre
		assertTrue(ball.isTouchable());
		assertEquals(3, course.game.numOfBalls);

		frames(ball, 1); // 505: 154 px
		assertFalse(ball.isTouchable());
		assertEquals(2, course.game.numOfBalls);
		assertEquals(25, ball.speedX, E);
		frames(ball, 1);
		assertEquals(17.5f, ball.speedX, E);
		assertEquals(522.5f, cx(ball), E);

		frames(ball, 1); // 534.75 would be 155.7 px out
		assertFalse(ball.isMovable());
		assertEquals(522.5f, cx(ball), E);
	}

	/** Placing refuses water, water edges, walls and the ground within holeRadius + 70 of the hole, and an index past the tees without moving the ball. */
	@Test
	public void placementRefusesWaterWallsAndTheHoleSurroundings() {
		Course course = new Course(GREEN);
		Ball ball = new Ball(64, 64, course.game);

		assertFalse(ball.initPosition(0));
		float x = ball.getX();
		assertTrue(ball.initPosition(1));
		assertEquals(x, ball.getX(), 0f);
		assertFalse(ball.initPosition(96 - 32, 160 - 32));
		assertTrue(ball.initPosition(160 - 32, 96 - 32));
		assertTrue(ball.initPosition(230 - 32, 96 - 32));
		assertTrue(ball.initPosition(32 - 32, 160 - 32));
		assertTrue(ball.initPosition(352 - 32, 160 - 32));
	}

	/** A push from another ball adds to the speed, caps it at 31 a frame and ends the stroke replay. */
	@Test
	public void pushCapsSpeedAndEndsTheReplay() {
		Course course = new Course(GREEN);
		Ball ball = ballAt(course, 200, 160);
		shoot(ball, 5, 0, 5, 0, 5, 0, 5, 0);
		frames(ball, 2);

		ball.changeSpeedVector(30, 40);
		assertEquals(31, Math.hypot(ball.speedX, ball.speedY), E);
		assertEquals(40 / 35.0, ball.speedY / ball.speedX, E);
		float speedX = ball.speedX;
		frames(ball, 1);
		assertEquals(speedX * 0.955f, ball.speedX, E);
	}
}
