/*
 * Animates 150 white dots drifting left to right across the given rectangle like stars at random
 * depths. increment advances each dot's phase, and paint maps that phase into whatever rectangle
 * it is given. Nearer dots are larger, brighter and faster, and a dot that passes the right edge
 * is re-rolled as a new dot at the left.
 */
package org.lantenix.bold.graphics.animations;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.lantenix.bold.graphics.BackgroundView;

public class AnimStarChart implements BackgroundView.AnimationProvider {
	private float maxDepth = 0.5f;
	private float baseSpeed = 1 / 600f;

	private Blob[] blobs = new Blob[150];

	public AnimStarChart() {
		for (int i=0; i<blobs.length; i++) {
			blobs[i] = new Blob(i);
			// Replaces init's zero phase so that the first dots start spread across the screen
			// rather than all at the left edge.
			blobs[i].phase = (float)Math.random();
		}
	}

	public void increment() {
		for (int i=0; i<blobs.length; i++)
			blobs[i].inc();
	}

	public void paint(Canvas c, Rect r) {
		for (int i=0; i<blobs.length; i++)
			blobs[i].paint(c, r);
	}

	public void dispose() {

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

		public Blob(int ID) {
			p.setColor(0xFFFFFF);
			p.setAntiAlias(true);
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeCap(Paint.Cap.ROUND);
			init();
		}

		protected void inc() {
			phase += inc;
			if (phase >= 1)
				init();
		}

		protected void paint(Canvas c, Rect r) {
			cX = r.left - radius + (r.width() + radius * 2) * phase;
			// The vertical band narrows toward the middle as depth grows: with a height of 1000
			// and depth 0.5, y spans 250 to 750.
			cY = r.top + (r.height() * depth) / 2f + (r.height() * (1-depth))*y;
			c.drawPoint(cX, cY, p);
		}

		private void init() {
			depth = (float)Math.random() * maxDepth;
			y = (float)Math.random();
			inc = baseSpeed * (1 - depth);
			phase = 0;
			radius = 10 * (1-depth);
			p.setStrokeWidth(radius);
			p.setAlpha(Math.round(0x7F - Math.round(depth * 0x7f)));
		}
	}
}
