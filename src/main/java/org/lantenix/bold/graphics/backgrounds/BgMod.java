/*
 * Paints a centred radial gradient, then overlays a repeating grid of faint tiles. The tile is
 * built only on the first createCache call, as a square one seventh of the rect's shorter side. It
 * holds two nearly transparent concentric filled discs, of radius 0.4 and 0.35 of that side, so
 * their overlap forms a denser core. The shader is shifted so that one tile sits exactly in the
 * centre.
 */
package org.lantenix.bold.graphics.backgrounds;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

public class BgMod extends BoldBackground {
	private Paint p = new Paint();
	private Bitmap repeat = null;

	public void createCache(Canvas c, Rect r) {
		float size = Math.min(r.width(), r.height()) / 7f;
		if (repeat == null) {
			Paint b = new Paint();
			b.setColor(0x08FFFFFF);
			b.setAntiAlias(true);
			repeat = Bitmap.createBitmap(Math.round(size), Math.round(size), Bitmap.Config.ARGB_8888);
			Canvas cr = new Canvas(repeat);
			cr.drawCircle(size/2, size/2, size*.4f, b);
			cr.drawCircle(size/2, size/2, size*.35f, b);
		}

		p.setAlpha(255);
		p.setDither(true);
		p.setShader(new RadialGradient(r.width() * .5f, r.height() * .5f, Math.max(r.height(), r.width()) * .8f, bgColor, bgColorD, Shader.TileMode.CLAMP));
		p.setStyle(Paint.Style.FILL);
		c.drawRect(r, p);

		Shader s = new BitmapShader(repeat, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		Matrix m = new Matrix();
		m.setTranslate(r.centerX()-size/2, r.centerY()-size/2);
		s.setLocalMatrix(m);
		p.setShader(s);
		c.drawRect(r, p);
	}

}
