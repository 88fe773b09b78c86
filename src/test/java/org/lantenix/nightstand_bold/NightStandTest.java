package org.lantenix.nightstand_bold;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NightStandTest {
	@Test
	public void launchShowsTimeAndDate() {
		NightStand_BOLD a = Robolectric.setupActivity(NightStand_BOLD.class);
		String time = ((TextView) a.findViewById(R.id.MV_CLOCKVIEW)).getText().toString();
		assertTrue(time, time.matches("\\d{1,2}:\\d\\d(am|pm)?"));
		assertTrue(((TextView) a.findViewById(R.id.MV_DATE_TEXT)).getText().length() > 0);
	}
}
