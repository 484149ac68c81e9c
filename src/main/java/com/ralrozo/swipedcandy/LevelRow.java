package com.ralrozo.swipedcandy;

/**
 * count starts at 1 and y (the row's top y in design units) at 0, while candy stays null until assigned.
 */
public class LevelRow {
    public LevelButton candy;
    public float y = 0f;
    public int count = 1;
    LevelRow() {

    }
}
