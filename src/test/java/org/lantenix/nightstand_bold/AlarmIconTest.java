/*
 * Checks that a click on BoldIcon_AlarmS starts nothing until the package manager knows the alarm
 * clock activity, and then starts exactly that component.
 */
package org.lantenix.nightstand_bold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lantenix.bold.icons.BoldIcon_AlarmS;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The spare alarm icon opens the stock alarm clock when it resolves, else nothing. */
@RunWith(RobolectricTestRunner.class)
public class AlarmIconTest {
	@Test
	public void tapOpensTheAlarmClockOnlyWhenItResolves() {
		Activity a = Robolectric.setupActivity(Activity.class);
		BoldIcon_AlarmS icon = new BoldIcon_AlarmS(a);
		icon.performClick();
		// No matching activity is registered yet, so the click must leave the queue of started
		// activities empty.
		assertNull(shadowOf(a).getNextStartedActivity());
		ComponentName clock = new ComponentName("com.android.alarmclock", "com.android.alarmclock.AlarmClock");
		// The activity is registered after the icon was built, so the second click shows the
		// target is looked up at click time and not only at construction.
		shadowOf(a.getPackageManager()).addActivityIfNotPresent(clock);
		icon.performClick();
		assertEquals(clock, shadowOf(a).getNextStartedActivity().getComponent());
	}
}
