/*
 * Battery gauge on a 16 by 8 grid, built from three cached layers: the outline, the charge bar and
 * the charging dot. setChargeLevel throws away the bar bitmap so the next onDraw rebuilds it at
 * the new width, and the outline's alpha follows the level. While charging, the Updater advances
 * phase and asks for redraws, so the outline pulses until the level reaches 1.
 */
package org.lantenix.bold.icons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import org.lantenix.animation.Updater;

public class BoldIcon_Battery extends BoldIcon {
	/**
	 * BG is the state passed to setState and so is drawn by the base onDraw; FG and CG are drawn
	 * over it here.
	 */
	private static final int STATE_BG    = 0;
	private static final int STATE_FG    = 1;
	private static final int STATE_CG    = 2;

	private float chargeLevel = 0.5f;
	private boolean charging = false;
	/**
	 * Read from defaultPaint once the base setup is done, which leaves it at 255.
	 */
	private int maxAlpha;
	protected float phase = 0;
	private Updater animator = new Updater() {
		@Override
		public void doUpdate() {
			// Rises by 1/30 per update and wraps to 0 at 1, so one pulse takes 30 updates.
			phase+=1f/30f;
			if (phase>=1) phase=0;

			// At full charge the updates stop and the display holds steady.
			if (chargeLevel==1)
				setUpdating(false);
			else {
				try {
					postInvalidate();
				} catch (Exception e) {
				}
			}
		}
	};

	public BoldIcon_Battery(Context context) {super(context);}
	public BoldIcon_Battery(Context context, AttributeSet attrs) {super(context, attrs);}
	public BoldIcon_Battery(Context context, AttributeSet attrs, int defStyle) {super(context, attrs, defStyle);}

	@Override
	protected void onInit() {
		// Switches off the clickable flag that the base setup turned on.
		super.setClickable(false);
		// The outline and its terminal reach x 14, so the grid is 16 units wide.
		resX = 16;
		addState(STATE_BG);
		addState(STATE_FG);
		addState(STATE_CG);
		setState(STATE_BG);
		maxAlpha = defaultPaint.getAlpha();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The view leaves its window when its screen is destroyed, and its pulse thread ends then.
		animator.dispose();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(isCharging() && chargeLevel!=1)
			defaultPaint.setAlpha(Math.round(maxAlpha*chargeLevel*Math.abs((phase-0.5f)*2.0f)));
		else
			defaultPaint.setAlpha(Math.round(maxAlpha*chargeLevel));
		// The base onDraw rebuilds any null or resized layer and draws the outline with the alpha
		// set above.
		super.onDraw(canvas);
		// Reset so the bar and the dot are drawn fully opaque whatever the outline alpha.
		defaultPaint.setAlpha(0xFF);
		canvas.drawBitmap(states.get(STATE_FG),0,0,defaultPaint);
		if (charging)
			canvas.drawBitmap(states.get(STATE_CG),0,0,defaultPaint);
	}


	public float getChargeLevel() {
		return chargeLevel;
	}
	public void setChargeLevel(float chargeLevel) {
		if(this.chargeLevel!=chargeLevel) {
			// The bar is rebuilt in the next onDraw, which runs after the new level has been
			// stored below.
			states.put(STATE_FG,null);
			postInvalidate();
		}
		this.chargeLevel = chargeLevel;
	}
	public boolean isCharging() {
		return charging;
	}
	public void setCharging(boolean charging) {
		this.charging = charging;
		animator.setUpdating(charging);
		animator.setSpeed(Updater.SPEED_SLOW);
		// When charging ends, this redraw shows the outline with its steady, unpulsed alpha.
		if (!charging)
			postInvalidate();
	}

	@Override
	protected void createState(int state) {
		super.createState(state);

		if (state==STATE_BG) {
			Canvas c = new Canvas(states.get(STATE_BG));
			c.setMatrix(scaler);
			statePainter.setStyle(Paint.Style.STROKE);
			// Closed body from x 3 to 10 and y 2 to 6, with a nub from x 2 to 3 between y 3 and 5,
			// then a lead out to a circle at (13,4).
			Path p = getPath(
					new float[]{3,10,10,3,3,2,2,3},
					new float[]{2,2,6,6,5,5,3,3},
					true
			);
			p.moveTo(10,4);
			p.lineTo(12,4);
			p.addCircle(13,4,1f,Path.Direction.CCW);
			c.drawPath(p,statePainter);
		}
		if (state==STATE_FG) {
			Canvas c = new Canvas(states.get(STATE_FG));
			c.setMatrix(scaler);
			statePainter.setStyle(Paint.Style.FILL_AND_STROKE);
			// The bar spans x 4+5*(1-level) to 9: level 1 gives 4 to 9, 0.5 gives 6.5 to 9, and 0
			// gives zero width.
			c.drawRect(4 + 5 * (1-chargeLevel), 3, 9, 5, statePainter);
		}
		if (state==STATE_CG) {
			Canvas c = new Canvas(states.get(STATE_CG));
			c.setMatrix(scaler);
			statePainter.setStyle(Paint.Style.FILL_AND_STROKE);
			// The dot sits at the centre of the circle drawn with the outline.
			c.drawCircle(13, 4, 0.25f, statePainter);
		}
	}

	@Override
	protected void Clicked() {
	}

}
