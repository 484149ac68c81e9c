/*
 * Draws sprites with frame-timed animations and returns or stores the geometry it used: shrinking
 * and growing slides, a scale from the centre, a bounce, a damped sine bob, a move-then-ring
 * spiral, a drop-in and a damped pulse. Most methods advance by the gap between
 * MenuScreen.frameStartMs and MenuScreen.lastFrameMs, or by a shared Scroller, so they progress
 * only as they are called frame after frame. The slide, scroll, spiral and slideDown methods share
 * one Scroller plus the started, startTime and spiralStage flags, so one instance should drive one
 * of them at a time. reset() clears those flags so the next call starts the animation again.
 * sineWave and drawWobbleCandy share the sine fields, while bounceWobble keeps its own wobble
 * fields.
 */
package com.ralrozo.swipedcandy;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.Scroller;

import app.gl.SpriteRenderer;

import java.util.Random;

/**
 * Scroller-driven sprite animations: slides, wobbles, spirals and damped waves.
 */

public class ScrollAnimator {

	/**
	 * Created only by the Context constructor; an instance built with the no-argument constructor
	 * has no scroller, so the slide, scroll, spiral and slideDown methods need the Context one.
	 */
	Scroller scroller;
	public long lastTime = 0;

	/**
	 * Static, so every instance sees the same array, and each Context construction replaces it
	 * with 360 fresh disabled entries.
	 */
	private static TouchFlags[] wobbleStates;
	private static final PointF tempPoint = new PointF();
	public boolean isReady;
	private boolean initialized;
	public float amplitude = 0f;

	private Random randomizer; // Random value generation
	private final RectF rect = new RectF();
	private final RectF rectT = new RectF();
	private final RectF rectU = new RectF();
	private final RectF rectV = new RectF();

	/**
	 * Spiral progress: 0 starts the move, 1 draws the move, 2 starts the ring, and 3 draws the
	 * ring until it drops back to 0.
	 */
	private int spiralStage = 0;
	/**
	 * 0 means unset; the first slide or scroll call after a reset stores frame time plus delay
	 * here.
	 */
	private long startTime = 0;
	private float angA;
	private float angB;
	private float angC;
	private boolean wasRising = false;
	private float waveAmplitude = 80.0f;
	private float waveFrequency = 0.5f;
	private float damp = 0.2f;
	private float time = 0.0f;
	/**
	 * Set once a slide, scroll or slideDown call has started the shared scroller; all of those
	 * methods test this same flag.
	 */
	private boolean started = false;
	boolean done = false;
	private boolean scaleDone = false;
	private float scaleY = 1.0f;
	private float scale = 1.0f;
	private float angZ;
	private boolean out = false;
	private float spinAng;
	private float spinRate;
	private int st_G = 0;
	private boolean stateG = false;

	private float wobMagnit = 0.0f;
	private float wobOffset = 0.0f;
	private float wobRate = 0.0f;
	private boolean rising = true;

	public float yOffset = 0.0f;

	public ScrollAnimator() {
		resetState();
	}

	public ScrollAnimator(Context mContext) {
		scroller = new Scroller(mContext);

		randomizer = new Random();

		sineOffset = 0.0f;
		sineAngle = 0.0f;
		// -9999 marks that the amplitude has not yet been taken from startAmplitude; the first
		// sineWave or drawWobbleCandy call replaces it.
		sineAmplitude = -9999.0f;
		spinAng = 0.0f;
		spinRate = 0.0f;

		// Math.random() * 1000 lies in [0, 1000), so the remainder gives a starting angle in [0,
		// 360).
		angZ = (float) (Math.random() * 1000) % 360;

		angA = (float) (Math.random() * 1000) % 360;
		angB = (float) (Math.random() * 1000) % 360;
		angC = (float) (Math.random() * 1000) % 360;

		wobbleStates = new TouchFlags[360];
		for (int i = 0; i < wobbleStates.length; i++) {
			wobbleStates[i] = new TouchFlags();
			wobbleStates[i].enabled = false;
		}
	}

	public void resetWave() {
		time = 0.0f;
		waveAmplitude = 0.0f;
		waveFrequency = 0.0f;
		damp = 0.0f;
	}

	public RectF getSlideRect(int sprite, float baseX, float baseY, float width,
			float height, int duration, int delay) {

		// With delay 200 and a first call at 1000 ms, startTime becomes 1200, and the check below
		// keeps the sprite hidden until frameStartMs reaches 1400.
		if (startTime == 0) {
			startTime = MenuScreen.frameStartMs + delay;
		}
			
		
		// The hidden branch skips drawRegion entirely and only returns the zeroed rect.
		if (delay != 0 && MenuScreen.frameStartMs - startTime < delay) {

			// initialize rectangle to zeros, so its not rendered
			rect.left = 0;
			rect.right = 0;
			rect.top = 0;
			rect.bottom = 0;
			
		} else {

			float halfWidth = width / 2.0f;
			float startX = baseX + halfWidth;

			if (!started) {
				// x scrolls from 0 to half the width and y from 0 to the height over duration ms,
				// so the left and right edges meet in the middle as the top falls to the bottom;
				// with baseX 0 and width 100, a dx of 25 gives left 25 and right 75.
				scroller.startScroll(0, 0, (int) (width / 2.0f),
						(int) (height), duration);
				started = true;
			}

			if (scroller.computeScrollOffset()) {
				done = false;
				float dx = scroller.getCurrX();
				float dy = scroller.getCurrY();

				rect.left = baseX + dx;
				// startX plus half the width is baseX + width, the right edge of the full sprite.
				rect.right = (startX + (width / 2.0f)) - dx;
				rect.bottom = baseY + height;
				rect.top = baseY + dy;

			} else {
				done = true;
			}
			
			// Once the scroll ends, the rect stays zeroed on every later call, so the sprite
			// vanishes until reset() lets the scroll start again.
			if (done) {
				rect.left = 0;
				rect.right = 0;
				rect.top = 0;
				rect.bottom = 0;
			}

			SpriteRenderer.drawRegion(sprite, false, rect.left,
					rect.top, rect.right - rect.left, rect.bottom - rect.top);
		}
		return rect;

	}
	
	public void bounceWobble(int texture, float x, float y, float width,
			float height, float speed, float amplitude, float intensity,
			boolean vertical) {
		// bounce back and forth
		
		float frameDelta = (MenuScreen.frameStartMs - MenuScreen.lastFrameMs)
				* 0.008f * speed;
		
		// frameDelta is elapsed ms times 0.008 times speed, so a 16 ms frame at speed 1 moves
		// 0.128; an offset outside the range for the current amplitude, for example after
		// amplitude is lowered between calls, is pulled back to 0 first.
		if (wobOffset > (amplitude + 5) || wobOffset <= -amplitude) {
			wobOffset = 0;
		}

		if (rising) {
			wobOffset = wobOffset + frameDelta;
		} else {
			wobOffset = wobOffset - frameDelta;
		}

		// Reverse direction at the limits
		if (!vertical) {
			// Horizontal mode swings wobOffset between 0 and amplitude, and vertical mode between
			// -amplitude/2 and amplitude/2; each end clamps the offset and flips rising.
			if (wobOffset >= amplitude) {
				rising = false;
				wobOffset = amplitude;
			}
		} else {
			if (wobOffset >= amplitude / 2.0f) {
				rising = false;
				wobOffset = amplitude / 2.0f;
			}
		}

		if (!vertical) {
			if (wobOffset <= 0.0f) {
				rising = true;
				wobOffset = 0.0f;
			}
		} else {
			if (wobOffset <= -amplitude / 2.0f) {
				rising = true;
				wobOffset = -amplitude / 2.0f;
			}
		}

		float amplitudeFactor = wobOffset / 100.0f;
		float scaledOffset = intensity * amplitudeFactor;
		float offset = 0;

		// Vertical mode always uses the scaled offset; horizontal mode uses it only when it is not
		// positive, otherwise the height is left alone.
		if (vertical || !(scaledOffset > 0)) {
			offset = scaledOffset;
		}

		// Width grows by wobOffset while x moves back by half of it, keeping the sprite centred;
		// height shrinks by twice the offset as y grows by it. With intensity 10 and wobOffset 20
		// in vertical mode, offset is 2, so y gains 2 and height loses 4.
		SpriteRenderer.drawRegion(texture, false,
				x - (wobOffset / 2.0f), y + offset, width + wobOffset,
				height - 2.0f * offset);
		// Here rect.right and rect.bottom hold the drawn width and height rather than edge
		// coordinates.
		rect.left = x - (wobOffset / 2.0f);
		rect.top = y + offset;
		rect.right = width + wobOffset;
		rect.bottom = height - 2.0f * offset;
		
	}

	public RectF getSlideRectX(int p, float x, float baseY, float w,
			float height, int duration, int delay) {

				//initialize slide
				if (startTime == 0) {
					startTime = MenuScreen.frameStartMs + delay;
				}

				//delay slide is specified and not reached yet then make rectangle zero.
				if (delay != 0 && MenuScreen.frameStartMs - startTime < delay) {

					//initialize rectangle to zeros, so its not rendered
					rect.left = 0;
					rect.right = 0;
					rect.top = 0;
					rect.bottom = 0;
				} else {

					float halfW = w / 2.0f;
					//start the scroller if not started
					float sx = x + halfW;
					if (!started) {
						// x scrolls from 0 to half the width and y from 0 to the height, so the
						// rect widens from the centre line and rises from the bottom edge until it
						// covers the full sprite.
						scroller.startScroll(0, 0, (int) (halfW),
								(int) (height), duration);
						started = true;
					}

					// compute scroll offset.
					if (scroller.computeScrollOffset()) {
						out = false;
						float dx = scroller.getCurrX();
						float dy = scroller.getCurrY();
						rect.left = (sx) - dx;
						rect.right = (sx) + dx;
						rect.bottom = baseY + height;
						rect.top = rect.bottom - dy;

					} else {

						//We scrolled out of range, stop animation
						out = true;
					}

					// Draw image at normal if scrolled out of range.
					if (out) {
						// After the scroll ends, the full-size box is drawn on every call.
						rect.left = x;
						rect.right = x + w;
						rect.top = baseY;
						rect.bottom = baseY + height;
					}

					SpriteRenderer.drawRegion(p, false, rect.left, rect.top,
							rect.right - rect.left, rect.bottom - rect.top);
				}

		return rect;

	}

	public RectF getScrollRect(int p, float x, float baseY, float w,
			float height, int duration, int delay) {

		if (startTime == 0) {
			startTime = MenuScreen.frameStartMs + delay;
		}
		
		if (delay != 0 && MenuScreen.frameStartMs - startTime < delay) {

			// initialize rectangle to zeros, so its not rendered
			rect.left = 0;
			rect.right = 0;
			rect.top = 0;
			rect.bottom = 0;
		} else {

			float halfW = w / 2.0f;
			float bx = x + halfW;
			float halfH = height / 2.0f;
			float by = baseY + halfH;
			// start the scroller if not started
			if (!started) {
				// Both axes scroll to half the size, so the rect grows outwards from the sprite
				// centre; with w 100, a dx of 30 spans from centre - 30 to centre + 30.
				scroller.startScroll(0, 0, (int) (halfW),
						(int) (halfH), duration);
				started = true;
			}
			// compute scroll offset.
			if (scroller.computeScrollOffset()) {
				scaleDone = false;
				float dx = scroller.getCurrX();
				float dy = scroller.getCurrY();
				rect.left = (bx) - dx;
				rect.right = (bx) + dx;
				rect.top = (by) - dy;
				rect.bottom = (by) + dy;
			} else {
				scaleDone = true;
			}
			if (scaleDone) {
				// After the scroll, the sprite is drawn at its full box from then on.
				rect.left = x;
				rect.right = x + w;
				rect.top = baseY;
				rect.bottom = baseY + height;
			}
			SpriteRenderer.drawRegion(p, false, rect.left,
					rect.top, rect.right - rect.left, rect.bottom - rect.top);
		}

		return rect;
	}

	private float sineAmplitude;
	private float sineAngle;
	private float sineOffset;
	
	/**
	 * Damped sine offset. The amplitude shrinks every frame and restarts once
	 * it has fallen to -2 * startAmplitude.
	 */
	public float sineWave(int p, float x, float baseY, float w, float h,
			float startAmplitude, float angleStep, float amplitudeDecay) {
		
		float tickRate;
		// tickRate is elapsed ms times 0.1, so the angle step and the decay scale with frame time
		// rather than frame count.
		tickRate = (MenuScreen.frameStartMs - MenuScreen.lastFrameMs) * 0.1f;
		float decay;

		sineAngle += (angleStep * tickRate);

		// The marker is replaced only here and in drawWobbleCandy, so a changed startAmplitude
		// takes effect at the next restart or after reset().
		if (sineAmplitude == -9999.0f) {
			sineAmplitude = startAmplitude;
		}

		if (sineAmplitude > 0.0f) {
			// Dividing by 57.2959 turns sineAngle degrees into radians. Once the amplitude is no
			// longer positive, sineOffset holds its last value until the restart.
			sineOffset = (float) (sineAmplitude * Math.sin((sineAngle / 57.2959)));
		}
		decay = sineAmplitude = sineAmplitude
				- (amplitudeDecay * tickRate);

		// With startAmplitude 10, amplitudeDecay 1 and a 16 ms frame (tick 1.6), motion lasts about 6 frames,
		// then the value holds for about 12 more before restarting.
		if (decay <= -(2.0f * startAmplitude)) {
			// Restarting also zeroes the angle, so each cycle counts its angle from 0 again.
			sineAmplitude = startAmplitude;
			sineAngle = 0.0f;
		}

		// Only the offset is returned; nothing is drawn here.
		return sineOffset;

	}
	
	public float drawWobbleCandy(int texture, float x, float y, float w,
			float h, float tu, float tv, float tu2, float tv2,
			float startAmplitude, float angleStep, float amplitudeDecay) {

		float tick;
		tick = (MenuScreen.frameStartMs - MenuScreen.lastFrameMs) * 0.1f;

		float decay;

		// This shares sineAngle, sineAmplitude and sineOffset with sineWave, so calling both on one
		// instance advances the same wave twice.
		sineAngle += (tick * angleStep);

		if (sineAmplitude == -9999.0f) {
			sineAmplitude = startAmplitude;
		}

		if (sineAmplitude > 0.0f) {
			sineOffset = (float) (sineAmplitude * Math.sin((sineAngle / 57.2959)));
		}
		decay = (sineAmplitude -= (tick * amplitudeDecay));

		if (decay <= -(2.0f * startAmplitude)) {
			sineAmplitude = startAmplitude;
			sineAngle = 0.0f;
		}

		float anchorX = 0.5f;
		float anchorY = 0.5f;
		 // Draws the sprite with sineOffset subtracted from y, using texture coordinates (tu, tv)
		 // to (tu2, tv2) and a 0.5, 0.5 anchor.
		 SpriteRenderer.drawSpriteRaw(texture, x, y - sineOffset, w,
				h, tu, tv, tu2, tv2, anchorX, anchorY);

		return sineOffset;

	}

	public void drawSpiral(int id, final int spritewidth,
			int spriteheight, float from_x, float from_y, float to_x,
			float to_y, int spiral_height, int duration, int duration2) {

		int centerRadius;
		int translate_y;
		int translate_x;

		// The move covers the gap between the two points, with fractions dropped by the int casts.
		translate_x = (int) (to_x - from_x);
		translate_y = (int) (to_y - from_y);

		// Stage 0 begins the move scroll and moves to stage 1 in the same call, so drawing starts
		// on the first frame.
		if (spiralStage == 0) {
			scroller.startScroll(0, 0, translate_x, translate_y,
					duration);
			spiralStage = 1;
		}

		// Phase 1, move from the start position towards the target for 60 percent of the scroll
		if (scroller.computeScrollOffset()
				&& scroller.timePassed() < (scroller.getDuration() * 60) / 100 && spiralStage == 1) {

			SpriteRenderer.drawRegion(id, true,
					from_x + scroller.getCurrX(), from_y + scroller.getCurrY(),
					spritewidth, spriteheight);
		} else {
			// The first call past 60% of duration, or past the scroll's end, moves to stage 2, and
			// the ring scroll below starts in that same call.
			if (spiralStage == 1)
				spiralStage = 2;
		}

		if (spiralStage == 2) {
			// The ring scroll grows x and y from 0 to spiral_height over duration2; only x is
			// read, as the ring radius.
			scroller.startScroll(0, 0, spiral_height, spiral_height, duration2);
			spiralStage = 3;
		}

		// Phase 2, draw a ring of sprites around the target
		if (scroller.computeScrollOffset() && spiralStage == 3) {
			double centerAngle;
			centerRadius = scroller.getCurrX();

			// Draw 12 sprites around the target point
			for (int i = 0; i < 12; i++) {
				// Twelve steps of 30 degrees place the sprites evenly on a full circle around
				// (to_x, to_y).
				centerAngle = Math.toRadians(30 * i);
				SpriteRenderer.drawRegion(id, true, to_x
						+ (int) (centerRadius * Math.cos(centerAngle)), to_y
						+ (int) (centerRadius * Math.sin(centerAngle)),
						spritewidth, spriteheight);
			}

		}

		long timeSpiral;
		timeSpiral = (scroller.timePassed());

		// The ring is cut off once 40% of duration2 has passed, so with duration2 1000 it shows
		// for about 400 ms; returning to stage 0 makes the next call start the whole spiral again.
		if (timeSpiral > (scroller.getDuration() * 40) / 100 && spiralStage == 3) {
			scroller.forceFinished(true);
			spiralStage = 0;
		}

	}

	public void slideDown(int texture, float x, float y, float width,
			float height, int duration) {

		if (!started) {
			// y scrolls from -height to y, so the sprite starts one height above 0 and settles at
			// y; with y 300 and height 100, the scroll covers 400 pixels.
			scroller.startScroll(0, (int) -height, 0,
					(int) (y + height), duration);
			started = true;
		}

		if (scroller.computeScrollOffset()) {
			float sY = scroller.getCurrY();
			// yOffset is public, so callers can read the current top of the sprite.
			yOffset = sY;
		} else {
			// After the scroll ends, the sprite rests at y on every call.
			yOffset = y;
		}
		
		SpriteRenderer.drawRegion(texture, false, x, yOffset, width, height);
		

	}

	/**
	 * Resetting all button animation states here
	 */
	public void reset() {

		// Clears the slide, wobble, spiral and sine progress so the next call of any animation
		// starts from its beginning; the random angles, the pulse fields and amplitude, isReady
		// and initialized are left as they are.
		spinAng = 0.0f;
		started = false;
		out = false;
		done = false;
		scaleDone = false;
		stateG = false;
		startTime = 0;
		st_G = 0;
		rising = true;
		wobOffset = 0.0f;
		wobMagnit = 0.0f;
		yOffset = 0.0f;
		wasRising = false;
		scaleY = 1.0f;
		wobRate = 0.0f;
		spiralStage = 0;
		sineOffset = 0.0f;
		sineAngle = 0.0f;
		// Putting the marker back makes the next sine call take its startAmplitude again.
		sineAmplitude = -9999.0f;
		scale = 1.0f;

	}

	// Resets internal state data, to revive an existing object.
	public void resetState() {

		// Also run by the no-argument constructor; it does not touch the animation progress that
		// reset() clears.
		amplitude = 0f;
		isReady = false;
		initialized = false;

	}

	public float pulse(float tick, float amplitude, float frequency,
			float damp) {
		// time accumulates the tick values passed in, and elapsed is its new total.
		float elapsed = time += tick;
		waveAmplitude = amplitude;
		waveFrequency = frequency;
		this.damp = damp;

		// A rectified sine of frequency cycles per time unit, divided by e^(damp * time);
		// amplitude 10, frequency 0.5 and damp 0.2 at time 0.5 give 10 * 1 / e^0.1, about 9.05.
		float wave = (float) (amplitude * Math.abs(Math.sin(elapsed * frequency
				* Math.PI * 2.0)) / Math.exp(time * this.damp));
		// After 4 time units the clock restarts and the stored wave fields are zeroed, but the
		// value computed above is still returned, and the next call stores fresh parameters.
		if (time >= 4) {
			time = 0;
			resetWave();
		}
		return wave;
	}

	public float getTime() {

		// Returns the pulse clock, which drops back to 0 after each 4-unit cycle.
		return time;

	}

}
