package com.talsavia.engine.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VectorTest {

	private static final float E = 1e-5f;

	/** A segment knows its delta, length, unit direction and the two normals at right angles to it. */
	@Test
	public void segmentHasLengthDirectionAndNormals() {
		Vector v = new Vector(1, 2, 4, 6);

		assertEquals(3, v.vx, E);
		assertEquals(4, v.vy, E);
		assertEquals(5, v.getLength(), E);
		assertEquals(0.6f, v.dx, E);
		assertEquals(0.8f, v.dy, E);
		assertEquals(-0.8f, v.rx, E);
		assertEquals(0.6f, v.ry, E);
		assertEquals(0.8f, v.lx, E);
		assertEquals(-0.6f, v.ly, E);
		assertEquals(4, v.p2.x, E);
		assertEquals(6, v.p2.y, E);
	}

	/** A range pushes the end further along the segment while p2 keeps the given end; set() moves p0 and p1 only. */
	@Test
	public void rangeExtendsTheEndAndSetKeepsP2() {
		Vector v = new Vector(0, 0, 3, 4, 5);

		assertEquals(6, v.p1.x, E);
		assertEquals(8, v.p1.y, E);
		assertEquals(3, v.p2.x, E);
		assertEquals(4, v.p2.y, E);
		assertEquals(10, v.getLength(), E);

		v.set(2, 2, 2, 0);
		assertEquals(2, v.getLength(), E);
		assertEquals(0, v.dx, E);
		assertEquals(-1, v.dy, E);
		assertEquals(3, v.p2.x, E);

		// a point segment gets a zero direction, not NaN
		v.set(1, 1, 1, 1);
		assertEquals(0, v.getLength(), E);
		assertEquals(0, v.dx, E);
		assertEquals(0, v.dy, E);
	}

	/** perP is the 2D cross product (0 for parallel segments); the penetration is the distance of p1 from the wall's line. */
	@Test
	public void crossProductAndPenetration() {
		Vector a = new Vector(0, 0, 2, 0);
		Vector b = new Vector(5, 5, 6, 8);

		assertEquals(6, a.perP(b), E);
		assertEquals(-6, b.perP(a), E);
		assertEquals(0, a.perP(new Vector(1, 1, -3, 1)), E);

		Vector wall = new Vector(0, 0, 10, 0);
		assertEquals(3, new Vector(0, 5, 4, -3).lengthOfPenetration(wall), E);
		assertEquals(3, new Vector(0, -5, 4, 3).lengthOfPenetration(wall), E);
	}
}
