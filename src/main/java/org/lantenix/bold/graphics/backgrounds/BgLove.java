/*
 * Paints a centred radial gradient and overlays a tiled pattern of faint hearts. The tile is built
 * only on the first createCache call, as a square bitmap one eighth of the rect's shorter side,
 * holding a full heart and a half-size upside-down one; later calls reuse it. It is then tiled
 * twice with a mirrored BitmapShader, with the second pass shifted by half a tile and drawn at
 * half alpha. The class draws with its own Paint rather than the inherited one.
 */
package org.lantenix.bold.graphics.backgrounds;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

public class BgLove extends BoldBackground {
	private Paint p = new Paint();
	private Bitmap repeat = null;

	/**
	 * Builds a heart from four cubic curves, with its notch at (size/2, size/2) and its tip at
	 * (size/2, 1.5 size), then scales it vertically by 2/3 about the origin so the tip lands at y
	 * = size.
	 */
	private Path getHeart(float size) {
		Path path = new Path();
		path.moveTo(0, size/2);
		path.cubicTo(0, -size/6, size/2, -size/6, size/2, size/2);
		path.cubicTo(size/2, -size/6, size, -size/6, size, size/2);
		path.cubicTo(size, size, size/2, size, size/2, size*1.5f);
		path.cubicTo(size/2, size, 0, size, 0, size/2);
		Matrix m = new Matrix();
		m.setScale(1, 2/3f, 0, 0);
		path.transform(m);
		return path;
	}

	public void createCache(Canvas c, Rect r) {
		float size = Math.min(r.width(), r.height()) / 8f;
		if (repeat == null) {
			Paint b = new Paint();
			b.setColor(0x10FFFFFF);
			b.setAntiAlias(true);
			b.setDither(true);
			repeat = Bitmap.createBitmap(Math.round(size), Math.round(size), Bitmap.Config.ARGB_8888);
			Path path = getHeart(size);
			Canvas cr = new Canvas(repeat);
			b.setStrokeWidth(size/20);
			b.setStyle(Paint.Style.FILL);
			cr.drawPath(path, b);
			b.setStyle(Paint.Style.STROKE);
			cr.drawPath(path, b);
			Matrix m = new Matrix();
			m.preRotate(180f, size/2, size/2);
			m.preScale(.5f, .5f, size/2, size/2);
			path.transform(m);
			b.setStyle(Paint.Style.FILL);
			cr.drawPath(path, b);
			b.setStyle(Paint.Style.STROKE);
		}

		p.setAlpha(255);
		p.setDither(true);
		p.setShader(new RadialGradient(r.width() * .5f, r.height() * .5f, Math.max(r.height(), r.width()) * .8f, bgColor, bgColorD, Shader.TileMode.CLAMP));
		p.setStyle(Paint.Style.FILL);
		c.drawRect(r, p);

		Shader s = new BitmapShader(repeat, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
		Matrix m = new Matrix();
		m.setTranslate(r.centerX()-size, r.centerY()-size);
		s.setLocalMatrix(m);
		p.setShader(s);
		c.drawRect(r, p);
		m.setTranslate(r.centerX()-size/2, r.centerY()-size/2);
		s.setLocalMatrix(m);
		p.setShader(s);
		p.setAlpha(127);
		c.drawRect(r, p);
	}
}
