/*
 * Paints a centred radial gradient, then strokes concentric rings at quarter alpha, shaded by a
 * base-to-bright gradient over half the longer side.
 */
package org.lantenix.bold.graphics.backgrounds;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

public class BgTarget extends BoldBackground {
	public BgTarget() {
		p.setAntiAlias(true);
	}

	public void createCache(Canvas c, Rect r) {
		// Graduated radial-gradient fill
		p.setAlpha(255);
		p.setDither(true);
		p.setShader(new RadialGradient(r.width() * .5f, r.height() * .5f, Math.max(r.height(), r.width()), bgColor, bgColorD, Shader.TileMode.CLAMP));
		p.setStyle(Paint.Style.FILL);
		c.drawRect(r, p);

		p.setShader(new RadialGradient(r.width() * .5f, r.height() * .5f, Math.max(r.height(), r.width())/2f, bgColor, bgColorB, Shader.TileMode.CLAMP));
		// Concentric rings
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(15);
		p.setAlpha(64);
		// Radii step by 30 px with 15 px strokes, which leaves 15 px gaps between rings; a longer
		// side of 1080 px gives radii from 0 to 1050.
		for (int i = 0; i < Math.max(r.width(), r.height()); i+=30)
			c.drawCircle(r.centerX(), r.centerY(), i, p);
	}
}
