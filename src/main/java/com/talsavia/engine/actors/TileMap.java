/*
 * Loads a Tiled map from the asset manager and reads its Back, Walls and Objects layers. From them
 * it derives the tile and map sizes, an inner table area two tiles in from each edge, and the
 * scroll limits for the viewport. It bakes one SpriteCache entry per cell, holding the Back tile
 * plus any Objects tile, and records where the Walls layer holds the center tile. render draws
 * only the cells that overlap the viewport, offset by the game manager's point of view. The
 * getTile methods look up tile ids by pixel or cell coordinates.
 */
package com.talsavia.engine.actors;

import com.talsavia.engine.GameManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.utils.Array;

public class TileMap {

	private GameManager gameManager;
	private TiledMap tiledMap;
	private TiledMapTileLayer tiledLayerWalls, tiledLayerBack;
	private int MAP_COLS, MAP_ROWS;
	private int TILE_W, TILE_H;
	private int MAP_W, MAP_H;
	private int BOUNDS_LEFT, BOUNDS_RIGHT, BOUNDS_TOP, BOUNDS_BOTTOM;
	public int TABLE_LEFT, TABLE_RIGHT, TABLE_TOP, TABLE_BOTTOM;
	/**
	 * Scroll limits equal the map size minus the viewport size, e.g. 40 columns of 32 give 1280 -
	 * 854 = 426 for SWIPE_MAX_X.
	 */
	public int SWIPE_MIN_X, SWIPE_MAX_X, SWIPE_MIN_Y, SWIPE_MAX_Y;

	private Camera camera;
	private SpriteCache cache;
	private Array<Integer> cacheId;
	public float holeCenterX, holeCenterY;
	public int holeRadius = 155;
	public int TILE_SAND = 55;
	public int TILE_HOLE = 75;
	public int TILE_WALL = 75;
	/**
	 * Walls tile id that marks the hole; the last cell with this id sets holeCenterX and
	 * holeCenterY, which stay 0 when none exists.
	 */
	public int TILE_CENTER = 51;

	public TileMap(GameManager gameManager, Camera camera, String tmx) {
		this.cacheId = new Array<Integer>();
		this.gameManager = gameManager;
		this.camera = camera;
		
		setupCacheMap(tmx);
	}
	
	private void setupCacheMap(String tmx) {
		tiledMap = gameManager.getScreen().getAssetManager().get(tmx);
		tiledLayerBack = (TiledMapTileLayer) tiledMap.getLayers().get("Back");
		tiledLayerWalls = (TiledMapTileLayer) tiledMap.getLayers().get("Walls");
		TiledMapTileLayer tiledLayerObjects = (TiledMapTileLayer) tiledMap.getLayers().get("Objects");
		MAP_COLS = tiledLayerBack.getWidth();
		MAP_ROWS = tiledLayerBack.getHeight();
		TILE_W = (int) tiledLayerBack.getTileWidth();
		TILE_H = (int) tiledLayerBack.getTileHeight();
		MAP_W = TILE_W * MAP_COLS;
		MAP_H = TILE_H * MAP_ROWS;
		BOUNDS_LEFT = 0;
		BOUNDS_BOTTOM = 0;
		// viewport size of the game
		BOUNDS_RIGHT = 854;
		BOUNDS_TOP = 600;
		
		TABLE_LEFT = BOUNDS_LEFT + TILE_W*2;
		TABLE_BOTTOM = BOUNDS_BOTTOM + TILE_H*2;
		TABLE_RIGHT = MAP_W - TILE_W*2;
		TABLE_TOP = MAP_H - TILE_H*2;
						
		SWIPE_MIN_X = 0;
		SWIPE_MAX_X = MAP_W - BOUNDS_RIGHT;
		SWIPE_MIN_Y = 0;
		SWIPE_MAX_Y = MAP_H - BOUNDS_TOP;
		
		// cache: one or two sprites per cell (Back, and Objects where it is filled)
		cache = new SpriteCache(MAP_COLS * MAP_ROWS * 2, false);
		cacheId.clear();
		// Columns are the outer loop and rows the inner one, so the id of cell (x, y) lands at
		// index y + x * MAP_ROWS, the index render relies on.
		for (int x = 0; x < MAP_COLS; x++) {
			float xx = x * TILE_W - gameManager.povX;
			for (int y = 0; y < MAP_ROWS; y++) {
				float yy = y * TILE_H - gameManager.povY;
				TiledMapTileLayer.Cell cellB = tiledLayerBack.getCell(x, y);
				TiledMapTileLayer.Cell cellO = tiledLayerObjects.getCell(x, y);
				cache.beginCache();
				// Every Back cell must hold a tile, while Objects and Walls cells may be empty.
				TextureRegion texB = cellB.getTile().getTextureRegion();
				cache.add(texB, xx, yy);
				if (cellO != null) {
					TextureRegion texO = cellO.getTile().getTextureRegion();
					cache.add(texO, xx, yy);
				}
				cacheId.add(cache.endCache());
								
				TiledMapTileLayer.Cell cellW = tiledLayerWalls.getCell(x, y);
				if (cellW != null && cellW.getTile().getId() == TILE_CENTER) {
					holeCenterX = xx;
					holeCenterY = yy;
				}
			}
		}	
	}
	
	public int getTileBack(float x, float y) {		
		// The cast truncates toward zero, so x = -10 with 32-wide tiles yields column 0, not -1.
		int tx = (int) (x / TILE_W);
		int ty = (int) (y / TILE_H);
			
		return getTileBack(tx, ty);
	}
	
	public int getTileBack(int tx, int ty) {
		// Coordinates outside the map yield -1.
		int id = -1;
		if(tx >= 0 && tx < MAP_COLS 
				&& ty >= 0 && ty < MAP_ROWS) {
			TiledMapTileLayer.Cell cell = tiledLayerBack.getCell(tx, ty);
			id = cell.getTile().getId();
		}			
		return id; 
	}
	
	public int getTileWalls(float x, float y) {		
		int tx = (int) (x / TILE_W);
		int ty = (int) (y / TILE_H);
			
		return getTileWalls(tx, ty);
	}
	
	public int getTileWalls(int tx, int ty) {
		int id = -1;
		if(tx >= 0 && tx < MAP_COLS 
				&& ty >= 0 && ty < MAP_ROWS) {
			TiledMapTileLayer.Cell cell = tiledLayerWalls.getCell(tx, ty);
			// An empty wall cell inside the map yields 0, kept apart from -1 for coordinates
			// outside the map.
			id = cell == null ? 0 : cell.getTile().getId();
		}			
		return id; 
	}	
	
	public int getTileW() {
		return TILE_W;
	}
	
	public int getTileH() {
		return TILE_H;
	}
	
	public int getMapWidth() {
		return MAP_W;
	}
	
	public int getMapHeight() {
		return MAP_H;
	}
	
	public void render() {
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		cache.getProjectionMatrix().set(camera.combined);
		// Shifts the baked geometry by the screen border minus the current point of view.
		cache.getTransformMatrix().setToTranslation(gameManager.getScreen().borderViewWidth - gameManager.povX, gameManager.getScreen().borderViewHeight - gameManager.povY, 0);
		cache.begin();
		for (int x = 0; x < MAP_COLS; x++) {
			float xx = x * TILE_W - gameManager.povX;
			// Cull columns that lie entirely left or right of the 854-wide viewport after
			// subtracting the point of view.
			if (xx + TILE_W > BOUNDS_LEFT
					&& xx < BOUNDS_RIGHT) {
				for (int y = 0; y < MAP_ROWS; y++) {
					float yy = y * TILE_H - gameManager.povY;
					if (yy + TILE_H > BOUNDS_BOTTOM
							&& yy < BOUNDS_TOP) {
						
						cache.draw(cacheId.get(y + x * MAP_ROWS));

					}
				}
			}
		}
		cache.end();
	}
	
	public void dispose() {
		// Frees the cache's GPU resources; the tiled map itself came from the asset manager.
		cache.dispose();
	}
	
}
