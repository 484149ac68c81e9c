/*
 * Holds a single enabled flag, false until package code sets it.
 */
package com.ralrozo.swipedcandy;

class TouchFlags {
	boolean enabled;
}
