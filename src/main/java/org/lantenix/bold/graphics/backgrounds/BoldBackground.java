/*
 * Holds the shared Paint and the three colours that the backgrounds paint with in createCache.
 * setBackgroundColor derives a dark shade and a bright shade from one base colour, and until it is
 * called all three colours stay opaque black. The derived shades come from HSVToColor and so are
 * always opaque. dispose recycles any cached bitmap and clears the reference.
 */
package org.lantenix.bold.graphics.backgrounds;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import org.lantenix.bold.graphics.BackgroundView;

public abstract class BoldBackground implements BackgroundView.BackgroundProvider {
	protected Bitmap cache;
	protected float scale = 1;
	protected Paint p = new Paint();

	protected int bgColor = 0xFF000000;
	protected int bgColorD = 0xFF000000;
	protected int bgColorB = 0xFF000000;

	public abstract void createCache(Canvas c, Rect r);

	public void setBackgroundColor(int color) {
		bgColor = color;
		float[] hsv = new float[3];

		// Darker, more saturated shade
		Color.RGBToHSV(Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor), hsv);
		// For example, opaque red (hue 0, saturation 1, value 1) gives a dark shade with value
		// 0.02, about 0xFF050000, and a bright shade with saturation 0.4, which is 0xFFFF9999.
		hsv[2] *= .02f;
		hsv[1] = Math.min(1, hsv[1] * 1.5f);
		bgColorD = Color.HSVToColor(hsv);

		// Brighter, less saturated shade
		hsv = new float[3];
		Color.RGBToHSV(Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor), hsv);
		hsv[2] = Math.min(1, hsv[2] * 1.4f);
		hsv[1] *= .4f;
		bgColorB = Color.HSVToColor(hsv);
	}

	public void dispose() {
		if (cache != null) {
			cache.recycle();
			cache = null;
		}
	}
}
