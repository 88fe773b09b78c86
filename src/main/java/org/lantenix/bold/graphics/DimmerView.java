/*
 * Covers its whole area with translucent black whose strength follows the hosting window's
 * screenBrightness, darkening the screen further than the brightness setting alone. The value is
 * read on each draw, so the shade changes only when the view is redrawn.
 */
package org.lantenix.bold.graphics;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

public class DimmerView extends View {
	
	private Paint shade = new Paint();
	private WindowManager.LayoutParams lp;

	public DimmerView(Context context) {
		super(context);
		init();
	}
	
	public DimmerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public DimmerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		this.shade.setAntiAlias(true);
		this.shade.setDither(true);
		this.shade.setColor(Color.TRANSPARENT);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {		
		// The context must be an Activity, since the brightness is taken from its window.
		lp = ((Activity) this.getContext()).getWindow().getAttributes();
		// Alpha falls from 164 at brightness 0 to 0 at 0.5 and above. For example 0.25 gives 164 -
		// 82 = 82. A negative brightness (-1, the system's own) is not dimmed.
		shade.setARGB(lp.screenBrightness < 0 ? 0 : Math.max(0, 164-Math.round(164*lp.screenBrightness*2)), 0, 0, 0);
		if (this.shade.getAlpha() > 0) {
			canvas.drawPaint(shade);
		}
	}
	
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the full size offered by the parent regardless of measure mode.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}
}
