package org.lantenix.nightstand_bold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
	@Test
	public void setWallpaperDrawsSavedBackground() throws Exception {
		Preferences p = Robolectric.setupActivity(Preferences.class);
		PreferenceManager.getDefaultSharedPreferences(p).edit()
				.putBoolean("highQuality", true).putInt("bgStyle", 0).putInt("bgColor", 1).commit();
		ListView list = p.getListView();
		ListAdapter items = list.getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			if (items.getItem(i) == p.findPreference("setWallpaper")) list.performItemClick(null, i, i);
		}
		for (int waited = 0; StandInWallpaperManager.getWallpaper() == null && waited < 100; waited++) {
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap wallpaper = StandInWallpaperManager.getWallpaper();
		assertNotNull(wallpaper);
		assertEquals(Bitmap.Config.ARGB_8888, wallpaper.getConfig());
		assertEquals(p.getResources().getDisplayMetrics().widthPixels, wallpaper.getWidth());
		int pixel = wallpaper.getPixel(wallpaper.getWidth() / 4, wallpaper.getHeight() / 4);
		assertTrue(Integer.toHexString(pixel), Color.red(pixel) > Color.green(pixel) + 64);
	}
}
