/*
 * Gathers the touch points of one swipe into a bounded list and keeps a resolved path beside it.
 * touchDown clears the list and stores the start point, touchDragged appends points after dropping
 * short steps and shortening long ones, and touchUp reports whether at least three points were
 * gathered. After each stored point, resolve passes the input and path to the resolver, so path()
 * reflects the latest input.
 */
package com.talsavia.engine.swiper;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class SwipeHandler {
	
	private FixedList<Vector2> inputPoints;
	private Array<Vector2> simplified;
	private Vector2 lastPoint = new Vector2();
	
	public int initialDistance = 1;
	/**
	 * The squared thresholds are computed once from the defaults at construction, and touchDragged
	 * compares squared distances against these copies only.
	 */
	private int initialDistance2 = initialDistance*initialDistance;
	public int minDistance = 3;
	private int minDistance2 = minDistance*minDistance;
	public int lastDistance = 70;
	private int lastDistance2 = lastDistance*lastDistance;
	public int maxDistance = 31;
	private int maxDistance2 = maxDistance*maxDistance;
	
	private int maxPoints;
	private SwipeResolver simplifier = new ResolverRadialChaikin();
	
	public SwipeHandler(int inputPointsCount) {
		inputPoints = new FixedList<Vector2>(inputPointsCount, Vector2.class);
		simplified = new Array<Vector2>(true, inputPointsCount, Vector2.class);
		resolve();
		maxPoints = inputPointsCount;
	}

	public Array<Vector2> input() {
		return inputPoints;
	}
	
	public Array<Vector2> path() {
		return simplified;
	}
	
	public void resolve() {
		simplifier.resolve(inputPoints, simplified);
	}
	
	public boolean touchDown(float x, float y) {
		inputPoints.clear();
		
		lastPoint = new Vector2(x,y);
		inputPoints.insert(lastPoint);
		resolve();
		
		return true;
	}
	
	public boolean touchUp(float x, float y) {
		if (inputPoints.size < 3) return false;
		else resolve();
		
		return true;
	}
	
	/**
	 * Returns 1 when a point is stored, 0 when the move is ignored, and -1 when the list is full
	 * and the step reaches lastDistance (squared 4900).
	 */
	public int touchDragged(float x, float y) {
		Vector2 point = new Vector2(x, y);

		float xDistance = point.x - lastPoint.x;
		float yDistance = point.y - lastPoint.y;
		
		float distance = xDistance*xDistance + yDistance*yDistance;
		
		if (inputPoints.size == maxPoints) {
			if (distance < lastDistance2) return 0;
			else return -1;
		}
		
		// With one stored point, a step is dropped only below initialDistance, and afterwards
		// below minDistance: a 2-pixel step (squared 4) is kept as the second point but dropped
		// later.
		if (distance < minDistance2 && (inputPoints.size > 1 || distance < initialDistance2)) {
			return 0;
		}
		
		// limit the step length to maxDistance along the drag direction
		if (distance > maxDistance2) {
			double alpha = Math.atan2(yDistance, xDistance);
			float xInc = (float)(maxDistance * Math.cos(alpha));
			float yInc = (float)(maxDistance * Math.sin(alpha));
			
			point.x = lastPoint.x  + xInc;
			point.y = lastPoint.y  + yInc;
		}
		
		inputPoints.insert(point);
		lastPoint = point;
		resolve(); 
		
		return 1;
	}
	
	public boolean touchDraggedLine(float x, float y) {
		Vector2 point = new Vector2(x, y);
		// Replaces the input with a three-point straight segment, e.g. last (0,0) to (10,20) via
		// (5,10); lastPoint stays unchanged.
		Vector2 pointTemp = new Vector2((lastPoint.x+x)/2, (lastPoint.y+y)/2);
		
		inputPoints.clear();
		inputPoints.insert(lastPoint);
		inputPoints.insert(pointTemp);
		inputPoints.insert(point);
		resolve();
		
		return true;
	}
	
	public int getNumOfPoints() {
		return inputPoints.size;
	}
	
	public int getProcOfPoints() {
		return (inputPoints.size == maxPoints)? 100 : (int)(((float)inputPoints.size/maxPoints)*100);
	}
	
}
