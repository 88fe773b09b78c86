/*
 * Moves soft, blurred discs from left to right across the rect. Each disc renders itself into its
 * own bitmap whenever it restarts. paint then only places that bitmap at a position derived from
 * the disc's phase, depth and height fraction. Deeper discs are smaller, fainter and slower, and
 * they stay nearer the vertical middle.
 */
package org.lantenix.bold.graphics.animations;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.lantenix.bold.graphics.BackgroundView;

public class AnimFloatingRight implements BackgroundView.AnimationProvider {

	private int radMax = 100;
	private float maxDepth = 0.7f;
	private float baseSpeed = 1 / 150f;

	private Blob[] blobs = new Blob[8];

	private Paint renderP = new Paint();


	public AnimFloatingRight() {
		for( int i = 0; i < blobs.length; i++ ) {
			blobs[i] = new Blob(i);
			// A random phase spreads the discs across the width from the first frame.
			blobs[i].phase = (float) Math.random();
		}
	}

	public void dispose() {

	}

	public void increment() {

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
		protected float phase = 0;
		private float depth = 0;
		private float inc = 0;
		private float radius = 0;

		private float y = 0;

		private Paint p = new Paint();

		private float cX = 0;
		private float cY = 0;

		protected Bitmap buffer;

		public Blob(int ID) {
			p.setColor(0xffffff);
			p.setAntiAlias(true);
			p.setStyle(Paint.Style.FILL);
			p.setDither(true);
			p.setMaskFilter(new BlurMaskFilter(10f, BlurMaskFilter.Blur.SOLID));
			init();
		}

		protected void inc() {
			this.phase += this.inc;
			if( this.phase >= 1.0f ) {
				this.init();
			}
		}

		protected void paint(Canvas c, Rect r) {
			// Phase 0 puts the disc one radius left of the rect and phase 1 one radius past its
			// right edge, so it enters and leaves out of view.
			this.cX = r.left - this.radius + ((r.width()+this.radius*2) * this.phase);
			// Deeper discs stay in a middle band; depth 0.5 limits the centre to between 0.25 and
			// 0.75 of the height.
			this.cY = r.top + r.height()*this.depth/2 + r.height()*(1-this.depth)*this.y;

			c.drawBitmap(buffer, cX - buffer.getWidth()/2, cY - buffer.getWidth()/2, renderP);
		}

		private void init() {
			this.depth = (float)Math.random() * maxDepth;			
			this.y = (float)(Math.random());
			// Speed is 1/150 at depth 0 and drops toward 0.3/150 at depth 0.7, so a crossing takes
			// 150 to 500 calls.
			this.inc = (1-this.depth) * baseSpeed;
			this.phase = 0;	
			this.radius = (1-this.depth) * radMax;

			// Opacity runs from 33 at depth 0 down to about 10 at depth 0.7.
			p.setAlpha(Math.round(33  - Math.round(this.depth*33f)  ));

			// The fixed 200-pixel square fits the largest radius of 100, and the disc is drawn at
			// its centre.
			buffer = Bitmap.createBitmap(radMax*2, radMax*2, Bitmap.Config.ARGB_8888);

			Canvas c = new Canvas(buffer);
			c.drawCircle(buffer.getWidth()/2, buffer.getHeight()/2, radius, p);
		}
	}
}
