/*
 * Lamp icon: a disc of radius 0.8 at the centre of the 8 by 8 grid with eight short rays around
 * it.
 */
package org.lantenix.bold.icons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class BoldIcon_Lamp extends BoldIcon {
	private static final int STATE_0		= 0;
	
	public BoldIcon_Lamp(Context context) {super(context);}
	public BoldIcon_Lamp(Context context, AttributeSet attrs) {super(context, attrs);}
	public BoldIcon_Lamp(Context context, AttributeSet attrs, int defStyle) {super(context, attrs, defStyle);}

	@Override
	protected void onInit() {
		addState(STATE_0);
		setState(STATE_0);
		showClicks = true;
	}

	@Override
	protected void createState(int state) {
		super.createState(state);
		
		if (state==STATE_0) {
			Canvas c = new Canvas(states.get(STATE_0));
			c.setMatrix(scaler);
			c.drawCircle(4,4,0.8f,statePainter);

			statePainter.setStyle(Paint.Style.STROKE);

			// Eight rays, one every π/4, each running from radius 1.5 to 2.
			for(double i=0;i<Math.PI*2;i+=Math.PI/4.) {
				c.drawLine(4+(float)(Math.cos(i)*1.5),4+(float)(Math.sin(i)*1.5),4+(float)(Math.cos(i)*2),4+(float)(Math.sin(i)*2),statePainter);
			}
		}
	}

	/**
	 * Empty, so a click only plays the shrink animation.
	 */
	@Override
	protected void Clicked() {
	}
}
