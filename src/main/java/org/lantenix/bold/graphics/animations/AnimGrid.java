/*
 * Flashes translucent squares that grow from points on a 7 by 7 grid while fading in and then out.
 * Each square has its own random speed. When its phase passes 1, it jumps to another random grid
 * point. paint recomputes the cell size from the rect on every frame.
 */
package org.lantenix.bold.graphics.animations;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.lantenix.bold.graphics.BackgroundView;

public class AnimGrid implements BackgroundView.AnimationProvider {

	private Paint paint = new Paint();
	private Blob[] blobs = new Blob[80];

	private float mainPhase = 0;

	public AnimGrid() {
		paint.setAntiAlias(true);
		paint.setColor(0xffffffff);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setMaskFilter(null);

		for( int i = 0; i < blobs.length; i++ ) {
			blobs[i] = new Blob();
			blobs[i].init();
			// A random phase spreads the squares' lifetimes.
			blobs[i].phase = (float) Math.random();
		}
	}

	public void dispose() {

	}

	public void increment() {
		mainPhase += 1/30f;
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
		private float phase = 0;

		private float x = 0;
		private float y = 0;

		private float inc = 0.005f;
		private float sizeX = 64;
		private float sizeY = 64;

		protected void inc() {
			this.phase += this.inc;
			if( this.phase >= 1.0f ) {
				this.init();
			}
		}

		protected void paint(Canvas c, Rect r) {
			sizeX = r.width()/7f;
			sizeY = r.height()/7f;

			c.save();
			// Shifting by half a cell moves the growth points from cell corners to cell centres.
			c.translate(sizeX/2, sizeY/2);

			// Alpha is 0 at both ends of the phase and peaks at 32 at phase 0.5; phase 0.25 gives
			// 16.
			paint.setAlpha(32-Math.round( 32f * (Math.abs(phase-0.5f)*2f) ));
			// The half-side grows to one cell, so at the end a square spans two cells.
			c.drawRect(x*r.width()-sizeX*phase, y*r.height()-sizeY*phase, x*r.width()+sizeX*phase, y*r.height()+sizeY*phase, paint);

			c.restore();
		}

		protected void init() {
			this.phase = 0;
			// An inc between 1/200 and 1/50 gives lifetimes of 50 to 200 calls.
			this.inc = (float) (1/(50+Math.random()*150));
			// The values are multiples of 1/7 from 0 to 6/7.
			x =  (float) Math.floor(Math.random()*7f)/7f;
			y =  (float) Math.floor(Math.random()*7f)/7f;
		}
	}
}
