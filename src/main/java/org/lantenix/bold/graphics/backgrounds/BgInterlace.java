/*
 * Paints a top-left radial gradient from the base colour to the dark shade, then draws 1 px
 * horizontal lines every 4 px across it to give a scan-line look.
 */
package org.lantenix.bold.graphics.backgrounds;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

public class BgInterlace extends BoldBackground {
	public BgInterlace() {
		p.setAntiAlias(true);
	}

	public void createCache(Canvas c, Rect r) {
		// Graduated radial-gradient fill
		p.setAlpha(255);
		p.setDither(true);
		p.setShader(new RadialGradient(r.width() * .25f, r.height() * .25f, Math.max(r.height(), r.width()), bgColor, bgColorD, Shader.TileMode.CLAMP));
		p.setStyle(Paint.Style.FILL);
		c.drawRect(r, p);

		p.setShader(new RadialGradient(r.width() * .75f, r.height() * .75f, Math.max(r.height(), r.width()), bgColor, bgColorD, Shader.TileMode.CLAMP));
		// Interlace
		p.setColor(bgColor);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(1);
		// Lines sit at y = 0, 4, 8 and so on up to just below the height, so a 10 px tall rect
		// gets lines at 0, 4 and 8.
		for (int y = 0; y < r.height(); y+=4)
			c.drawLine(0, y, r.width(), y, p);
	}
}
