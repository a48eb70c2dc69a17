/*
 * Models a 2D segment from p0 to p1 and caches its components, length, unit direction and two
 * perpendicular unit normals. The constructors and set change the endpoints and then call
 * updateParams. perP and lengthOfPenetration read only these cached values, so they are current
 * only after that recompute.
 */
package com.talsavia.engine.data;

import com.badlogic.gdx.math.Vector2;

public class Vector {
	private double len;
	
	public float vx;
	public float vy;
	
	public Vector2 p0;
	public Vector2 p1;
	public Vector2 p2;
	
	public float dx;
	public float dy;
    
    public float lx;
	public float ly;
	
	public float rx;
	public float ry;
	
	public float deltaX;
	public float deltaY;
	
	public Vector(float x, float y, float xx, float yy) {
		p0 = new Vector2(x, y);		
		p1 = new Vector2(xx, yy);
		p2 = new Vector2(xx, yy);
		
		updateParams();
	}
	
	/**
	 * Pushes the end point further by range along the segment's direction; p2 keeps the end point
	 * without that extra length.
	 */
	public Vector(float x, float y, float xx, float yy, float range) {
		double ang;
		float dx = xx - x;
		float dy = yy - y;

		ang = Math.atan2(dy, dx);
		
		deltaX = (float) (range * Math.cos(ang));
		deltaY = (float) (range * Math.sin(ang));

		p0 = new Vector2(x, y);
		p1 = new Vector2(xx+deltaX, yy+deltaY);
		p2 = new Vector2(xx, yy);
		
		updateParams();
	}
	
	private void updateParams() {
		vx = p1.x - p0.x;
		vy = p1.y - p0.y;
		len = Math.sqrt((vx*vx) + (vy*vy));
		// A zero-length segment gets a zero direction instead of a division by zero.
		if(len > 0) {
			dx = (float) (vx / len);
			dy = (float) (vy / len);
		} else {
			dx = 0;
			dy = 0;
		}
		
		// Example: (0,0) to (3,4) gives length 5, d=(0.6,0.8), r=(-0.8,0.6) and l=(0.8,-0.6).
		rx = -dy;
		ry = dx;
		
		lx = dy;
		ly = -dx;
	}
	
	/**
	 * p2 is not touched here.
	 */
	public void set(float x, float y, float xx, float yy) {
		p0.x = x;
		p0.y = y;
		p1.x = xx;
		p1.y = yy;
		
		updateParams();
	}
	
	public double getLength() {
		return len;
	}
	
	/**
	 * 2D cross product: zero when the segments are parallel, and its sign tells which side vb
	 * points to.
	 */
	public float perP(Vector vb) {
		return (this.vx * vb.vy) - (this.vy * vb.vx);
	}
	
	/**
	 * Projects the vector from the wall's p0 to this p1 onto the wall's unit l normal, so the
	 * result equals the absolute value of dp and is never negative.
	 */
	public float lengthOfPenetration(Vector wall) {
		float v3_vx = this.p1.x - wall.p0.x;
		float v3_vy = this.p1.y - wall.p0.y;
		
		float dp = (wall.lx * v3_vx) + (wall.ly * v3_vy);
		
		float proj_vx = dp * wall.lx;
		float proj_vy = dp * wall.ly;
		
		return (float) Math.sqrt((proj_vx*proj_vx) + (proj_vy*proj_vy)); 
	}

}
