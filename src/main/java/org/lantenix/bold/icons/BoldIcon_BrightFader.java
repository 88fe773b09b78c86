/*
 * Vertical slider that sets the hosting activity window's brightness from the touch position,
 * drawn as a fading line on an 8 by 24 grid. It needs an Activity as its context, because onInit
 * and onTouch both cast it. Each touch maps the position into minimum..maximum, writes the value
 * to the window layout params, applies them and notifies the change listener.
 */
package org.lantenix.bold.icons;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class BoldIcon_BrightFader extends BoldIcon implements View.OnTouchListener {
	private int STATE_0		= 0;
	
	private float minimum		= 0.02f;
	private float maximum		= 1.0f;
	/**
	 * Fetched once in onInit; onTouch changes this object and hands it back to the window.
	 */
	private WindowManager.LayoutParams lp;

	public BoldIcon_BrightFader(Context context) {super(context);}
	public BoldIcon_BrightFader(Context context, AttributeSet attrs) {super(context, attrs);}
	public BoldIcon_BrightFader(Context context, AttributeSet attrs, int defStyle) {super(context, attrs, defStyle);}

	@Override
	protected void Clicked() {}

	@Override
	protected void onInit() {
		setClickable(false);
		resY = 24;
		lp = ((Activity) getContext()).getWindow().getAttributes();
		setOnTouchListener(this);
		
		addState(STATE_0);
		setState(STATE_0);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}
	
	@Override
	protected void createState(int state) {
		super.createState(state);
		
		if (state==STATE_0) {
			Canvas c = new Canvas(states.get(STATE_0));
			c.setMatrix(scaler);
			// The gradient runs in grid units from half-transparent white at the top to
			// transparent at the bottom, and the shader stays on the shared statePainter.
			statePainter.setShader(new LinearGradient(0,0,0,24,0x80FFFFFF,0x00FFFFFF,Shader.TileMode.CLAMP));
			statePainter.setStyle(Paint.Style.STROKE);
			c.drawLine(4,0.5f,4,23.5f,statePainter);
		}
	}
	
	public float getMaximum() {
		return maximum;
	}

	public void setMaximum(float maximum) {
		this.maximum = maximum;
	}

	public float getMinimum() {
		return minimum;
	}

	public void setMinimum(float minimum) {
		this.minimum = minimum;
	}

	public boolean onTouch(View view, MotionEvent event) {
		float v;
		if (event.getEdgeFlags()==MotionEvent.EDGE_BOTTOM)
		{
			v = minimum;
		}
		else if (event.getEdgeFlags()==MotionEvent.EDGE_TOP)
		{
			v = maximum;
		}
		else
		{
			// y is clamped to the view and inverted so the top maps to 1 and the bottom to 0. For
			// example, height 240 and y 60 give 0.75, which with the default limits becomes
			// 0.02+0.98*0.75 = 0.755.
			v = 1f-Math.max(0, Math.min(getHeight(),event.getY()))/getHeight();
			v = (minimum+(maximum-minimum)*v);
		}
		
		lp.screenBrightness = v;
		try {
			// getField throws when the field does not exist, and the catch then skips the button
			// setting.
			if (lp.getClass().getField("buttonBrightness")!=null) {
				// Button lights switch off below half brightness and otherwise follow the system
				// setting.
				lp.buttonBrightness = (v < 0.5f ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF
						: WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
			}
		} catch (Exception e) { }
		
		((Activity) getContext()).getWindow().setAttributes(lp);
		super.fireChangeEvent(this);
		// Returning true consumes every touch event, so moves during a drag keep changing the
		// brightness.
		return true;
	}

}
