/*
 * Fills the rectangle with a radial gradient from the base colour, centred a quarter of the way in
 * from the top-left, out to the dark shade at a radius equal to the longer side.
 */
package org.lantenix.bold.graphics.backgrounds;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

public class BgClassic extends BoldBackground {
	public BgClassic() {
		p.setAntiAlias(true);
	}

	public void createCache(Canvas c, Rect r) {
		// Graduated radial fill
		p.setAlpha(255);
		p.setDither(true);
		p.setShader(new RadialGradient(r.width() * .25f, r.height() * .25f, Math.max(r.height(), r.width()), bgColor, bgColorD, Shader.TileMode.CLAMP));
		p.setStyle(Paint.Style.FILL);
		c.drawRect(r, p);
	}
}
