/*
 * Sets up a GL view that uses OpenGL ES 2.0 and renders continuously with a new MenuScreen, which
 * is also stored in GameActivity.currentGame. Touches go to whatever game that field holds. An
 * IllegalArgumentException raised during dispatch is printed and the event is reported as
 * unhandled.
 */
package com.ralrozo.swipedcandy;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GLSurface extends GLSurfaceView{

    public GLSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	public void initRenderer(GameActivity parent, Context context) {
        // Must precede setRenderer, because GLSurfaceView creates its context from the client
        // version chosen before the renderer is set.
        setEGLContextClientVersion(2);
		setRenderer(GameActivity.currentGame = new MenuScreen());
	    setRenderMode(RENDERMODE_CONTINUOUSLY);
	}

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
		try {
            return super.dispatchTouchEvent(event);
		}
		catch (IllegalArgumentException e) {
		    e.printStackTrace();
		    return false;
		}
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event != null) return GameActivity.currentGame.onTouchEvent(event);
		return false;
	}
}
