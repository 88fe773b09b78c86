/*
 * Fills the rectangle with a vertical linear gradient from the dark shade at the top to the base
 * colour at mid-height, then lays a horizontal dark-to-bright one over it at half alpha; MIRROR
 * makes each gradient run back the other way past its midpoint.
 */
package org.lantenix.bold.graphics.backgrounds;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

public class BgLinear extends BoldBackground {
	public BgLinear() {
		p.setAntiAlias(true);
	}

	public void createCache(Canvas c, Rect r) {
		// Graduated linear invert fill
		p.setAlpha(255);
		p.setDither(true);
		p.setShader(new LinearGradient(0, 0, 0, r.height() / 2, bgColorD, bgColor, Shader.TileMode.MIRROR));
		p.setStyle(Paint.Style.FILL);
		c.drawRect(r, p);
		// Linear invert fill
		p.setAlpha(127);
		p.setShader(new LinearGradient(0, 0, r.width() / 2, 0, bgColorD, bgColorB, Shader.TileMode.MIRROR));
		p.setStyle(Paint.Style.FILL);
		c.drawRect(r, p);
	}
}
