/*
 * Computes a straight-line slide into a target rectangle and drives an android.widget.Scroller
 * over 800 ms. Call setup to store the direction and target bounds, then prepareSlide to derive
 * the start point and delta, then startScroll. The caller reads the scroller's current x and y
 * each frame. For ZOOM_IN those values act as width and height growing from 0 to the target size.
 */
package com.ralrozo.swipedcandy;

import android.content.Context;
import android.graphics.RectF;
import android.widget.Scroller;

public class SlideScroller {
	final Scroller scroller;
    private float startX, startY, deltaX, deltaY;
    final RectF bounds;
    SlideDirection direction;
    private static long lastTime;
    
    public static enum SlideDirection {
    	LEFT_IN, RIGHT_IN, TOP_IN, BOTTOM_IN, ZOOM_IN;
    }
    
    public static void setLastTime(long time) {
    	SlideScroller.lastTime = time;
    }
    
    public boolean isFinished() {
    	// computeScrollOffset also advances the scroller, so calling this moves the animation
    	// forward.
    	return !scroller.computeScrollOffset();
    }
    
    public SlideScroller(Context parent) {
        scroller = new Scroller(parent);
        bounds = new RectF();
    }
    
    public void prepareSlide() {
    	switch(direction) {
    	case LEFT_IN:
    		// The start is one width left of 0, so the right edge starts at x=0 and the slide ends
    		// at bounds.left.
    		startX = 0-(bounds.right-bounds.left);
    		startY = bounds.top;
    		deltaX = bounds.left - startX;
    		deltaY = 0;
    		break;
    	case RIGHT_IN:
    		// Starts at a fixed x of 320. For example, left=40 gives deltaX = -280.
    		startX = 320;
    		startY = bounds.top;
    		deltaX = bounds.left-startX;
    		deltaY = 0;
    		break;
    	case TOP_IN:
    		startX = bounds.left;
    		startY = 0-(bounds.bottom-bounds.top);
    		deltaX = 0;
    		deltaY = bounds.top - startY;
    		break;
    	case BOTTOM_IN:
    		startX = bounds.left;
    		// Starts at a fixed y of 480 and travels up to bounds.top.
    		startY = 480;
    		deltaX = 0;
    		deltaY = bounds.top - startY;
    		break;
    	case ZOOM_IN:
    		startX = 0;
    		startY = 0;
    		deltaX = bounds.right-bounds.left;
    		deltaY = bounds.bottom-bounds.top;
    		break;
    	}
    }
    
    public void setup(SlideDirection direction, float x, float y, float w, float h) {
    	this.direction = direction;
    	bounds.left = x;
    	bounds.top = y;
    	bounds.right = x+w;
    	bounds.bottom = y+h;
    }
    
    public void startScroll() {
    	// The casts truncate toward zero, so 10.7 becomes 10; the duration is always 800 ms.
    	scroller.startScroll((int)startX,(int)startY,
				(int)deltaX,(int)deltaY,800);
    }
}
