/*
 * Stand-in for the device's wallpaper service, which the host lacks: it asks for a wallpaper of
 * the display's size and keeps the bitmap it is given as the current wallpaper.
 */
package org.lantenix.stubs;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class StandInWallpaperManager {
	private Bitmap wallpaper;

	@Implementation
	protected int getDesiredMinimumWidth() {
		return display().widthPixels;
	}

	@Implementation
	protected int getDesiredMinimumHeight() {
		return display().heightPixels;
	}

	@Implementation
	protected void setBitmap(Bitmap bitmap) {
		// This only keeps the bitmap; Android's setBitmap also hands it to the system wallpaper
		// service.
		wallpaper = bitmap;
	}

	/** The current wallpaper, or null when none was set. */
	public Bitmap getWallpaper() {
		return wallpaper;
	}

	private static DisplayMetrics display() {
		return RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
	}
}
