/*
 * Draws round dots that orbit the rect's centre, each fading in and out over one full orbit. A
 * dot's distance from the centre and its size both follow x. Each restart picks a new direction,
 * starting angle and speed.
 */
package org.lantenix.bold.graphics.animations;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.lantenix.bold.graphics.BackgroundView;

public class AnimOrbitz implements BackgroundView.AnimationProvider {

	private Paint paint = new Paint();
	private Blob[] blobs = new Blob[80];
	
	private float mainPhase = 0;
	
	public AnimOrbitz() {
		paint.setAntiAlias(true);
		paint.setColor(0xffffffff);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(50);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setMaskFilter(null);
		
		for( int i = 0; i < blobs.length; i++ ) {
			blobs[i] = new Blob();
			blobs[i].init();
			// A random phase spreads the dots along their orbits and lifetimes.
			blobs[i].phase = (float) Math.random();
		}
	}
	
	public void dispose() {
		
	}

	public void increment() {
		mainPhase += 1/120f;
		if( mainPhase >= 1 ) {
			mainPhase = 0;
		}
		for( int i = 0; i < blobs.length; i++ ) {
			blobs[i].inc();
		}
	}

	public void paint(Canvas c, Rect r) {

		for( int i = 0; i < blobs.length; i++ ) {
			blobs[i].paint(c,r);
		}
		
	}
	
	private class Blob {
		private float start = 0;
		private float phase = 0;
		
		private float x = 0;
		
		private float inc = 0.005f;
		private int dir = 1;
		
		protected void inc() {
			this.phase += this.inc;
			if( this.phase >= 1.0f ) {
				this.init();
			}
		}
		
		protected void paint(Canvas c, Rect r) {
			c.save();
			// With the round cap, the point becomes a disc x*64 across, so outer dots are larger.
			paint.setStrokeWidth(x*64f);
			c.rotate(dir*360f*(start+this.phase), r.centerX(), r.centerY());
			// Alpha rises from 0 to 64 at mid-orbit and falls back to 0.
			paint.setAlpha(64-Math.round( 64f * (Math.abs(phase-0.5f)*2f) ));
			// The distance from the centre is x times the larger half-dimension of the rect.
			c.drawPoint(r.centerX()-x*Math.max(r.centerX(), r.centerY()), r.centerY(), paint);
			c.restore();
		}
		
		protected void init() {
			this.phase = 0;
			this.dir = (Math.random()>=0.5)?1:-1;
			this.start = (float) Math.random();
			// Each orbit takes 300 to 500 calls.
			this.inc = (float) (1/(300 + Math.random()*200));
			// x runs from 0.2 to 1, so no dot sits closer than a fifth of the way out.
			x =  (float) (0.2f + Math.random()*0.8f);
		}
	}

}
