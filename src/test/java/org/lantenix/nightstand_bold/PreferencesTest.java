/*
 * Opens the Preferences screen and drives it as a user would, by clicking list rows, then checks
 * the shared preferences it writes and their effect on the clock and on the wallpaper. The
 * wallpaper is caught by StandInWallpaperManager; setWallpaper() polls its kept bitmap in real
 * time, then idles the main looper so anything posted back runs before the checks.
 */
package org.lantenix.nightstand_bold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lantenix.stubs.StandInWallpaperManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
	private final Preferences screen = Robolectric.setupActivity(Preferences.class);

	private final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(screen);

	private void click(String key) {
		ListView list = screen.getListView();
		ListAdapter items = list.getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			// Rows are found by comparing each adapter item with the preference object itself, not
			// by a fixed position.
			if (items.getItem(i) == screen.findPreference(key)) list.performItemClick(null, i, i);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Bitmap setWallpaper() throws InterruptedException {
		StandInWallpaperManager service = Shadow.extract(WallpaperManager.getInstance(screen));
		click("setWallpaper");
		// Polls at most 100 × 50 ms = 5 s of real time for the wallpaper to arrive.
		for (int waited = 0; service.getWallpaper() == null && waited < 100; waited++) {
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap wallpaper = service.getWallpaper();
		assertNotNull(wallpaper);
		return wallpaper;
	}

	@Test
	public void everyKeyIsSettableAndTheClockAppliesIt() {
		for (String key : new String[] {"showSeconds", "fontSize", "moveClock", "animate", "autoDim",
				"highQuality", "screenOrient", "autoLaunch"}) {
			assertNotNull(key, screen.findPreference(key));
		}
		click("screenOrient");
		// The default given here is true, so reading false proves the click turned the setting
		// off; a clock opened afterwards then asks for landscape.
		assertFalse(settings.getBoolean("screenOrient", true));
		NightStand_BOLD clock = Robolectric.setupActivity(NightStand_BOLD.class);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, clock.getRequestedOrientation());
	}

	@Test
	public void setWallpaperDrawsSavedBackground() throws Exception {
		// High quality with style 0 and colour 1: the wallpaper must be an ARGB_8888 bitmap of the
		// display's size, in the same red-dominant colour as the clock's background.
		settings.edit().putBoolean("highQuality", true).putInt("bgStyle", 0).putInt("bgColor", 1).commit();
		Bitmap wallpaper = setWallpaper();
		assertEquals(Bitmap.Config.ARGB_8888, wallpaper.getConfig());
		assertEquals(screen.getResources().getDisplayMetrics().widthPixels, wallpaper.getWidth());
		assertEquals(screen.getResources().getDisplayMetrics().heightPixels, wallpaper.getHeight());
		int pixel = wallpaper.getPixel(wallpaper.getWidth() / 4, wallpaper.getHeight() / 4);
		assertTrue(Integer.toHexString(pixel), Color.red(pixel) > Color.green(pixel) + 64);
	}

	@Test
	public void wallpaperWithoutHighQualityIs565() throws Exception {
		// Without highQuality set, the wallpaper uses the smaller RGB_565 format.
		assertEquals(Bitmap.Config.RGB_565, setWallpaper().getConfig());
	}
}
