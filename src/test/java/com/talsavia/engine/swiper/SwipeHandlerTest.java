package com.talsavia.engine.swiper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

public class SwipeHandlerTest {

	private static final float E = 1e-4f;

	private static void assertPoint(float x, float y, Vector2 p) {
		assertEquals(x, p.x, E);
		assertEquals(y, p.y, E);
	}

	/** A stroke keeps its points newest first, and its path is smoothed between the same two ends. */
	@Test
	public void strokeKeepsNewestFirstAndPathJoinsItsEnds() {
		SwipeHandler swiper = new SwipeHandler(25);

		assertTrue(swiper.touchDown(100, 100));
		assertEquals(1, swiper.touchDragged(120, 100));
		assertEquals(1, swiper.touchDragged(140, 110));
		assertTrue(swiper.touchUp(140, 110));

		Array<Vector2> input = swiper.input();
		assertEquals(3, input.size);
		assertPoint(140, 110, input.get(0));
		assertPoint(120, 100, input.get(1));
		assertPoint(100, 100, input.get(2));

		// two rounds of corner cutting: 3 points give 4 * 3
		Array<Vector2> path = swiper.path();
		assertEquals(12, path.size);
		assertPoint(140, 110, path.first());
		assertPoint(0.9375f * 140 + 0.0625f * 120, 0.9375f * 110 + 0.0625f * 100, path.get(1));
		assertPoint(100, 100, path.peek());
	}

	/** Points closer than 10 px to the last kept one are dropped from the path, the ends stay; two points are copied as they are. */
	@Test
	public void pathDropsClosePointsAndCopiesShortStrokes() {
		SwipeHandler swiper = new SwipeHandler(25);

		swiper.touchDown(0, 0);
		swiper.touchDragged(30, 0);
		assertEquals(2, swiper.path().size);
		assertPoint(30, 0, swiper.path().get(0));
		assertPoint(0, 0, swiper.path().get(1));

		swiper.touchDragged(35, 0);
		// (30,0) is within 10 px of (35,0): 2 points left, 8 after smoothing
		Array<Vector2> path = swiper.path();
		assertEquals(8, path.size);
		assertPoint(35, 0, path.first());
		assertPoint(32.8125f, 0, path.get(1));
		assertPoint(0, 0, path.peek());
	}

	/** The first move counts from 1 px, later ones from 3 px, and a longer move than 31 px is cut to 31 along the drag. */
	@Test
	public void dragStepsHaveMinimumsAndACap() {
		SwipeHandler swiper = new SwipeHandler(25);
		swiper.touchDown(0, 0);

		assertEquals(0, swiper.touchDragged(0.5f, 0));
		assertEquals(1, swiper.touchDragged(1, 0));
		assertEquals(0, swiper.touchDragged(3, 0));
		assertEquals(1, swiper.touchDragged(4, 0));
		assertEquals(1, swiper.touchDragged(4, 60));
		assertEquals(4, swiper.getNumOfPoints());
		assertPoint(4, 31, swiper.input().get(0));
		// the next step is measured from the cut point
		assertEquals(0, swiper.touchDragged(4, 33));
	}

	/** A full list ignores moves under 70 px and ends the stroke (-1) past them; touch up refuses a stroke under three points. */
	@Test
	public void fullListAndShortStroke() {
		SwipeHandler swiper = new SwipeHandler(3);
		swiper.touchDown(0, 0);
		assertEquals(1, swiper.touchDragged(10, 0));
		assertFalse(swiper.touchUp(10, 0));

		assertEquals(1, swiper.touchDragged(20, 0));
		assertTrue(swiper.touchUp(20, 0));
		assertEquals(0, swiper.touchDragged(89, 0));
		assertEquals(-1, swiper.touchDragged(90, 0));
		assertEquals(3, swiper.getNumOfPoints());
		assertPoint(20, 0, swiper.input().get(0));
	}

	/** The water drag replaces the stroke by touch-down point, midpoint and finger, newest first, always from the touch-down point. */
	@Test
	public void touchDraggedLineDrawsThreePointsFromTouchDown() {
		SwipeHandler swiper = new SwipeHandler(25);
		swiper.touchDown(10, 10);

		assertTrue(swiper.touchDraggedLine(20, 14));
		assertTrue(swiper.touchDraggedLine(50, 26));
		Array<Vector2> input = swiper.input();
		assertEquals(3, input.size);
		assertPoint(50, 26, input.get(0));
		assertPoint(30, 18, input.get(1));
		assertPoint(10, 10, input.get(2));
		assertPoint(50, 26, swiper.path().first());
		assertPoint(10, 10, swiper.path().peek());
		assertTrue(swiper.touchUp(50, 26));
	}
}
