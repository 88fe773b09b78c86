/*
 * Paints a centred radial gradient, then draws thin rays from the centre at quarter alpha, shaded
 * by a second gradient that runs from the base colour to the bright shade over half the longer
 * side.
 */
package org.lantenix.bold.graphics.backgrounds;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

public class BgSunburst extends BoldBackground {
	public BgSunburst() {
		p.setAntiAlias(true);
	}

	public void createCache(Canvas c, Rect r) {
		p.setAlpha(255);
		p.setDither(true);
		p.setShader(new RadialGradient(r.width() * .5f, r.height() * .5f, Math.max(r.height(), r.width()), bgColor, bgColorD, Shader.TileMode.CLAMP));
		p.setStyle(Paint.Style.FILL);
		c.drawRect(r, p);

		p.setShader(new RadialGradient(r.width() * .5f, r.height() * .5f, Math.max(r.height(), r.width())/2f, bgColor, bgColorB, Shader.TileMode.CLAMP));
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(2);
		p.setAlpha(64);
		// Rays every 2 degrees, stopping one step short of a full turn
		for (double d = 0; d < 2 * Math.PI - (2 * Math.PI) / 180; d += (2 * Math.PI) / 180) {
			float x1 = r.centerX(); float y1 = r.centerY();
			// Each ray is four widths long, so from the centre it reaches every corner as long as
			// the height is under about 7.9 times the width.
			float x2 = (float)(Math.cos(d)*r.width()*4) + r.centerX(); float y2 = (float)(Math.sin(d)*r.width()*4) + r.centerY();
			c.drawLine(x1, y1, x2, y2, p);
		}
	}
}
