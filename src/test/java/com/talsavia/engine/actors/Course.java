package com.talsavia.engine.actors;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.tiles.StaticTiledMapTile;
import com.talsavia.engine.GameManager;
import com.talsavia.engine.data.GameState;
import com.talsavia.engine.layers.GameBackLayer;
import com.talsavia.engine.screens.GameScreen;

/**
 * Test course: a mocked running game whose screen serves a 64 px tile map drawn from text rows
 * (top row first, as in a .tmx file). The back layer is built by the game's own GameBackLayer.
 * Legend: . grass, # wall (Walls 106), s sand, ~ water, h hole, o hole centre (Walls 99),
 * t tee (Walls 75), < > ^ v water on the left, right, top, bottom part of the tile (44, 12, 77,
 * 241), 1 to 4 water with a grass corner object (203, 170, 137, 104).
 */
final class Course {

	static final String LEVEL = "data/golf-course01.tmx";

	final GameManager game = mock(GameManager.class);
	final GameScreen screen = mock(GameScreen.class);
	final TileMapBatch map;

	Course(String... rows) {
		int h = rows.length;
		int w = rows[0].length();
		TiledMap tiledMap = new TiledMap();
		TiledMapTileLayer back = layer(tiledMap, "Back", w, h);
		TiledMapTileLayer walls = layer(tiledMap, "Walls", w, h);
		TiledMapTileLayer objects = layer(tiledMap, "Objects", w, h);
		for (int i = 0; i < h; i++) {
			for (int col = 0; col < w; col++) {
				int[] ids = ids(rows[i].charAt(col));
				int row = h - 1 - i;
				put(back, col, row, ids[0]);
				put(walls, col, row, ids[1]);
				put(objects, col, row, ids[2]);
			}
		}

		AssetManager assets = mock(AssetManager.class);
		when(assets.<TiledMap>get(LEVEL)).thenReturn(tiledMap);
		AtlasRegion region = mock(AtlasRegion.class);
		when(region.getRegionWidth()).thenReturn(64);
		when(region.getRegionHeight()).thenReturn(64);
		TextureAtlas atlas = mock(TextureAtlas.class);
		when(atlas.findRegion(anyString())).thenReturn(region);
		when(screen.getAssetManager()).thenReturn(assets);
		when(screen.getLevelName()).thenReturn(LEVEL);
		when(screen.getAtlasBalls()).thenReturn(atlas);
		when(game.getScreen()).thenReturn(screen);
		when(game.getGameStatus()).thenReturn(GameState.GAME_RUNNING);

		game.layerBack = new GameBackLayer(game, 0f, 0f, 854f, 600f);
		map = game.layerBack.tileMapBatch;
	}

	private static int[] ids(char c) {
		switch (c) {
		case '#': return new int[] {2, 106, 0};
		case 's': return new int[] {70, 0, 0};
		case '~': return new int[] {37, 0, 0};
		case 'h': return new int[] {106, 0, 0};
		case 'o': return new int[] {106, 99, 0};
		case 't': return new int[] {5, 75, 0};
		case '<': return new int[] {44, 0, 0};
		case '>': return new int[] {12, 0, 0};
		case '^': return new int[] {77, 0, 0};
		case 'v': return new int[] {241, 0, 0};
		case '1': return new int[] {37, 0, 203};
		case '2': return new int[] {37, 0, 170};
		case '3': return new int[] {37, 0, 137};
		case '4': return new int[] {37, 0, 104};
		default: return new int[] {5, 0, 0};
		}
	}

	private static TiledMapTileLayer layer(TiledMap tiledMap, String name, int w, int h) {
		TiledMapTileLayer layer = new TiledMapTileLayer(w, h, 64, 64);
		layer.setName(name);
		tiledMap.getLayers().add(layer);
		return layer;
	}

	/** Id 0 leaves the cell empty, as Tiled does. */
	private static void put(TiledMapTileLayer layer, int col, int row, int id) {
		if (id == 0) return;
		StaticTiledMapTile tile = new StaticTiledMapTile((TextureRegion) null);
		tile.setId(id);
		TiledMapTileLayer.Cell cell = new TiledMapTileLayer.Cell();
		cell.setTile(tile);
		layer.setCell(col, row, cell);
	}
}
