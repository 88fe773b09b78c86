/*
 * Sends ACTION_POWER_CONNECTED as a broadcast, takes the activity the app then starts, and builds
 * that USBActivity to see whether it forwards to NightStand_BOLD and finishes. The autoLaunch
 * preference decides both steps: when set, the chain reaches the clock; when unset, neither the
 * receiver nor USBActivity starts anything.
 */
package org.lantenix.nightstand_bold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Power connected starts the clock screen through USBLauncher and USBActivity. */
@RunWith(RobolectricTestRunner.class)
public class UsbTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private Intent powerConnected() {
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		shadowOf(Looper.getMainLooper()).idle();
		// This is null when the receiver started no activity.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void powerWithAutoLaunchStartsTheClock() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("autoLaunch", true).commit();
		Intent usb = powerConnected();
		assertEquals(USBActivity.class.getName(), usb.getComponent().getClassName());
		// Building from the received intent gives USBActivity the same action and extras it was
		// started with.
		USBActivity a = Robolectric.buildActivity(USBActivity.class, usb).setup().get();
		assertEquals(NightStand_BOLD.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void withoutAutoLaunchNothingStarts() {
		assertNull(powerConnected());
		// Started directly with autoLaunch off, it stays open and forwards nothing.
		USBActivity a = Robolectric.setupActivity(USBActivity.class);
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());
	}
}
