/*
 * Paints a top-left radial gradient from the bright shade to the dark one, then overlays diagonal
 * hatching in the base colour at half alpha.
 */
package org.lantenix.bold.graphics.backgrounds;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

public class BgHatch extends BoldBackground {
	public BgHatch() {
		p.setAntiAlias(true);
	}

	public void createCache(Canvas c, Rect r) {
		p.setAlpha(255);
		p.setDither(true);
		p.setShader(new RadialGradient(r.width() * .25f, r.height() * .25f, Math.max(r.height(), r.width()), bgColorB, bgColorD, Shader.TileMode.CLAMP));
		p.setStyle(Paint.Style.FILL);
		c.drawRect(r, p);

		p.setShader(new RadialGradient(r.width() * .75f, r.height() * .75f, Math.max(r.height(), r.width()), bgColorB, bgColor, Shader.TileMode.CLAMP));

		p.setShader(null);
		p.setColor(bgColor);
		p.setAlpha(127);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(2);
		// x starts one height to the left of the rect so that each 45-degree line, from (x+height,
		// 0) down to (x, height), still covers the corners; lines are 6 px apart.
		for (int x = -r.height(); x < r.width() + r.height(); x+=6)
			c.drawLine(x + r.height(), 0, x, r.height(), p);
	}
}
