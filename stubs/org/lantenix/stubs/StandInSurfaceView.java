/*
 * Stand-in for the device's drawing surface behind a SurfaceView, which the host lacks: once the
 * view is attached, the surface is a bitmap of the screen's size, its callbacks hear
 * surfaceCreated and surfaceChanged, and lockCanvas draws on that bitmap; resize gives it another
 * size.
 */
package org.lantenix.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class StandInSurfaceView extends ShadowSurfaceView {
	@RealObject
	private SurfaceView view;

	private Bitmap screen;

	private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas(Rect dirty) {
			// The dirty rectangle is ignored and drawing covers the whole bitmap, where Android
			// may clip the canvas to it.
			return screen == null ? null : new Canvas(screen);
		}
	};

	@Override
	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Override
	@Implementation
	protected void onAttachedToWindow() {
		DisplayMetrics metrics = view.getResources().getDisplayMetrics();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// This is always the display's size, where Android sizes the surface to the view's bounds.
		resize(metrics.widthPixels, metrics.heightPixels);
	}

	/** The surface takes a new size, as a device's does when the window around it is resized. */
	public void resize(int width, int height) {
		screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		}
	}

	/** What the surface shows now. */
	public Bitmap getScreen() {
		return screen;
	}
}
