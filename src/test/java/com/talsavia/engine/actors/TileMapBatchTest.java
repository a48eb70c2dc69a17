package com.talsavia.engine.actors;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

public class TileMapBatchTest {

	/** The level map read through the game screen gives its measures, swipe bounds, hole centre and tees. */
	@Test
	public void levelMapGivesMeasuresHoleAndTees() {
		TileMapBatch map = new Course(
				"################",
				"#..............#",
				"#.t............#",
				"#..........hhh.#",
				"#..........hoh.#",
				"#..........hhh.#",
				"#..t...........#",
				"#..............#",
				"#..............#",
				"#..............#",
				"#..............#",
				"################").map;

		assertEquals(64, map.getTileW());
		assertEquals(64, map.getTileH());
		assertEquals(1024, map.getMapWidth());
		assertEquals(768, map.getMapHeight());
		assertEquals(0, map.SWIPE_MIN_X);
		assertEquals(1024 - 854, map.SWIPE_MAX_X);
		assertEquals(0, map.SWIPE_MIN_Y);
		assertEquals(768 - 600, map.SWIPE_MAX_Y);
		// bottom-left corner of the centre tile (column 12, row 7 counted from the bottom)
		assertEquals(12 * 64, map.holeCenterX, 0f);
		assertEquals(7 * 64, map.holeCenterY, 0f);
		// tees in tile units, column by column
		assertEquals(new Vector2(2, 9), map.getTileTee(0));
		assertEquals(new Vector2(3, 5), map.getTileTee(1));
		assertEquals(new Vector2(-1, -1), map.getTileTee(2));
	}

	/** Lookups give the id inside the map, 0 for an empty Walls or Objects cell and -1 outside; pixels fall in whole tiles. */
	@Test
	public void lookupsByCellAndPixel() {
		TileMapBatch map = new Course(
				"#s",
				"t1").map;

		assertEquals(2, map.getTileBack(0, 1));
		assertEquals(70, map.getTileBack(1, 1));
		assertEquals(37, map.getTileBack(1, 0));
		assertEquals(-1, map.getTileBack(2, 0));
		assertEquals(-1, map.getTileBack(0, -1));
		assertEquals(106, map.getTileWalls(0, 1));
		assertEquals(0, map.getTileWalls(1, 1));
		assertEquals(75, map.getTileWalls(0, 0));
		assertEquals(-1, map.getTileWalls(0, 2));
		assertEquals(203, map.getTileObjects(1, 0));
		assertEquals(0, map.getTileObjects(0, 0));
		assertEquals(-1, map.getTileObjects(-1, 0));

		assertEquals(70, map.getTileBack(127.9f, 64f));
		assertEquals(-1, map.getTileBack(128f, 0f));
		assertEquals(75, map.getTileWalls(10f, 63.9f));
		assertEquals(106, map.getTileWalls(0f, 64f));
		assertEquals(203, map.getTileObjects(100f, 10f));
	}
}
