/*
 * A mutable per-item record. Position and velocity get 3 elements and color gets 4; other fields
 * default to zero or false.
 */
package com.ralrozo.swipedcandy;

public class SwipeState {
    int row, column, index;
    float[] position;
    float[] color;
    float alpha;
    float speed;
    boolean falling;
    float fallTime;
    float[] velocity;

    public SwipeState() {
        position = new float[3];
        velocity = new float[3];
        color = new float[4];
    }
}
