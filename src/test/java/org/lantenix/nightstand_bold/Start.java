/*
 * Prints instead of asserting: it sends a battery broadcast first, finds the launcher activity
 * class by name from the package's launch intent, builds it through to visible, and reads four
 * views by id.
 */
package org.lantenix.nightstand_bold;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: opens the app from its launcher entry under Robolectric, as a user does,
 * and prints what the clock screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The device's battery service announces the battery state to every new receiver.
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80));
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class comes from the launch intent, so whatever activity the manifest marks as
		// launcher is started, not a fixed one.
		Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity a = Robolectric.buildActivity(screen, launch).setup().get();
		System.out.println("screen:  " + screen.getSimpleName());
		// The launched screen must contain these ids as TextViews for the casts to hold.
		System.out.println("clock:   " + ((TextView) a.findViewById(R.id.MV_CLOCKVIEW)).getText());
		System.out.println("date:    " + ((TextView) a.findViewById(R.id.MV_DATE_TEXT)).getText());
		System.out.println("battery: " + ((TextView) a.findViewById(R.id.MV_BATTERY_TEXT)).getText());
		// The alarm text is printed only when its row is visible, because the row is hidden when
		// no clock app resolves.
		System.out.println("alarm:   " + (a.findViewById(R.id.MV_ALARM_WRAP).getVisibility() == View.VISIBLE
				? ((TextView) a.findViewById(R.id.MV_ALARM_TEXT)).getText() : "(hidden: no clock app)"));
	}
}
