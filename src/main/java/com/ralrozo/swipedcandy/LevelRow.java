package com.ralrozo.swipedcandy;

/**
 * count starts at 1 and delay at 0, while candy stays null until assigned.
 */
public class LevelRow {
    public LevelButton candy;
    public float delay = 0f;
    public int count = 1;
    LevelRow() {

    }
}
