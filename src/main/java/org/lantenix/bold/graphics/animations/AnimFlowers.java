/*
 * Draws eight-petal flower stamps that fade in, hold, fade out and reappear elsewhere. The canvas
 * slowly turns one way while each stamp spins the other way. The stamp is drawn once into a cache
 * bitmap on the first paint, sized from that rect, and every flower redraws it through the shared
 * matrix and paint with its own alpha, scale and position. increment advances the shared spin and
 * each flower's state machine.
 */
package org.lantenix.bold.graphics.animations;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import org.lantenix.bold.graphics.BackgroundView;

public class AnimFlowers implements BackgroundView.AnimationProvider {

	private Flower[] flowers = new Flower[8];

	private Paint paint = new Paint();
	private Bitmap cache;

	private float mainPhase = 0;

	private Matrix m = new Matrix();
	
	public AnimFlowers() {
		for( int i = 0; i < flowers.length; i++ ) {		
			flowers[i] = new Flower();
			flowers[i].init();
			flowers[i].phase = (float) Math.random();
			// Starting in HOLDING at a random phase keeps the flowers from all fading in together
			// on the first frames.
			flowers[i].state = flowers[i].HOLDING;
		}
	}

	public void dispose() {
		cache.recycle();
	}

	public void increment() {
		mainPhase += 0.0005f;
		if( mainPhase >= 1 ) {
			mainPhase = 0;
		}
		for( int f = 0; f < flowers.length; f++ ) {
			flowers[f].inc();
		}
	}

	public void paint(Canvas c, Rect r) {
		if( cache == null ) {
			// Half the shorter side; the cache is not rebuilt if the rect later changes size.
			float size = Math.min(r.width(), r.height()) / 2.0f;

			paint.setAntiAlias(true);
			paint.setColor(0xffffffff);
			paint.setMaskFilter(new BlurMaskFilter(9f, BlurMaskFilter.Blur.SOLID));
			cache = Bitmap.createBitmap(Math.round(size), Math.round(size), Bitmap.Config.ARGB_8888);
			Canvas cf = new Canvas(cache);

			Path p = new Path();
			p.addCircle(size/2, size/2, size*0.075f, Path.Direction.CCW);
			
			m.reset();		
			RectF oval = new RectF(size*0.425f,size*0.95f,size*0.575f,size*0.6f);
			// Each pass adds the petal and then rotates the whole path 45 degrees about the
			// centre, so after eight passes the petals sit 45 degrees apart.
			for( int d = 0; d < 8; d++ ) {
				p.addOval(oval, Path.Direction.CCW);
				m.setRotate(45f, size/2, size/2);
				p.transform(m);
			}

			cf.drawPath(p, paint);
			// Clearing the blur keeps it off the per-frame bitmap draws that reuse this paint.
			paint.setMaskFilter(null);
		}

		c.save();
		
		// The canvas turns backward one full turn per 2000 calls.
		c.rotate(-360f*mainPhase, r.centerX(), r.centerY());
		
		for( int f = 0; f < flowers.length; f++ ) {
			flowers[f].paint(c,r);
		}

		c.restore();
	}

	private class Flower {
		private final int FADING_IN = 0;
		private final int HOLDING = 1;
		private final int FADING_OUT = 2;
		protected int state;

		protected float x = 0;
		protected float y = 0;

		protected int maxO = 96;

		float depth = 0.5f;

		private float phase = 0;

		protected void paint(Canvas c, Rect r) {		

			if( state == FADING_IN ) {
				paint.setAlpha(Math.round(maxO*phase));
			}

			if( state == FADING_OUT ) {
				paint.setAlpha(Math.round(maxO*(1-phase)));
			}

			if( state == HOLDING ) {
				paint.setAlpha(maxO);
			}

			m.reset();		
			// Pre calls act on the bitmap in reverse order: scale about its centre, shift the centre
			// to the origin, then spin at twice the canvas rate. postTranslate then places it at
			// (x,y) of the rect.
			m.preRotate(720*mainPhase);
			m.preTranslate(-cache.getWidth()/2f,-cache.getHeight()/2f);
			m.preScale(depth*1.5f, depth*1.5f, cache.getWidth()/2f, cache.getHeight()/2f);
			m.postTranslate(x*r.width(), y*r.height());
			c.drawBitmap(cache, m, paint);
		}

		protected void inc() {
			if( state != HOLDING ) {
				// Each fade takes 25 calls. A hold advances 0.01 on about half the calls, so it
				// lasts about 200 calls on average.
				phase += 0.04f;
			} else if( state == HOLDING && Math.random() < 0.5 ) {
				phase += 0.01f;
			}
			if( phase >= 1 ) {
				switch( state ) {
				case FADING_IN:
					state = HOLDING;
					phase = 0;
					break;
				case HOLDING:
					state = FADING_OUT;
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

			// Depth from 0.2 up to 1 sets both the scale (0.3 to 1.5 times the cache) and the peak
			// opacity (maxO from 25 to 63); depth 0.5 gives scale 0.75 and maxO 40.
			depth = 0.2f + (float)(Math.random() * 0.8f);

			x = (float) Math.random();
			y = (float) Math.random();

			maxO = (int)(16+depth*48);

			phase = 0;
		}
	}
}
