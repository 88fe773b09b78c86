/*
 * Draws expanding, fading ring outlines that slowly turn about the rect's centre. Each increment
 * call advances a shared rotation phase and every ring's own phase. paint rotates the canvas once
 * and draws all rings inside a save/restore pair. When a ring's phase reaches 1 it restarts with a
 * new centre and speed, and about half the restarts reuse another ring's centre, so rings gather
 * into concentric sets.
 */
package org.lantenix.bold.graphics.animations;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.lantenix.bold.graphics.BackgroundView;

public class AnimConcentric implements BackgroundView.AnimationProvider {

	private float maxDepth = 0.8f;
	private float baseSpeed = 0.005f;

	private Blob[] blobs = new Blob[24];
	
	private float mainPhase = 0;

	public AnimConcentric() {
		mainPhase = (float)Math.random();
		for( int i = 0; i < blobs.length; i++ ) {
			blobs[i] = new Blob(i);
			// Overrides the zero phase that init set, so the rings start at staggered sizes.
			blobs[i].phase = (float) Math.random();
		}
	}

	public void dispose() {
		
	}

	public void increment() {
		// A step of 0.0005 per call gives one full turn every 2000 calls.
		mainPhase += 0.0005f;
		if( mainPhase >= 1 ) {
			mainPhase = 0;
		}
		
		for( int i = 0; i < blobs.length; i++ ) {
			blobs[i].inc();
		}
	}

	public void paint(Canvas c, Rect r) {
		
		c.save();
		
		c.rotate(360f*mainPhase, r.centerX(), r.centerY());
		
		for( int i = 0; i < blobs.length; i++ ) {
			blobs[i].paint(c,r);
		}
		
		c.restore();
	}
	
	private class Blob {
		protected float phase = 0;
		private float inc = 0;
		private float depth = 0;

		private Paint p = new Paint();
		protected float dX = 0;
		protected float dY = 0;
		
		private boolean skip = false;
		
		public Blob(int ID) {
			p.setColor(0xffffff);
			p.setAntiAlias(true);
			p.setDither(true);
			p.setStyle(Paint.Style.STROKE);
			init();
		}
		
		protected void inc() {
			this.phase += this.inc;
			if( this.phase >= 1.0f ) {
				this.init();
			}
		}
		
		protected void paint(Canvas c, Rect r) {
			if( !skip ) {
				// Alpha falls from 64 to 0 while the stroke widens from 1 to 41 and the radius
				// grows from 0 to 200; phase 0.5 gives alpha 32, width 21 and radius 100.
				p.setAlpha(64-Math.round(64f*phase));
				p.setStrokeWidth((phase*40f)+1);				
				c.drawCircle(r.left+(r.width()*dX), 
						r.top+(r.height()*dY),
						200f*phase, 
						p);

				// The second pass uses the next step's phase at half the stroke width, and is
				// clamped at 0 because phase+inc can pass 1.
				p.setAlpha(Math.max(0, 64-Math.round(64f*(phase+inc))));
				p.setStrokeWidth(((phase+inc)*20f)+1);
				c.drawCircle(r.left+(r.width()*dX), 
						r.top+(r.height()*dY),
						200f*phase, 
						p);
			}
		}
		
		private void init() {
			this.depth = (float)Math.random() * maxDepth;
			
			if( Math.random() <= 0.5 ) {				
				int r = Math.min(blobs.length-1,Math.max(0, (int)Math.round(Math.random()*blobs.length-1)));
				// During construction later entries are still null, so the centre is copied only
				// when the picked ring exists; otherwise dX and dY keep their earlier values.
				if( blobs[r] != null ) {
					this.dX = blobs[r].dX; //left
					this.dY = blobs[r].dY; //top
				}
			} else {
				this.dX = (float) Math.random();
				this.dY = (float) Math.random();
			}
			
			// Depth below 0.8 keeps inc between 0.001 and 0.005, so a ring lives 200 to 1000
			// calls.
			this.inc = ((1-this.depth) * baseSpeed);
			this.phase = 0;
			// About one lifetime in five draws nothing.
			this.skip = Math.random() < 0.2;
		}
	}
}
