/*
 * Draws vertical stripes of random width, cycling through the base, bright and dark colours, then
 * covers them with a top-left radial gradient at alpha 244 so that they only faintly show through.
 */
package org.lantenix.bold.graphics.backgrounds;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

public class BgStripe extends BoldBackground {
	public BgStripe() {
		p.setAntiAlias(true);
	}

	public void createCache(Canvas c, Rect r) {
		c.save();
		p.setDither(true);
		p.setAlpha(255);
		// Randomised stripes
		int x = 0;
		int shade = 0;
		p.setStyle(Paint.Style.STROKE);
		p.setShader(null);
		while (x < r.width()) {
			// Widths run from 0 to 20 px, and each stroke is twice that width and centred on x, so
			// it spills into the next stripe, which then partly covers it. A zero width leaves x
			// in place and only moves on to the next colour.
			int w = (int)Math.round(Math.random() * 20);
			if (shade == 0)
				p.setColor(bgColor);
			else if (shade == 1)
				p.setColor(bgColorB);
			else
				p.setColor(bgColorD);
			p.setStrokeWidth(w*2);
			c.drawLine(x, 0, x, r.height(), p);
			x += w;
			if (shade >= 2)
				shade = 0;
			else
				shade++;
		}
		// Graduated radial-gradient fill
		p.setAlpha(244);
		p.setShader(new RadialGradient(r.width() * .25f, r.height() * .25f, Math.max(r.height(), r.width()), bgColor, bgColorD, Shader.TileMode.CLAMP));
		p.setStyle(Paint.Style.FILL);
		c.drawRect(r, p);
		c.restore();
	}
}
