/*
 * Shows the current time as lowercase text, for example "3:07pm" in 12-hour mode, following the
 * system 24-hour setting and adding seconds when live. When live, the updater thread ticks every
 * 200 ms and posts setTime to the front of the UI thread's queue, since text is set there;
 * otherwise the time changes only when update is called.
 */
package org.lantenix.bold.graphics;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import org.lantenix.animation.Updater;

public class ClockView extends TextView {
	/**
	 * The formatters are static and shared by every ClockView instance.
	 */
	private final static class TimeFormat {
		protected final static class Live {
			protected static SimpleDateFormat format24HR = new SimpleDateFormat(
			"HH:mm:ss");
			protected static SimpleDateFormat format12HR = new SimpleDateFormat(
					"h:mm:ssa");
		}

		protected final static class Static {
			protected static SimpleDateFormat format24HR = new SimpleDateFormat(
			"HH:mm");
			protected static SimpleDateFormat format12HR = new SimpleDateFormat(
					"h:mma");
		}
	}

	private boolean live = false;

	final Runnable updateResults = new Runnable() {
		public void run() {
			setTime();
		}
	};

	private Updater updater = new Updater() {

		@Override
		public void doUpdate() {
			postAtFrontOfQueue(updateResults);
		}

	};

	public ClockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();

	}

	public ClockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClockView(Context context) {
		super(context);
		init();
	}

	private void init() {
		super.setDrawingCacheEnabled(true);
		// SPEED_VERYSLOW is 5 ticks per second, so round(1000/5) = 200 ms between refreshes.
		updater.setSpeed(Updater.SPEED_VERYSLOW);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The view leaves its window when its screen is destroyed, and its update thread ends then.
		updater.dispose();
	}

	public boolean isLive() {
		return this.live;
	}

	/**
	 * Calls update after switching, so turning live off writes the static time at once.
	 */
	public void setLive(boolean live) {
		this.live = live;
		updater.setUpdating(live);
		this.update();
	}

	/**
	 * Does nothing when live, as the updater already refreshes the text.
	 */
	public void update() {
		if (!live) {
			setTime();
		}
	}

	private void setTime() {
		if (DateFormat.is24HourFormat(this.getContext().getApplicationContext())) {
			setText(
					(this.live ? TimeFormat.Live.format24HR.format(System
							.currentTimeMillis())
							: TimeFormat.Static.format24HR.format(System
									.currentTimeMillis()))
									.toLowerCase());
		} else {
			setText(
					(this.live ? TimeFormat.Live.format12HR.format(System
							.currentTimeMillis())
							: TimeFormat.Static.format12HR.format(System
									.currentTimeMillis()))
									.toLowerCase());
		}
	}
}
