/*
 * Places fading, spinning heart stamps over a canvas that slowly turns backward. The heart outline
 * is drawn into a padded cache bitmap on the first paint after creation or dispose. Every heart
 * then draws that bitmap through the shared matrix and paint, with its own alpha, scale, spin
 * direction and position. Each heart runs through fade-in, one or more holds and fade-out, then
 * restarts at a random place.
 */
package org.lantenix.bold.graphics.animations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import org.lantenix.bold.graphics.BackgroundView;

public class AnimHearts implements BackgroundView.AnimationProvider {

	private Heart[] hearts = new Heart[15];

	private Paint paint = new Paint();
	private Bitmap cache;

	private float mainPhase = 0;

	private Matrix m = new Matrix();
	
	public AnimHearts() {
		for( int i = 0; i < hearts.length; i++ ) {		
			hearts[i] = new Heart();
			hearts[i].init();
			hearts[i].phase = (float) Math.random();
			hearts[i].state = hearts[i].HOLDING;
		}
	}
	
	/**
	 * Four cubic curves trace two lobes and a point inside a size by 1.5*size box; scaling y by
	 * 2/3 makes the box size by size.
	 */
	private Path getHeart(float size) {
		Path heart = new Path();
		heart.moveTo(0, size/2);
		heart.cubicTo(0, -size/6, size/2, -size/6, size/2, size/2);
		heart.cubicTo(size/2, -size/6, size, -size/6, size, size/2);
		heart.cubicTo(size, size, size/2, size, size/2, size*1.5f);
		heart.cubicTo(size/2, size, 0, size, 0, size/2);
		
		Matrix m = new Matrix();
		m.setScale(1, 2/3f, 0, 0);
		heart.transform(m);
		
		return heart;
	}

	public void dispose() {
		cache.recycle();
		// Setting the cache to null lets the next paint rebuild it.
		cache = null;
	}

	public void increment() {
		mainPhase += 0.0005f;
		if( mainPhase >= 1 ) {
			mainPhase = 0;
		}
		for( int f = 0; f < hearts.length; f++ ) {
			hearts[f].inc();
		}
	}

	public void paint(Canvas c, Rect r) {
		if( cache == null ) {
			float size = Math.min(r.width(), r.height()) / 4.0f;

			paint.setAntiAlias(true);
			paint.setColor(0xffffffff);
			// The 20 extra pixels and the 10-pixel shift leave a margin so that anti-aliased edges
			// are not clipped.
			cache = Bitmap.createBitmap(Math.round(size)+20, Math.round(size)+20, Bitmap.Config.ARGB_8888);
			Canvas cf = new Canvas(cache);

			Path h = getHeart(size);
			Matrix m = new Matrix();
			m.setTranslate(10, 10);
			h.transform(m);
			cf.drawPath(h, paint);	
		}

		c.save();
		
		c.rotate(-360f*mainPhase, r.centerX(), r.centerY());
		
		for( int f = 0; f < hearts.length; f++ ) {
			hearts[f].paint(c,r);
		}

		c.restore();
	}

	private class Heart {
		private int dir = 1;

		private final int FADING_IN = 0;
		private final int HOLDING = 1;
		private final int FADING_OUT = 2;
		protected int state;

		protected int maxO = 96;

		protected float x = 0;
		protected float y = 0;

		float depth = 0.5f;

		private float phase = 0;

		protected void paint(Canvas c, Rect r) {		

			if( state == this.FADING_IN ) {
				paint.setAlpha(Math.round(maxO*phase));
			}

			if( state == this.FADING_OUT ) {
				paint.setAlpha(Math.round(maxO*(1-phase)));
			}

			if( state == this.HOLDING ) {
				paint.setAlpha(maxO);				
			}		
			
			c.save();
			
			m.reset();			
				// The spin follows the current state's phase, so a heart makes one full turn per
				// fade or hold, in the direction dir.
				m.preRotate(360f*phase*dir);
				m.preTranslate(-cache.getWidth()/2f,-cache.getHeight()/2f);
				m.preScale(depth, depth, cache.getHeight()/2f, cache.getHeight()/2f);
				m.postTranslate(x*r.width(), y*r.height());
			
			c.drawBitmap(cache, m, paint);

			c.restore();
		}

		protected void inc() {
			if( state != this.HOLDING ) {
				// Each fade lasts 100 calls. A hold adds 0.005*(2-depth) per call: depth 0.2 gives
				// 0.009 (about 112 calls) and depth 1 gives 0.005 (200 calls).
				phase += 0.01f;	
			} else if( state == this.HOLDING ) {
				phase += 0.005f * (2-depth);
			}
			if( phase >= 1 ) {
				switch( state ) {
				case FADING_IN:
					state = this.HOLDING;
					phase = 0;
					break;
				case HOLDING:
					// About 30% of holds are followed by another hold before the fade-out.
					if( Math.random() > 0.3 ) {
						state = this.FADING_OUT;
					} else {
						state = this.HOLDING;
					}
					phase = 0;
					break;
				case FADING_OUT:
					init();
					break;
				}
			}
		}

		protected void init() {
			state = FADING_IN;

			depth = 0.2f + (float)(Math.random() * 0.8f);
			// Depth from 0.2 to 1 gives a peak alpha of 25 to 63 and a scale of 0.2 to 1.
			maxO = (int)(16+depth*48);
			phase = 0;
			x = (float) Math.random();
			y = (float) Math.random();
			
			dir = (Math.random()>0.5)?1:-1;
		}
	}
}
