/*
 * Simulates a ball actor on a tile map. A shot first replays a recorded swipe path point by point,
 * then the ball coasts with per-frame friction. Each frame act moves the sprite, and checkTile
 * looks up the cell under the ball's world centre to bounce off wall tiles, slow on sand, sink in
 * water or drop into the hole. initPosition places the ball on a tee and rejects walls, water, the
 * hole and the area near the hole centre. findExitFromWater and then exitFromWater move a ball out
 * of water, and public fields and query methods expose the shared motion state.
 */
package com.talsavia.engine.actors;

import com.talsavia.engine.GameManager;
import com.talsavia.engine.data.GameState;
import com.talsavia.engine.data.Vector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.utils.UtilsNumbers;

public class Ball extends EmptyAbstractActorLight {
    private GameManager gameManager;
    public boolean canExitFromWater;
    /**
     * friction is the factor applied to speed on each coasting frame: MAX_FRICTION on normal
     * ground, 0.75 on sand, 0.7 in the hole and 0 in water. ballScale is the current sprite scale,
     * and ballScaleDelta is its per-frame change while in water.
     */
    private float friction, ballScale, ballScaleDelta;
    private float MAX_FRICTION = 0.955f;
    private boolean isMoving, isInHole, isInWater;
    /**
     * Number of swipe points already consumed. act replays the path while this is below
     * swipePoints.size, and setting it to the size ends the replay.
     */
    private int swipeIndex;
    private Array<Vector2> swipePoints;
    private TileMapBatch tilemap;
    private int tileW, tileH;
    /**
     * Filled by setTileParams: cellX and cellY are the grid indices under the ball's world centre,
     * and tileX and tileY are that cell's top-left world pixel.
     */
    private int tileX, tileY, cellX, cellY;
    public float speedX, speedY;
    public float waterX, waterY;
    public float startX, startY;
    /**
     * Half the actor's width and height, added to getX and getY to reach the sprite's centre.
     */
    public float w2, h2;


    public Ball(float width, float height, GameManager gameManager) {
        super(width, height, false);
        swipePoints = new Array<>(Vector2.class);
        this.gameManager = gameManager;
        // The tile map and the tile size are read once here, so the ball keeps using this map for
        // its whole lifetime.
        tilemap = gameManager.layerBack.tileMapBatch;
        tileW = tilemap.getTileW();
        tileH = tilemap.getTileH();
        w2 = width / 2;
        h2 = height / 2;
        startX = getX();
        startY = getY();
    }


    /**
     * Places the ball at (x, y) and returns true if the spot is unusable. The position stays set
     * even when true is returned.
     */
    public boolean initPosition(float x, float y) {
        boolean isInCollision = false;
        setPosition(x, y);
        setTileParams();
        // Both the back layer and the walls layer are consulted, and here the back layer's water
        // edge tiles also count as blocking.
        int tile = tilemap.getTileBack(cellX, cellY);
        if (tile == tilemap.TILE_HOLE ||
                tile == tilemap.TILE_WATER ||
                tile == tilemap.TILE_WATER_LEFT ||
                tile == tilemap.TILE_WATER_RIGHT ||
                tile == tilemap.TILE_WATER_TOP ||
                tile == tilemap.TILE_WATER_BOTTOM ||
                tile == tilemap.TILE_WATER_EDGE1 ||
                tile == tilemap.TILE_WATER_EDGE2 ||
                tile == tilemap.TILE_WATER_EDGE3 ||
                tile == tilemap.TILE_WATER_EDGE4 ||
                tile == tilemap.TILE_WALL
                ||
                tilemap.getTileWalls(cellX, cellY) == tilemap.TILE_WALL
                ||
                tilemap.getTileWalls(cellX, cellY) == tilemap.TILE_WATER
                ) {
            isInCollision = true;
        }
        if (!isInCollision) {
            // Even on a free tile, a centre closer than holeRadius + 70 to the hole centre is
            // rejected.
            Vector vc = new Vector(getWorldX(), getWorldY(), tilemap.holeCenterX, tilemap.holeCenterY);
            if (vc.getLength() < (tilemap.holeRadius + 70)) isInCollision = true;
        }
        return isInCollision;
    }


    /**
     * Puts the ball on tee idx. When getTileTee returns (-1, -1), true is returned and no state is
     * touched.
     */
    public boolean initPosition(int idx) {
        boolean isInCollision;
        Vector2 tileTeeXY = tilemap.getTileTee(idx);
        if (tileTeeXY.x == -1 && tileTeeXY.y == -1) {
            isInCollision = true;
        } else {
            // Resets motion, hole and water state, texture and scale before placing, so a ball
            // left in water or in the hole is fully restored.
            isMoving = false;
            isInHole = false;
            isInWater = false;
            canExitFromWater = true;
            setTextureRegion(gameManager.getScreen().getAtlasBalls().findRegion("ball03"), true);
            ballScale = 1f;
            setScale(ballScale);
            friction = MAX_FRICTION;
            speedX = 0.0f;
            speedY = 0.0f;
            // Tee cell indices are turned into pixels and jittered by rand(-15, 15) on each axis,
            // and the result of the position check is passed back.
            isInCollision = initPosition(tileTeeXY.x * tilemap.getTileW() + UtilsNumbers.rand(-15, 15),
                    tileTeeXY.y * tilemap.getTileH() + UtilsNumbers.rand(-15, 15));
        }
        return isInCollision;
    }


    /**
     * Sets the speed to (deltaX, deltaY), capped at length 31 with the direction kept; comparing
     * squared lengths avoids a square root. Example: (30, 40) has length 50, so with cos 0.6 and
     * sin 0.8 the speed becomes (18.6, 24.8).
     */
    private void setSpeedVector(float deltaX, float deltaY) {
        float MAX_VELOCITY = 31;
        if ((deltaX * deltaX + deltaY * deltaY) > (MAX_VELOCITY * MAX_VELOCITY)) {
            double alpha = Math.atan2(deltaY, deltaX);
            speedX = (float)(MAX_VELOCITY * Math.cos(alpha));
            speedY = (float)(MAX_VELOCITY * Math.sin(alpha));
        } else {
            speedX = deltaX;
            speedY = deltaY;
        }
    }


    /**
     * Adds an impulse to the current speed and then caps it. An unfinished swipe replay is cut
     * short first, so the next act frame coasts from the new speed instead of overwriting it with
     * the next swipe step.
     */
    public void changeSpeedVector(double deltaX, double deltaY) {
        if ((swipePoints.size > 0) && (swipeIndex < swipePoints.size)) swipeIndex = swipePoints.size;
        speedX += deltaX;
        speedY += deltaY;
        setSpeedVector(speedX, speedY);
        isMoving = true;
      }


      public void saveStartPos() {
          startX = getX();
          startY = getY();
      }


      public void moveToStart() {
          setX(startX);
          setY(startY);
      }


      /**
       * Does nothing unless the last findExitFromWater found a usable spot. Otherwise it restores
       * the normal texture and scale 1 and clears the water flag, leaving isMoving untouched.
       */
      public void exitFromWater(float x, float y) {
          if (canExitFromWater) {
              setPosition(x, y);
              setTextureRegion(gameManager.getScreen().getAtlasBalls().findRegion("ball03"), true);
              gameManager.playSoundPlop();
              setScale(1f);
              isInWater = false;
          }
      }


      /**
       * Searches from the ball's world centre, in the direction of (x, y), for the nearest back
       * tile that is not water, sampling at radius 1, 3, 5 and so on.
       */
      public void findExitFromWater(float x, float y) {
          float distX, distY;
          int cellBounceX, cellBounceY;
          boolean isTileFound = false;
          double cosA, sinA, angle;
          int radius = 1;
          int tile;
          Vector v1 = new Vector(getWorldX(), getWorldY(), x, y);

          distX = v1.p1.x - v1.p0.x;

          distY = v1.p1.y - v1.p0.y;

          // Only the direction of (x, y) matters; its distance does not bound the search.
          angle = Math.atan2(distY, distX);
          cosA = Math.cos(angle);
          sinA = Math.sin(angle);
          // Walk outward along the direction until a non-water tile is reached
          do {
              distX = (float)(radius * cosA);
              distY = (float)(radius * sinA);
              waterX = v1.p0.x + distX;
              waterY = v1.p0.y + distY;
              cellBounceX = (int)(waterX / tileW);
              cellBounceY = (int)(waterY / tileH);
              // radius grows before the check below. After sampling at 127 it becomes 129 and the
              // loop stops, giving at most 64 samples.
              radius += 2;
              tile = tilemap.getTileBack(cellBounceX, cellBounceY);
              if (!(tile == tilemap.TILE_WATER ||
                       tile == tilemap.TILE_WATER_LEFT ||
                       tile == tilemap.TILE_WATER_RIGHT ||
                       tile == tilemap.TILE_WATER_TOP ||
                       tile == tilemap.TILE_WATER_BOTTOM ||
                       tile == tilemap.TILE_WATER_EDGE1 ||
                       tile == tilemap.TILE_WATER_EDGE2 ||
                       tile == tilemap.TILE_WATER_EDGE3 ||
                       tile == tilemap.TILE_WATER_EDGE4
               )) isTileFound = true;
              else if (radius > 128) break;
          } while (!isTileFound);
          // waterX and waterY keep the last sampled point even when nothing is found. A found
          // point is still refused when its back tile is the hole or its walls tile is a wall.
          if (!isTileFound) {
              canExitFromWater = false;
          } else {
              canExitFromWater = true;
              if (tile == tilemap.TILE_HOLE) canExitFromWater = false;
              tile = tilemap.getTileWalls(cellBounceX, cellBounceY);
              if (tile == tilemap.TILE_WALL) canExitFromWater = false;
          }
      }


      /**
       * Copies the point references into swipePoints in reverse order and restarts the replay. An
       * empty array leaves isMoving as it was.
       */
      public void shotBall(Array<Vector2> points) {
          swipePoints.clear();
          swipePoints.addAll(points);
          swipePoints.reverse();
          swipeIndex = 0;
          friction = MAX_FRICTION;
          if (swipePoints.size > 0) isMoving = true;
      }


      public boolean isTouchable() {
          return !isInHole;
      }


      public boolean isWatered() {
          return isInWater;
      }


      public boolean isMovable() {
          return isMoving;
      }


      public boolean isCollisionable() {
          return !(isInWater || isInHole);
      }


      /**
       * True once the shrink in act has brought the scale down to 0.35 or below.
       */
      public boolean isMinimizedInHole() {
          return (isInHole && ballScale <= 0.35f);
      }


      /**
       * World centre: sprite origin plus half size plus gameManager.povX. All tile lookups use
       * this rather than getX.
       */
      private float getWorldX() {
          return getX() + w2 + gameManager.povX;
      }


      private float getWorldY() {
          return getY() + h2 + gameManager.povY;
      }


      private float getWorldX(float x) {
          return x + w2 + gameManager.povX;
      }


      private float getWorldY(float y) {
          return y + h2 + gameManager.povY;
      }


      /**
       * Example: with tileW 64 and a world centre x of 130, cellX is 2 and tileX is 128. The int
       * cast truncates toward zero, so small negative coordinates also land in cell 0.
       */
      private void setTileParams() {
          cellX = (int)(getWorldX() / tileW);
          cellY = (int)(getWorldY() / tileH);
          tileX = cellX * tileW;
          tileY = cellY * tileH;
      }


      /**
       * These checks only report the tile; apart from the cached cell they change no state.
       */
      public boolean checkTileHole() {
          setTileParams();
          int tile = tilemap.getTileBack(cellX, cellY);
          return (tile == tilemap.TILE_HOLE);
      }


      public boolean checkTileWall() {
          setTileParams();
          int tile = tilemap.getTileWalls(cellX, cellY);
          return (tile == tilemap.TILE_WALL);
      }


      /**
       * Reacts to the cell under the ball after a move. oldX, oldY and the old speed describe the
       * frame before the move, and isSwipeMode tells whether the move came from the swipe replay.
       */
      private void checkTile(float speedOldX, float speedOldY, float oldX, float oldY, boolean isSwipeMode) {
          double cosA, sinA;
          double angle;
          int cellBounceX, cellBounceY;
          int radius = 1;
          int tile, tile2;
          float bounceX;
          float bounceY;
          boolean isIntersect;
          setTileParams();
          tile = tilemap.getTileWalls(cellX, cellY);
          if (tile == tilemap.TILE_WALL) {
              isIntersect = false;
              Vector2 ip = new Vector2();
              // v1 is this frame's movement in world coordinates; v2 starts as the wall tile's top
              // edge.
              Vector v1 = new Vector(getWorldX(oldX), getWorldY(oldY), getWorldX(), getWorldY());
              Vector v2 = new Vector(tileX, tileY, tileX + tileW, tileY);
              float distX = v1.p1.x - v1.p0.x;
              float distY = v1.p1.y - v1.p0.y;
              angle = Math.atan2(distY, distX);
              cosA = Math.cos(angle);
              sinA = Math.sin(angle);
              // Step back along the movement path until the ball is out of the wall
              while (true) {
                  // Samples points backwards from the new centre along the travel direction, one
                  // pixel further each time, until one lies outside a wall cell. The translate
                  // below then moves the sprite back by that offset.
                  distX = (float)(radius * cosA);
                  distY = (float)(radius * sinA);
                  bounceX = v1.p1.x - distX;
                  bounceY = v1.p1.y - distY;
                  cellBounceX = (int)(bounceX / tileW);
                  cellBounceY = (int)(bounceY / tileH);
                  radius += 1;
                  if (tilemap.getTileWalls(cellBounceX, cellBounceY) != tilemap.TILE_WALL) break;
              }
              translateWithoutAcc(-distX, -distY);
              // Edges are tried in the order top, right, bottom, left, and only the first one
              // crossed by v1 flips the speed. If the neighbouring cell across that edge is also a
              // wall, the other speed component is flipped instead.
              if (findIntersection(v1, v2, ip)) {
                  tile2 = tilemap.getTileWalls(cellX, cellY - 1);
                  if (tile2 == tilemap.TILE_WALL) speedX = -speedOldX;
                  else speedY = -speedOldY;
                  isIntersect = true;
              }
              if (!isIntersect) {
                  v2.set(tileX + tileW, tileY, tileX + tileW, tileY + tileH);
                  if (findIntersection(v1, v2, ip)) {
                      tile2 = tilemap.getTileWalls(cellX + 1, cellY);
                      if (tile2 == tilemap.TILE_WALL) speedY = -speedOldY;
                      else speedX = -speedOldX;
                      isIntersect = true;
                  }
              }
              if (!isIntersect) {
                  v2.set(tileX + tileW, tileY + tileH, tileX, tileY + tileH);
                  if (findIntersection(v1, v2, ip)) {
                      tile2 = tilemap.getTileWalls(cellX, cellY + 1);
                      if (tile2 == tilemap.TILE_WALL) speedX = -speedOldX;
                      else speedY = -speedOldY;
                      isIntersect = true;
                  }
              }
              if (!isIntersect) {
                  v2.set(tileX, tileY + tileH, tileX, tileY);
                  if (findIntersection(v1, v2, ip)) {
                      tile2 = tilemap.getTileWalls(cellX - 1, cellY);
                      if (tile2 == tilemap.TILE_WALL) speedY = -speedOldY;
                      else speedX = -speedOldX;
                      isIntersect = true;
                  }
              }
              // Whatever edge was hit, the swipe replay ends: after the clear, swipeIndex becomes
              // 0, which equals the empty size.
              if (isIntersect) gameManager.playSoundBump();
              swipePoints.clear();
              swipeIndex = swipePoints.size;
          } else {
              double distanceToCenter;
              tile = tilemap.getTileBack(cellX, cellY);
              // Sand sets friction to 0.75, so the ball loses a quarter of its speed each frame.
              if (tile == tilemap.TILE_SAND) friction = 0.75f;
              else if (tile == tilemap.TILE_WATER ||
                      tile == tilemap.TILE_WATER_LEFT ||
                      tile == tilemap.TILE_WATER_RIGHT ||
                      tile == tilemap.TILE_WATER_TOP ||
                      tile == tilemap.TILE_WATER_BOTTOM) {
                  // Water captures the ball only once. The checks below decide whether the centre
                  // lies in the wet part of the tile.
                  if (!isInWater) {
                      if (tile == tilemap.TILE_WATER) {
                          tile2 = tilemap.getTileObjects(cellX, cellY);
                          // On a plain water tile carrying a grass edge object, only part of the
                          // tile counts as wet. With TILE_GRASS_EDGE4, for example, the ball is
                          // wet when its x is less than 20 past tileX or its y is more than 40
                          // past tileY.
                          if (tile2 == tilemap.TILE_GRASS_EDGE4) {
                              if (getWorldX() < tileX + 20 ||
                                  getWorldY() > tileY + 40) isInWater = true;
                          } else if (tile2 == tilemap.TILE_GRASS_EDGE3) {
                              if (getWorldX() > tileX + 40 ||
                                  getWorldY() > tileY + 40) isInWater = true;
                          } else if (tile2 == tilemap.TILE_GRASS_EDGE2) {
                              if (getWorldX() < tileX + 20 ||
                                  getWorldY() < tileY + 20) isInWater = true;
                          } else if (tile2 == tilemap.TILE_GRASS_EDGE1) {
                              if (getWorldX() > tileX + 40 ||
                                  getWorldY() < tileY + 20) isInWater = true;
                          } else {
                              isInWater = true;
                          }
                      } else if (tile == tilemap.TILE_WATER_RIGHT && getWorldX() > tileX + 40) {
                          isInWater = true;
                      } else if (tile == tilemap.TILE_WATER_LEFT && getWorldX() < tileX + 20) {
                          isInWater = true;
                      } else if (tile == tilemap.TILE_WATER_TOP && getWorldY() > tileY + 40) {
                          isInWater = true;
                      } else if (tile == tilemap.TILE_WATER_BOTTOM && getWorldY() < tileY + 20) {
                          isInWater = true;
                      }
                      // Entering water stops the ball and swaps in the ball02 region. A
                      // ballScaleDelta of 0 lets act start the pulse from scale 1.
                      if (isInWater) {
                          gameManager.playSoundWater();
                          friction = 0f;
                          setTextureRegion(gameManager.getScreen().getAtlasBalls().findRegion("ball02"), true);
                          ballScale = 1f;
                          ballScaleDelta = 0f;
                          setScale(ballScale);
                          speedX = 0f;
                          speedY = 0f;
                          isMoving = false;
                          isInWater = true;
                      }
                  }
              } else if (tile == tilemap.TILE_HOLE) {
                  // On the hole tile, only a centre within holeRadius of the hole centre drops the
                  // ball in.
                  distanceToCenter = (new Vector(getWorldX(), getWorldY(), tilemap.holeCenterX, tilemap.holeCenterY)).getLength();
                  if (distanceToCenter < tilemap.holeRadius) {
                      // In swipe mode this frame's speed came from the swipe step, so the previous
                      // speed is restored and the replay ends. act then rolls the ball inside the
                      // hole with friction 0.7.
                      if (isSwipeMode) {
                          speedX = speedOldX;
                          speedY = speedOldY;
                          swipePoints.clear();
                          swipeIndex = swipePoints.size;
                      }
                      // In the coasting branch, act stops calling checkTile once isInHole is set.
                      gameManager.numOfBalls--;
                      friction = 0.7f;
                      isInHole = true;
                      gameManager.playSoundDrop();
                  }
              } else {
                  // Any other back tile resets friction to MAX_FRICTION, so leaving sand restores
                  // normal rolling.
                  friction = MAX_FRICTION;
              }
          }
      }


      /**
       * Tests whether segments v1 and v2 cross. ip is -100000 on both axes unless they do; when
       * they cross, it is the point p0 + (vx, vy) * t1 along v1.
       */
      private boolean findIntersection(Vector v1, Vector v2, Vector2 ip) {
          boolean intersects;
          Vector v3a = new Vector(v1.p0.x, v1.p0.y, v2.p0.x, v2.p0.y);
        Vector v3b = new Vector(v2.p0.x, v2.p0.y, v1.p0.x, v1.p0.y);
        float t1 = 1e6f; // one param
        float t2 = 1e6f; // second param
        ip.x = -100000.0f;
        ip.y = -100000.0f;

        // Only segments whose dx and dy are exactly equal or exactly opposite count as parallel,
        // and they return false before any division.
        if (v1.dx == v2.dx && v1.dy == v2.dy ||
            v1.dx == -v2.dx && v1.dy == -v2.dy) {
            // Parallel vectors.
            intersects = false;
        } else {
            // t1 is the fraction along v1 and t2 the fraction along v2, each a ratio of perP
            // values. Both must lie in [0, 1] for the crossing to fall inside both segments.
            t1 = v3a.perP(v2) / v1.perP(v2);
            t2 = v3b.perP(v1) / v2.perP(v1);
            if (t1 >= 0.0f && t1 <= 1.0f && t2 >= 0.0f && t2 <= 1.0f) {
                    ip.x = v1.p0.x + v1.vx * t1;
                    ip.y = v1.p0.y + v1.vy * t1;
                    intersects = true;
              } else {
                intersects = false;
            }
        }
        return intersects;
    }


    @Override
    public void act(float delta) {
        // Nothing, including the base act, runs unless the state is GAME_RUNNING.
        if (gameManager.getGameStatus() == GameState.GAME_RUNNING) {
            super.act(delta);
            if (isMoving) {
                float speedOldX = speedX;
                float speedOldY = speedY;
                float oldX = getX();
                float oldY = getY();
                // Swipe replay consumes one point per frame. The first point only anchors the
                // path. From the second on, the speed becomes the gap to the previous point,
                // capped at 31; for example, points (10, 10) then (14, 13) give speed (4, 3).
                if (swipeIndex < swipePoints.size) {
                    swipeIndex++;
                    if (swipeIndex > 1) {
                        setSpeedVector(swipePoints.get(swipeIndex - 1).x - swipePoints.get(swipeIndex - 2).x, swipePoints.get(swipeIndex - 1).y - swipePoints.get(swipeIndex - 2).y);
                        translateWithoutAcc(speedX, speedY);
                    }
                    // Clearing after the last point leaves swipeIndex above the size, so the next
                    // frame coasts with the last swipe speed.
                    if (swipeIndex == swipePoints.size) swipePoints.clear();
                    checkTile(speedOldX, speedOldY, oldX, oldY, true);
                } else {
                    speedX *= friction;
                    speedY *= friction;
                    // Spin per frame is the integer speed magnitude, at least 1, and negative when
                    // moving right. For example, a speed of (3, 4) turns the sprite by -5 degrees.
                    int rotate = (int)Math.sqrt(speedX * speedX + speedY * speedY);
                    if (rotate < 1) rotate = 1;
                    if (speedX > 0) rotate *= -1;
                    setRotation(getRotation() + rotate);
                    translateWithoutAcc(speedX, speedY);
                    if (!isInHole) checkTile(speedOldX, speedOldY, oldX, oldY, false);
                    else {
                        // Inside the hole the ball may roll but not leave the radius. A step that
                        // would exit is undone and movement stops.
                        Vector vc = new Vector(getWorldX(), getWorldY(), tilemap.holeCenterX, tilemap.holeCenterY);
                        if (vc.getLength() > tilemap.holeRadius) {
                            translateWithoutAcc(-speedX, -speedY);
                            isMoving = false;
                        }
                    }
                    // The ball stops when both components are below 0.2. If it stops outside the
                    // hole but within twice holeRadius of its centre, the crowd sound plays.
                    if (Math.abs(speedX) < 0.2 && Math.abs(speedY) < 0.2) {
                        if (!isInHole) {
                            Vector vc = new Vector(getWorldX(), getWorldY(), tilemap.holeCenterX, tilemap.holeCenterY);
                            if (vc.getLength() < (tilemap.holeRadius * 2)) gameManager.playSoundCrowdOoh();
                        }
                        isMoving = false;
                    }
                }
            }
            // Runs even when the ball is not moving: the scale drops by 0.05 per frame until it
            // reaches 0.35 or less.
            if (isInHole && ballScale > 0.35f) {
                ballScale -= 0.05;
                setScale(ballScale);
            }
            // Water pulse: starting from scale 1 with delta 0, the delta turns to -0.005. The
            // scale then falls until it is below 0.9 and rises until it is above 0.99, swinging
            // between about 0.9 and 1.
            if (isInWater) {
                ballScale += ballScaleDelta;
                if (ballScale < 0.9) ballScaleDelta = 0.005f;
                if (ballScale > 0.99) ballScaleDelta = -0.005f;
                setScale(ballScale);
            }
        }
    }

}
