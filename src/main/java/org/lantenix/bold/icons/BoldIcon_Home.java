/*
 * House icon that opens the home screen when clicked.
 */
package org.lantenix.bold.icons;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class BoldIcon_Home extends BoldIcon {
	private static final int STATE_0		= 0;
	
	public BoldIcon_Home(Context context) {super(context);}
	public BoldIcon_Home(Context context, AttributeSet attrs) {super(context, attrs);}
	public BoldIcon_Home(Context context, AttributeSet attrs, int defStyle) {super(context, attrs, defStyle);}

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
			
			statePainter.setStyle(Paint.Style.STROKE);
			// Open line: the roof rises from (2,4.5) to (4,2.5), falls to (6,4.5), then goes back
			// up through x 5 as a chimney.
			c.drawPath(getPath(new float[]{2,4,6,5,5},new float[]{4.5f,2.5f,4.5f,3.5f,2.5f},false),statePainter);
			
			statePainter.setStyle(Paint.Style.FILL_AND_STROKE);
			// Filled closed body under the roof, with its peak at y 3.5 and its base at y 6.
			c.drawPath(getPath(new float[]{3,4,5,5,3},new float[]{4.5f,3.5f,4.5f,6f,6f},true),statePainter);
		}
	}

	@Override
	protected void Clicked() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK lets startActivity work when the context is not an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(i);
	}
}
