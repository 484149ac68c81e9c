/*
 * Holds one tile's position, size, offsets, flags and extra integers. The constructor copies the
 * starting size and offsets into the initial fields beside the working ones and clears every flag.
 * update replaces baseY and all eight slots at once.
 */
package com.ralrozo.swipedcandy;

public class TileState {

	int baseX;
	int baseY;
	int offsetX;
	int offsetY;
	int width;
	int height;
	int initialOffsetX;
	int initialOffsetY;
	int initialWidth;
	int initialHeight;
	boolean selected;
	boolean locked;
	boolean moved;
	boolean dirty;
	int kind;
	int mode;
	int variant;
	/**
	 * Filled in order from the five tExtra constructor arguments.
	 */
	int[] extras = new int[5];
	int[] slots = new int[8];
	
	public TileState(int tX, int tY, int tWidth, int tHeight, int tOffsetX, int tOffsetY, int tVariant, int m, int tKind, int tExtra0, int tExtra1, int tExtra2, int tExtra3, int tExtra4) {
		
		baseX = tX;
		baseY = tY;
		width = tWidth;
		height = tHeight;
		offsetX = tOffsetX;
		offsetY = tOffsetY;
		initialWidth = width;
		initialHeight = height;
		initialOffsetX = tOffsetX;
		initialOffsetY = tOffsetY;
		selected = false;
		locked = false;
		moved = false;
		dirty = false;
		mode = m;
		kind = tKind;
		variant = tVariant;
		extras[0] = tExtra0;
		extras[1] = tExtra1;
		extras[2] = tExtra2;
		extras[3] = tExtra3;
		extras[4] = tExtra4;

	}

	/**
	 * ts overwrites baseY, and v1 to v8 fill slots 0 to 7.
	 */
	public void update(int ts, int v1, int v2, int v3, int v4, int v5, int v6, int v7 , int v8) {
		baseY = ts;
		slots[0] = v1;
		slots[1] = v2;
		slots[2] = v3;
		slots[3] = v4;
		slots[4] = v5;
		slots[5] = v6;
		slots[6] = v7;
		slots[7] = v8;
	}
}
