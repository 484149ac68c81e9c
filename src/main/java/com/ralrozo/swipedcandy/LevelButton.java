/*
 * A menu button drawn every frame through SpriteRenderer. update() first advances an optional
 * slide animation, then draws either the press animation, when active, or a half-transparent
 * resting image, when inactive. onTouch tracks a press inside the button's hit rectangle and calls
 * the listener when it is released while still selected. Press depth lives in angle, which ramps
 * between 0 and 90 at 0.45 degrees per millisecond of frame time. startSlide must run before
 * animating frames, since mover is created there.
 */
package com.ralrozo.swipedcandy;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import app.gl.SpriteRenderer;
import app.gltext.TextRenderer;
import game.ui.GameCallback;

public class LevelButton {
		private int textureId, altTextureId, atlasId;
		private final int gridIndex;
		public boolean animated;
		private String animationName, altAnimationName, regionName;
		/**
		 * Holds whatever SpriteRenderer returned for the most recent draw of this button.
		 */
		public float[] vertices = new float[4];
		public float x, y, width, height;
		private float clipX,clipY,clipWidth,clipHeight;
		public float scaleX, scaleY;
		private GameCallback listener;
		private static float[] unitQuad;
		private float spin;
		public SlideScroller mover;
		/**
		 * moveTo resets this to 0 (normal drawing); a value of 1 selects drawing a clipped region
		 * of the texture.
		 */
		private int mode;
		public boolean selected;
		private boolean active, animating;
		private final int kind;
		/**
		 * In drawSprite, 0 selects the plain draw and 2 the rotating draw.
		 */
		private byte state;
		private boolean hasAltTexture;
		private long lastTime;
		private boolean showLabel, scaled;
		private String text;
		private int textColor, textColorAlt;
		private float textSizeX, textSizeY;
		private TextRenderer textRenderer;
		private float angleVelocity = 0f;
		private float angle = 0;        
		private final float maxSpeed = 30f;
		/**
		 * kind and state are fixed at 0 here, so drawing takes the plain-texture branches.
		 */
		public LevelButton(int id, int index) {
			textureId = id;
			gridIndex = index;
			kind = 0;
			state = 0;
			showLabel = false;
			scaled = false;
			vertices[0] = 0;
			vertices[1] = 0;
			vertices[2] = 0;
			vertices[3] = 0;
		}	
		private void drawSprite(float x, float y, float width, float height) {
			if(mode == 0) {
				if(state == 0) {
					if(kind == 0) {
						vertices = SpriteRenderer.drawRegion(textureId, scaled, x, y, width, height, 0, 0, 1,1, scaleX, scaleY);
                    }
                    else if(kind == 2) {
                    	vertices = SpriteRenderer.drawAtlasRegion(atlasId, regionName, scaled, x, y, width, height, scaleX, scaleY);
                    }
					// The label is drawn at 80% of the button size, one unit above y, in
					// textColor.
					if(showLabel) {
                        textRenderer.drawText(15, text, x, y-1,
                        		width*.8f, height*.8f, textSizeX, textSizeY, textColor, 255f, 0);
					}
				}
				else if(state == 2) {
					// rotating draw
	                spin += MenuScreen.frameStartMs - MenuScreen.lastFrameMs / 200.0f;
	                SpriteRenderer.drawRotatedSprite(spin, x, y, 1, 0, 0, 1);
	                if(kind == 0) {
	                    vertices = SpriteRenderer.drawRegion(textureId, true, x, y, width, height, 0.5f, 0.5f);
	                }
	                else if(kind == 2) {
	                    vertices = SpriteRenderer.drawAtlasRegion(atlasId, regionName, true, x, y, width, height, 0.5f, 0.5f);
	                }
	                SpriteRenderer.endDesignCoords();
				}
			}
            else if (mode == 1) {
				// clipped region of the texture
				vertices = SpriteRenderer.drawRegion(textureId, true, x, y, width, height, clipX, clipY, clipHeight, clipWidth, scaleX, scaleY);    
            }
		}
		/**
		 * Chooses the first that applies: the alternate texture, then the texture with its label
		 * in textColorAlt, then the plain texture at the given alpha (update passes 0.5).
		 */
		private void drawAtRest(float alpha) {
			if(hasAltTexture) {
				vertices = SpriteRenderer.drawRegion(altTextureId, scaled, x, y, width, height, 0, 0, 1,1, scaleX, scaleY);
			}
			else if(showLabel) {
                if(kind==0)vertices = SpriteRenderer.drawRegion(textureId, scaled, x, y, width, height, 0, 0, 1,1, scaleX, scaleY);
                textRenderer.drawText(15, text, x, y-1,
                		width*.8f, height*.8f, textSizeX, textSizeY, textColorAlt, 255f, 0);
			}
			else {
				vertices = SpriteRenderer.drawRegion(textureId, scaled, x, y, width, height, alpha, scaleX, scaleY);
			}
		}
		public static void initUnitQuad() {
			unitQuad = SpriteRenderer.toPixelPoint(1, 1);
		}                                                                          
		/**
		 * Used for ZOOM_IN, where the scroller's current x and y are used as width and height
		 * while the position stays at the bounds' top-left corner.
		 */
		private void resetToBounds(float currX, float currY) {
			RectF bounds = mover.bounds;
			x = bounds.left;
			y = bounds.top;
			width = currX;
			height = currY;
		}
		/**
		 * The hit rectangle has the rounded width and height, and its top-left is offset from
		 * (x,y) by width*scaleX and height*scaleY. For example, x=100, y=200, size 40x20 and scale
		 * 0.5 give left 80, top 190, right 120, bottom 210.
		 */
		public void onTouch(float x, float y, int action) {
			int widthInt = Math.round(width);
			int heightInt = Math.round(height);
			RectF bounds = new RectF(this.x- widthInt *scaleX, this.y- heightInt *scaleY, 
					(this.x- widthInt *scaleX)+ widthInt, (this.y- heightInt *scaleY)+ heightInt);
			if(bounds.contains(x, y) && active) {
				if(action==MotionEvent.ACTION_DOWN) {
					angle = 0;
					angleVelocity = 0;
					selected = true;
				}
				// The listener fires only when the matching down landed inside; moving outside
				// clears selected first, so a release there does nothing.
				if(action==MotionEvent.ACTION_UP && selected) {
					angle = 90;
					angleVelocity = 0;
					selected = false;
        			if(kind == 0 || kind == 2) {
       					// The listener set by setListener receives this button.
       					listener.apply(this);
        			}
				}
			}
			else {
				if(selected && active) {
					angle = 90;
					angleVelocity = 0;
					selected = false;
				}
			}
		}
		/**
		 * Called once per frame. It both advances the slide animation and draws the button.
		 */
		public void update() {
			if(animating) {
				// A scroll (re)starts only when over 1000 ms have passed since startSlide or the
				// previous update, because lastTime is refreshed at the end of each call.
				if(System.currentTimeMillis()-lastTime>1000) {
					mover.prepareSlide();
					mover.startScroll();
				}
				// computeScrollOffset advances the scroller and returns false once it finishes,
				// after which x and y stay where they ended.
				if(mover.scroller.computeScrollOffset()) {
					if(mover.direction!=SlideScroller.SlideDirection.ZOOM_IN) {
						x = mover.scroller.getCurrX();
						y = mover.scroller.getCurrY();
					}
					else {
						resetToBounds(mover.scroller.getCurrX(), mover.scroller.getCurrY());
					}
				}
			}
			if(active) {
				if(!selected) {
					// At 0.45 degrees per millisecond, a 16 ms frame moves the angle 7.2 degrees,
					// so a full 0-to-90 swing takes about 200 ms.
					float step = (MenuScreen.frameStartMs - MenuScreen.lastFrameMs) * 0.45f;
					angle -= step;
					if(angle<=0) angle = 0;
					drawSprite(x, y, width, height);
				}
				else {
					float step = (MenuScreen.frameStartMs - MenuScreen.lastFrameMs) * 0.45f;
					angle += step;
					if(angle>=90) angle = 90;
					// delta = sin(angle)*5, so it grows from 0 to 5 as the angle reaches 90.
					float delta = ((float)Math.sin(Math.toRadians(angle)))*5f;
					float w = width, h = height;
					float y1 = y;
					// Labelled buttons sink by delta. Others shrink while keeping their aspect
					// ratio: for a 40x20 button with delta 5, h becomes 20 - 100/40 = 17.5 and w
					// becomes 35.
					if(showLabel) {
						y1 += delta;
					}
					else {
						h-= (h*delta)/w;
						w-=delta;
					}
					drawSprite(x, y1, w, h);
				}
			}
			else {
				drawAtRest(0.5f);
			}
			lastTime = System.currentTimeMillis();
		}
		// GETTERS AND SETTERS
		public int getTextureId() {
			return textureId;
		}
		public int getGridIndex() {
			return gridIndex;
		}
		public boolean isActive() {
			return active;
		}	
		/**
		 * Uses the current x, y, width and height as the slide's target bounds; nothing in this
		 * class sets animating back to false.
		 */
		public void startSlide(Context context, SlideScroller.SlideDirection direction) {
			animating = true;
			lastTime = System.currentTimeMillis();
			mover = new SlideScroller(context);
			mover.setup(direction, x, y, width, height);
		}
		public void setListener(GameCallback listener) {
			this.listener = listener;
		}
		public void setTextureId(int textureId) {
			this.textureId = textureId;
		}
		/**
		 * Delegates to moveTo with texture loading enabled.
		 */
		public void moveWithAnimation(float x, float y, float width, float height, float scaleX, float scaleY) {
			moveTo(x, y, width, height, scaleX, scaleY, false);
		}
		/**
		 * Besides placing and scaling the button, this returns drawing to mode 0 and resets spin
		 * to 0.
		 */
		public void moveTo(float x, float y, float width, float height, float scaleX, float scaleY, boolean skipTextureLoad) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			mode = 0;
			spin = 0;
			// Textures load only for kind 0 and when skipTextureLoad is false. Animated buttons load from
			// assets by name, others from resources.
			if(kind==0&&!skipTextureLoad) {
				if(!animated) {
					SpriteRenderer.loadTextureFromResource(textureId, true);
					if(hasAltTexture)SpriteRenderer.loadTextureFromResource(altTextureId, true);
				} else {
					SpriteRenderer.loadTextureFromAsset(textureId, animationName, false);
					if(hasAltTexture)SpriteRenderer.loadTextureFromAsset(altTextureId, altAnimationName, false);
				}
			}
		}
		public void setActive(boolean active) {
			this.active = active;
		}
}
