/*
 * Alarm clock icon with the same drawing, tied to one fixed clock activity. hasFoundAlarm and
 * Clicked each build the same explicit intent, and both test it with isIntentAvailable before
 * using it. Clicked starts the activity only when that test passes.
 */
package org.lantenix.bold.icons;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import java.util.List;

public class BoldIcon_AlarmS extends BoldIcon {
	private static final int STATE_0		= 0;
	
	public BoldIcon_AlarmS(Context context) {super(context);}
	public BoldIcon_AlarmS(Context context, AttributeSet attrs) {super(context, attrs);}
	public BoldIcon_AlarmS(Context context, AttributeSet attrs, int defStyle) {super(context, attrs, defStyle);}

	@Override
	protected void onInit() {
		addState(STATE_0);
		setState(STATE_0);
		showClicks = true;
	}

    public boolean hasFoundAlarm() {
        Intent i = new Intent();
        i.setClassName("com.android.alarmclock", "com.android.alarmclock.AlarmClock");
        // True only when the fixed component resolves to at least one activity.
        return isIntentAvailable(i);
    }

	@Override
	protected void createState(int state) {
		super.createState(state);
		
		if (state==STATE_0) {
			// Draws the same shapes on the same 8 by 8 grid as the other alarm icon.
			Canvas c = new Canvas(states.get(STATE_0));
			c.setMatrix(scaler);
			statePainter.setStyle(Paint.Style.STROKE);
			Path p = new Path();
			p.moveTo(2,3);
			p.lineTo(3,2);
			p.moveTo(5,2);
			p.lineTo(6,3);
			p.moveTo(2.5f,6);
			p.lineTo(5.5f,6);
			p.moveTo(4,3);
			p.lineTo(4,4);
			p.lineTo(5,4);
			p.addCircle(4,4,1.75f,Path.Direction.CCW);
			c.drawPath(p,statePainter);
		}
	}

	@Override
	protected void Clicked() {
		Intent i = new Intent();
		i.setClassName("com.android.alarmclock", "com.android.alarmclock.AlarmClock");
		// Checking first avoids an ActivityNotFoundException from startActivity when nothing can
		// handle the intent.
		if (isIntentAvailable(i))
			getContext().startActivity(i);
	}

    public boolean isIntentAvailable(Intent intent) {
        final PackageManager packageManager = getContext().getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
}
