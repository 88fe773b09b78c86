/*
 * Darkens the lower half of the rect with a fixed gradient and sweeps a clear spot across a shaded
 * upper half. The gradient is rendered once into a 2-pixel-wide cache that is stretched over the
 * rect. The sweeping shade is a radial gradient rebuilt on each paint from the phase that
 * increment advances.
 */
package org.lantenix.bold.graphics.animations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import org.lantenix.bold.graphics.BackgroundView;

public class AnimHorizon implements BackgroundView.AnimationProvider {

	private Paint paint = new Paint();
	private Paint blobPaint = new Paint();
	private Bitmap cache;

	private float mainPhase = 0;
	
	public AnimHorizon() {
		paint.setAntiAlias(true);
		paint.setColor(0xff000000);
		blobPaint.setAntiAlias(true);
		mainPhase = (float) Math.random();
	}

	public void dispose() {
		
	}

	public void increment() {
		// A step of 0.00125 per call gives one sweep every 800 calls.
		mainPhase += (0.000625f * 2);
		if( mainPhase >= 1 ) {
			mainPhase = 0;
		}
	}

	public void paint(Canvas c, Rect r) {
		if( cache == null ) {
			cache = Bitmap.createBitmap(2, Math.max(r.width(), r.height()), Bitmap.Config.ARGB_8888);
			Canvas cb = new Canvas(cache);
			Paint p = new Paint();
			float height = cache.getHeight();

			int[] colors = { 0, 0, 0x77000000, 0x22000000 }; 
			// The repeated 0.5 stop makes a hard edge: transparent above the middle, and below it
			// black whose alpha fades from 0x77 to 0x22.
			float[] positions = { 0, 0.5f, 0.5f, 1 };
			p.setShader(new LinearGradient(0, 0, 0, height, colors, positions, Shader.TileMode.REPEAT));					
			cb.drawPaint(p);
		}
		
		c.drawBitmap(cache, null, r, paint);
			
		// The centre x runs from -height to width+height as mainPhase goes from 0 to 1, so the
		// clear spot enters and leaves out of view; outside the radius, CLAMP keeps the darkest
		// colour.
		blobPaint.setShader(new RadialGradient(-r.height()+(r.width()+r.height()*2)*mainPhase , r.height()*0.5f, r.height(), 0x00000000, 0x99000000, Shader.TileMode.CLAMP));
		c.drawRect(0, 0, r.width(), r.centerY(), blobPaint);
		
			
	}
}
