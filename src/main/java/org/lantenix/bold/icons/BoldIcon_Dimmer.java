/*
 * Button that drops the activity window to its minimum brightness and switches the button lights
 * off, drawn as a crescent moon with eight rays. Like the slider, it casts its context to Activity
 * and notifies the change listener after applying the setting.
 */
package org.lantenix.bold.icons;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.WindowManager;

public class BoldIcon_Dimmer extends BoldIcon {
	private static final int STATE_0		= 0;
	/**
	 * Brightness set on click, as a fraction where 1 is full brightness.
	 */
	private float minimum		= 0.02f;

	public BoldIcon_Dimmer(Context context) {super(context);}
	public BoldIcon_Dimmer(Context context, AttributeSet attrs) {super(context, attrs);}
	public BoldIcon_Dimmer(Context context, AttributeSet attrs, int defStyle) {super(context, attrs, defStyle);}

	@Override
	public void Clicked() {
		WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();

		lp.screenBrightness = minimum;
		try {
			// getField throws when the field is absent, and the catch leaves the button lights
			// unchanged.
			if (lp.getClass().getField("buttonBrightness")!=null) {
				lp.buttonBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF;
			}
		} catch (Exception e) { }

		((Activity) getContext()).getWindow().setAttributes(lp);
		super.fireChangeEvent(this);
	}

	public float getMinimum() {
		return minimum;
	}

	public void setMinimum(float minimum) {
		this.minimum = minimum;
	}
	@Override
	protected void onInit() {
		showClicks = true;
		
		addState(STATE_0);
		setState(STATE_0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void createState(int state) {
		super.createState(state);

		if (state==STATE_0) {
			Canvas c = new Canvas(states.get(STATE_0));
			c.setMatrix(scaler);
			c.drawCircle(4,4,0.8f,statePainter);
			Paint subtract = new Paint();
			subtract.setAntiAlias(true);
			subtract.setAlpha(0);
			// DST_IN keeps the destination scaled by the source alpha, so this zero-alpha circle
			// 0.8 units to the right erases the overlap and leaves a crescent.
			subtract.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			c.drawCircle(4.8f,4,0.8f,subtract);
			
			statePainter.setStyle(Paint.Style.STROKE);

			// Steps of π/4 from 0 up to just below 2π give eight rays, each running from radius
			// 1.5 to 2 around (4,4).
			for(double i=0;i<Math.PI*2;i+=Math.PI/4.) {
				c.drawLine(4+(float)(Math.cos(i)*1.5),4+(float)(Math.sin(i)*1.5),4+(float)(Math.cos(i)*2),4+(float)(Math.sin(i)*2),statePainter);				 
			}
		}
	}
}
