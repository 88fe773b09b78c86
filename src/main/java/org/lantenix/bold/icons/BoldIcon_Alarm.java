/*
 * Alarm clock icon that, when clicked, searches a fixed table of clock activities and starts the
 * one it settles on. onInit prepares the package manager and a launcher intent. hasFoundAlarm
 * tries each table entry and sets the intent's component to any activity it finds installed.
 * Clicked starts the intent only after that search succeeds.
 */
package org.lantenix.bold.icons;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

public class BoldIcon_Alarm extends BoldIcon {
	private static final int STATE_0		= 0;

    private PackageManager packageManager;
    private Intent alarmClockIntent;
    /**
     * Set by hasFoundAlarm and never cleared, so once an entry has been found later calls return
     * true even if no entry matches then.
     */
    private boolean foundAlarm;

	public BoldIcon_Alarm(Context context) {super(context);}
	public BoldIcon_Alarm(Context context, AttributeSet attrs) {super(context, attrs);}
	public BoldIcon_Alarm(Context context, AttributeSet attrs, int defStyle) {super(context, attrs, defStyle);}

	@Override
	protected void onInit() {
        packageManager = getContext().getPackageManager();
        alarmClockIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        foundAlarm = false;

		addState(STATE_0);
		setState(STATE_0);
		showClicks = true;
	}

    public boolean hasFoundAlarm() {
        // Every entry is tried, and a later match replaces the component set by an earlier one, so
        // the last installed entry in the table wins.
        for (int i = 0; i < clockImpls.length; i++) {
            String packageName = clockImpls[i][1];
            String className = clockImpls[i][2];
            try {
                ComponentName cn = new ComponentName(packageName, className);
                // Throws NameNotFoundException when the activity is not installed, which skips the
                // two lines below.
                packageManager.getActivityInfo(cn, PackageManager.GET_META_DATA);
                alarmClockIntent.setComponent(cn);
                foundAlarm = true;
            } catch (PackageManager.NameNotFoundException e) { }
        }
        return foundAlarm;
    }

	@Override
	protected void createState(int state) {
		super.createState(state);

		if (state==STATE_0) {
			Canvas c = new Canvas(states.get(STATE_0));
			c.setMatrix(scaler);
			// Stroke style stays set on the shared statePainter after this call.
			statePainter.setStyle(Paint.Style.STROKE);
			// On the 8 by 8 grid this draws two short diagonals at the top corners, a base line at
			// y 6, hands from the centre (4,4) up to (4,3) and right to (5,4), and a face circle
			// of radius 1.75.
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
        if (hasFoundAlarm()) {
            getContext().startActivity(alarmClockIntent);
        }
	}

    /**
     * Each row holds a label, a package name and an activity class; only the package and the class
     * are read.
     */
    String[][] clockImpls={
            {"Standard Alarm Clock 1", "com.android.deskclock", "com.android.deskclock.AlarmClock"},
            {"Standard Alarm Clock 2", "com.android.alarmclock", "com.android.alarmclock.AlarmClock"},
            {"HTC Alarm Clock", "com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl"},
            {"Froyo Nexus Alarm Clock", "com.google.android.deskclock", "com.android.deskclock.DeskClock"},
            {"Moto Blur Alarm Clock", "com.motorola.blur.alarmclock",  "com.motorola.blur.alarmclock.AlarmClock"}
    };
}
