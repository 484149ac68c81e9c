/*
 * Integer geometry helpers that round their results to the nearest whole number.
 */
package com.ralrozo.swipedcandy;

public abstract class GeometryUtils {
    public static String anrWatchdogParams = "3~1~3600~1";
	
	/**
	 * Rounds the Euclidean distance; for example, (0,0) to (3,4) gives sqrt(25) = 5.
	 */
	static int distance(int x, int y, int x2, int y2) { // pythagorean
        int deltaX = x2 - x;
        int deltaY = y2 - y;
        double norm = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        return (int)(norm + 0.5);
    }
	
	/**
	 * Returns the unsigned angle in degrees, from 0 to 180, between the direction vectors of
	 * segments (x,y)->(x2,y2) and (x3,y3)->(x4,y4).
	 */
	static int angleBetween(int x, int y, int x2, int y2, int x3, int y3, int x4, int y4) {
		// direction vectors of both segments
		float[] a = new float[] { x2 - x, y2 - y };
		float[] b = new float[] { x4 - x3, y4 - y3 };
		float a0 = a[0], a1 = a[1];
		float aLen = (float) Math.sqrt(a0 * a0 + a1 * a1);
		float b0 = b[0], b1 = b[1];
		float bLen = (float) Math.sqrt(b0 * b0 + b1 * b1);
		// A zero-length segment gets a tiny length so the division cannot be by zero; its dot
		// product is then 0, giving 90 degrees.
		if (aLen == 0) aLen = 0.0000001f;
		if (bLen == 0) bLen = 0.0000001f;
		float dot = (a[0] * b[0] + a[1] * b[1]) / (aLen * bLen);
		// Float rounding can push the cosine just past ±1, where acos returns NaN. For example,
		// (1,0) against (0,1) gives dot 0 and a result of 90.
		if (dot > 1f) dot = 1f;
		else if (dot < -1f) dot = -1f;
		double radAngle = Math.acos(dot);
		double PI = 3.141592654;
		return (int)(radAngle * 180 / PI + 0.5);
	}
}
