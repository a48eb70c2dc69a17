/*
 * Loads a tile map from the game's asset manager, records its tile and pixel sizes and its scroll
 * limits, and answers tile-ID queries for its three layers by pixel position or by column and row.
 * The constructor runs setupMap once. That call also scans the Walls layer for the hole-center
 * tile and the tee tiles, and the tee list then feeds getRandomTileTee and getTileTee. render
 * draws the Back layer and then the Objects layer for each tile that overlaps a fixed view
 * rectangle. Tiles are shifted by the game manager's povX and povY, which the hole-center
 * calculation also subtracts.
 */
package com.talsavia.engine.actors;

import com.talsavia.engine.GameManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.moribitotech.mtx.utils.UtilsNumbers;

public class TileMapBatch {

    /**
     * Read from the Back layer in setupMap and used to turn pixel positions into columns and rows.
     */
    private int TILE_W, TILE_H; // Tile Size (in pixel)
    private int MAP_ROWS,MAP_COLS; // Map Size (in tiles)
    /**
     * Derived as tile count times tile size; for example, 20 columns of 64 px give MAP_W = 1280.
     */
    public int MAP_W, MAP_H; // Map Size (in pixel)

    /**
     * The view rectangle is fixed at 0..854 by 0..600 in setupMap, and render skips every tile
     * that falls wholly outside it.
     */
    private int BOUNDS_LEFT; // View bounds in screen coords
    private int BOUNDS_BOTTOM;
    private int BOUNDS_RIGHT;
    private int BOUNDS_TOP;

    /**
     * The largest scroll offsets keep the view inside the map: SWIPE_MAX_X = MAP_W - 854, so a
     * 1280 px wide map gives 426.
     */
    public int SWIPE_MIN_X, SWIPE_MAX_X;
    public int SWIPE_MIN_Y, SWIPE_MAX_Y;

    /**
     * Pixel position of the TILE_CENTER cell minus the point of view as it was when setupMap ran;
     * it is not updated when povX or povY later change.
     */
    public float holeCenterX, holeCenterY;

    /**
     * Holds the column and row, in tile units rather than pixels, of each TILE_TEE cell found in
     * the Walls layer, in scan order.
     */
    private Array<Vector2> teeGround = new Array<Vector2>();

    public int holeRadius = 155;

    // Ground Tiles
    public int TILE_WATER = 37;
    public int TILE_WATER_LEFT = 44;
    public int TILE_WATER_RIGHT = 12;
    public int TILE_WATER_TOP = 77;
    public int TILE_WATER_BOTTOM = 241;

    public int TILE_GRASS = 5;
    public int TILE_SAND = 70;

    public int TILE_HOLE = 106;
    public int TILE_WALL = 106;
    /**
     * setupMap compares this ID and TILE_TEE with getTile().getId() of each non-empty Walls cell.
     */
    public int TILE_CENTER = 99;
    public int TILE_TEE = 75;


    public int TILE_GRASS_EDGE1 = 203;
    public int TILE_GRASS_EDGE2 = 170;
    public int TILE_GRASS_EDGE3 = 137;
    public int TILE_GRASS_EDGE4 = 104;

    public int TILE_WATER_EDGE1 = 66;
    public int TILE_WATER_EDGE2 = 1;
    public int TILE_WATER_EDGE3 = 33;
    public int TILE_WATER_EDGE4 = 230;


    private TiledMap tiledMap;
    private TiledMapTileLayer tiledLayerBack;
    private TiledMapTileLayer tiledLayerWalls;
    private TiledMapTileLayer tiledLayerObjects;

    private GameManager gameManager;

    /**
     * Adding a quarter pixel makes each drawn tile slightly larger than its grid step, so
     * neighbouring tiles overlap; for example, 64 px tiles are drawn 64.25 px wide.
     */
    private final float size_tolerance = 0.25f;
    private float tile_size_with_tolerance;

    /**
     * The map named here must already be loaded in the screen's asset manager, because setupMap
     * fetches it with get.
     */
    public TileMapBatch(GameManager gameManager, String mapName) {
        this.gameManager = gameManager;
        setupMap(mapName);
    }


    private void setupMap(String mapName) {

        // Map and layers
        tiledMap = gameManager.getScreen().getAssetManager().get(mapName);
        // Layers are looked up by name and cast, so the TMX file needs tile layers named exactly
        // Back, Walls and Objects.
        tiledLayerBack = (TiledMapTileLayer) tiledMap.getLayers().get("Back");
        tiledLayerWalls = (TiledMapTileLayer) tiledMap.getLayers().get("Walls");
        tiledLayerObjects = (TiledMapTileLayer) tiledMap.getLayers().get("Objects");

        // Tile Map Measures
        MAP_COLS = tiledLayerBack.getWidth();
        // Only the Back layer sets the grid size; Walls and Objects are read with the same column
        // and row indices.
        MAP_ROWS = tiledLayerBack.getHeight();
        TILE_W = (int) tiledLayerBack.getTileWidth();
        TILE_H = (int) tiledLayerBack.getTileHeight();

        // Derived from TILE_W alone, so render draws each tile square with this size for both
        // width and height.
        tile_size_with_tolerance = TILE_W + size_tolerance;

        // Total MAP Size in pixel
        MAP_W = MAP_COLS * TILE_W;
        MAP_H = MAP_ROWS * TILE_H;

        // The view starts at the origin, and its far edges are fixed pixel values rather than
        // values read from the display.
        BOUNDS_LEFT = 0;
        BOUNDS_BOTTOM = 0;
        BOUNDS_RIGHT = 854; // screen width
        BOUNDS_TOP = 600; // screen height

        SWIPE_MIN_X = 0;
        SWIPE_MAX_X = MAP_W - BOUNDS_RIGHT;
        SWIPE_MIN_Y = 0;
        SWIPE_MAX_Y = MAP_H - BOUNDS_TOP;



        // The list is emptied before the scan, so it holds only the tees of the map just set up.
        teeGround.clear();

        /// find hole center and GOLF TEE GROUND positions
        for (int col = 0; col < MAP_COLS; col++) {
            for (int row = 0; row < MAP_ROWS; row++) {
                    TiledMapTileLayer.Cell cell = tiledLayerWalls.getCell(col, row);

                    // Empty Walls cells are null and are skipped.
                    if (cell != null) {
                        if (cell.getTile().getId() == TILE_CENTER) {
                            // For example, col 10 with 64 px tiles and povX 100 gives holeCenterX
                            // = 540.
                            holeCenterX = col * TILE_W - gameManager.povX;
                            holeCenterY = row * TILE_H - gameManager.povY;
                        }
                        if (cell.getTile().getId() == TILE_TEE) {
                            // Stores tile indices; callers multiply by tile size to get pixels.
                            teeGround.add(new Vector2(col, row));
                        }
                    }
            }
        }
    }


    //--------------------------------
    // tee ground positions
    //

    public Vector2 getRandomTileTee(){
        // (-1, -1) is returned when the map has no tee tiles, so callers can detect that case.
        Vector2 tee = new Vector2(-1, -1);
        if (teeGround.size > 0) {
            // Array.get returns the stored Vector2 itself, so changing the returned vector changes
            // the entry in teeGround.
            tee = teeGround.get(UtilsNumbers.rand(0, teeGround.size-1));
        }
        return tee;
    }


    /**
     * Falls back to (-1, -1) when the list is empty or the index is at or beyond its size.
     */
    public Vector2 getTileTee(int index){
        Vector2 tee = new Vector2(-1, -1);
        if( teeGround.size > 0 && index < teeGround.size)
            tee = teeGround.get(index);

        return tee;
    }



    //--------------------------------
    // back tiles
    //

    public int getTileBack(float x, float y) {
        // Casting truncates the quotient; x = 130 with 64 px tiles gives column 2.
        int col = (int) (x / TILE_W);
        int row = (int) (y / TILE_H);
        return getTileBack(col, row);
    }

    public int getTileBack(int col, int row) {
        // Returns -1 outside the grid, otherwise the tile ID of the Back cell.
        int id = -1; // outside of map
        // inside of map
        if (col >= 0 && col < MAP_COLS && row >= 0 && row < MAP_ROWS) {
            TiledMapTileLayer.Cell cell = tiledLayerBack.getCell(col, row);
            id = cell.getTile().getId();
        }
        return id;
    }

    //--------------------------------
    // wall tiles
    //

    public int getTileWalls(float x, float y) {
        int col = (int) (x / TILE_W);
        int row = (int) (y / TILE_H);
        return getTileWalls(col, row);
    }


    /**
     * Returns one of three results: -1 outside the grid, 0 for an empty Walls cell inside it, or
     * the tile's ID.
     */
    public int getTileWalls(int col, int row) {
        int id = -1; // outside of map
        // inside of map
        if (col >= 0 && col < MAP_COLS && row >= 0 && row < MAP_ROWS) {
            // 0 is the default inside the map, so an empty cell reads as 0 rather than -1.
            id = 0;
            TiledMapTileLayer.Cell cell = tiledLayerWalls.getCell(col, row);
            if (cell != null) {
                id = cell.getTile().getId();
            }
        }
        return id;
    }


    //--------------------------------
    // Objects tiles
    //

    /**
     * FREE TILE with
     * ID = 0
     * <p/>
     * OBJECT with
     * ID > 0
     */
    public int getTileObjects(float x, float y) {
        // Same pixel-to-cell conversion as getTileBack; see the three-way result of the int
        // overload below.
        int col = (int) (x / TILE_W);
        int row = (int) (y / TILE_H);
        return getTileObjects(col, row);
    }

    /**
     * FREE TILE with
     * ID = 0
     * <p/>
     * OBJECT with
     * ID > 0
     */
    public int getTileObjects(int col, int row) {
        int id = -1; // outside of map
        // inside of map
        if (col >= 0 && col < MAP_COLS && row >= 0 && row < MAP_ROWS) {
            id = 0;
            TiledMapTileLayer.Cell cell = tiledLayerObjects.getCell(col, row);
            if (cell != null) {
                id = cell.getTile().getId();
            }
        }
        return id;
    }


    /**
     * Returns null both outside the grid and for an empty Objects cell; otherwise it returns the
     * region belonging to the cell's tile.
     */
    public TextureRegion getTileObjectsTexture(int col, int row){

        TextureRegion textureRegion = null;

        // inside of map
        if (col >= 0 && col < MAP_COLS && row >= 0 && row < MAP_ROWS) {
            TiledMapTileLayer.Cell cell = tiledLayerObjects.getCell(col, row);
            if (cell != null) {
                textureRegion = cell.getTile().getTextureRegion();
            }
        }

        return textureRegion;
    }


    //--------------------------------
    // get Sizes
    //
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


    //--------------------------------
    // render
    //

    public void render(SpriteBatch batch) {

        TiledMapTileLayer.Cell cell;

        // only draw visible tiles
        for (int col = 0; col < MAP_COLS; col++) {
            float x = col * TILE_W - gameManager.povX;
            // A tile is drawn if any part lies inside the view. With 64 px tiles and povX = 100,
            // column 0 (x = -100) ends at -36 and is skipped, while column 1 (x = -36) ends at 28
            // and is drawn.
            if ((x + TILE_W) > BOUNDS_LEFT && x < BOUNDS_RIGHT) {
                for (int row = 0; row < MAP_ROWS; row++) {
                    float y = row * TILE_H - gameManager.povY;
                    if ((y + TILE_H) > BOUNDS_BOTTOM && y < BOUNDS_TOP) {

                        // The Back tile is drawn before the Objects tile, so objects appear on top
                        // within the same batch.
                        cell = tiledLayerBack.getCell(col, row);
                        // Positions are cast to whole pixels while the size keeps the fractional
                        // tolerance.
                        batch.draw(cell.getTile().getTextureRegion(), (int) x, (int) y, tile_size_with_tolerance, tile_size_with_tolerance);

                        cell = tiledLayerObjects.getCell(col, row);
                        if(cell != null){
                            batch.draw(cell.getTile().getTextureRegion(), (int) x, (int) y, tile_size_with_tolerance, tile_size_with_tolerance);
                        }
                    }
                }
            }
        }
    }
}
