/*
 * Drives NightStand_BOLD under Robolectric with the inputs a device would send: broadcasts,
 * clicks, touch events and menu selections. It then reads back view text, visibility, window
 * brightness, saved preferences and drawn pixels. Each test starts the activity through launch(),
 * which keeps its ActivityController in a field so the test can pause, stop, destroy or restart
 * that instance and then launch a fresh one to see what was kept. Preferences written with prefs()
 * before launch() are what the new activity starts from. Time is advanced in two ways: frames()
 * steps the main looper's clock while drawing, and waitFor() sleeps in real time for work done on
 * the app's own threads.
 */
package org.lantenix.nightstand_bold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.time.Duration;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lantenix.animation.Updater;
import org.lantenix.bold.graphics.BackgroundView;
import org.lantenix.bold.graphics.backgrounds.BgClassic;
import org.lantenix.bold.icons.BoldIcon_Battery;
import org.lantenix.bold.icons.BoldIcon_MuteNote;
import org.lantenix.stubs.StandInSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

/** The clock screen's jobs, each from the broadcast, tap, touch or menu that reaches it. */
@RunWith(RobolectricTestRunner.class)
public class NightStandTest {
	/**
	 * Twelve-hour time as the clock shows it, for example "7:05am" or "12:30pm": one or two hour
	 * digits, two minute digits, and a lower-case suffix with no space.
	 */
	private static final String TIME_12 = "\\d{1,2}:\\d\\d(am|pm)";

	/**
	 * The same with seconds, for example "7:05:09pm"; tests match it to tell when the clock has
	 * switched to showing seconds.
	 */
	private static final String TIME_12_SECONDS = "\\d{1,2}:\\d\\d:\\d\\d(am|pm)";

	private final android.content.Context app = RuntimeEnvironment.getApplication();

	/**
	 * Set by launch() and used for later lifecycle steps; a second launch() replaces it, so
	 * lifecycle calls then act on the newer activity.
	 */
	private ActivityController<NightStand_BOLD> controller;

	/** Starts the clock screen from the manifest's launcher entry. */
	private NightStand_BOLD launch() {
		// Going through the launcher intent, not the class directly, also checks that the manifest
		// names NightStand_BOLD as the launcher activity.
		Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(NightStand_BOLD.class.getName(), start.getComponent().getClassName());
		// setup() runs create, start, postCreate, resume and visible, so views are laid out before
		// the test reads them.
		controller = Robolectric.buildActivity(NightStand_BOLD.class, start).setup();
		return controller.get();
	}

	/**
	 * Only Boolean and Integer values are handled; any other type fails the Integer cast with
	 * ClassCastException.
	 */
	private void prefs(String key, Object value) {
		android.content.SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(app).edit();
		if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
		else e.putInt(key, (Integer) value);
		// commit() writes synchronously, so a launch() right after sees the value.
		e.commit();
	}

	private void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		// Receivers run on the main looper, so idling it delivers the broadcast before the next
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The display drawing the window every 100 ms for the given time; returns the last frame. */
	private static Bitmap frames(Activity a, long ms) {
		View decor = a.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		// Draws the decor view, then moves the looper's clock on by 100 ms so posted animations
		// step. With ms = 2000 that is 21 draws and 2.1 s of looper time; with ms = 0 it is one
		// draw of the current state. The returned bitmap was drawn before the last advance, so it
		// shows the state 100 ms before the loop ends.
		for (long t = 0; t <= ms; t += 100) {
			decor.draw(new Canvas(screen));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		return screen;
	}

	/** Lets the app's own timer threads run, in real time, until done or the time is up. */
	private static void waitFor(BooleanSupplier done, long ms) throws InterruptedException {
		// Timers on the app's own threads follow the wall clock, not the looper's clock, so this
		// sleeps in real time and idles the looper after each nap to run what they posted. It
		// returns quietly on timeout, so callers assert afterwards.
		for (long end = System.nanoTime() + ms * 1_000_000; !done.getAsBoolean() && System.nanoTime() < end; ) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The clock group stands in the middle of MovingView. */
	private static void assertCentred(View group) {
		View mover = (View) group.getParent();
		// A tolerance of one pixel allows for integer rounding of left, top and size.
		assertEquals(mover.getWidth() / 2f, group.getLeft() + group.getWidth() / 2f, 1);
		assertEquals(mover.getHeight() / 2f, group.getTop() + group.getHeight() / 2f, 1);
	}

	private static Bitmap background(Activity a) {
		// The background view is drawn through a SurfaceView, whose shadow here is
		// StandInSurfaceView; its bitmap holds what the background last drew.
		return ((StandInSurfaceView) Shadow.extract(a.findViewById(R.id.MV_BACKGROUND))).getScreen();
	}

	private static Intent next(Activity a) {
		// Each call takes one intent off the queue of started activities, so two calls read two
		// different starts.
		return shadowOf(a).getNextStartedActivity();
	}

	private static float brightness(Activity a) {
		// The window's brightness override: tests expect 0.02 when dimmed and 1 at full, while
		// BRIGHTNESS_OVERRIDE_NONE (-1) leaves the level to the system.
		return a.getWindow().getAttributes().screenBrightness;
	}

	private static void touch(View v, float y) {
		// A single ACTION_DOWN at x = 1 and the given y with no matching UP; the fader tests rely
		// on the down event alone setting the level.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
	}

	@Test
	@Config(qualifiers = "w600dp-h960dp")
	public void opensWithTimeDateFontsAndSavedBackground() {
		// Colour index 1 must show as a background where red clearly outweighs blue, checked at a
		// quarter of the width and height.
		prefs("bgColor", 1);
		NightStand_BOLD a = launch();
		assertTrue(text(a, R.id.MV_CLOCKVIEW).matches(TIME_12));
		assertEquals(DateFormat.getDateFormat(a).format(System.currentTimeMillis()), text(a, R.id.MV_DATE_TEXT));
		TextView clock = a.findViewById(R.id.MV_CLOCKVIEW);
		// Text size is in pixels, so 32 dp is scaled by density before comparing; on this 600dp by
		// 960dp configuration the clock must be larger than that.
		assertTrue(clock.getTextSize() > 32 * a.getResources().getDisplayMetrics().density);
		assertNotSame(((TextView) a.findViewById(R.id.MV_DATE_TEXT)).getTypeface(), clock.getTypeface());
		Bitmap bg = background(a);
		int pixel = bg.getPixel(bg.getWidth() / 4, bg.getHeight() / 4);
		assertTrue(Integer.toHexString(pixel), Color.red(pixel) > Color.blue(pixel) + 64);
		// Two seconds of frames let layout and any movement settle before the centring check.
		frames(a, 2000);
		assertCentred((View) clock.getParent());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeShowsLongDate() {
		NightStand_BOLD a = launch();
		// In landscape the long date format is used; the portrait test expects the short one
		// instead.
		assertEquals(DateFormat.getLongDateFormat(a).format(System.currentTimeMillis()), text(a, R.id.MV_DATE_TEXT));
	}

	@Test
	public void savedIndicesOutOfRangeFallBackToFirst() {
		// Each saved index is out of range (the animation menu has eight entries, 0 to 7, so 8 is
		// one past the end), and all three must come back as 0.
		prefs("bgColor", 99);
		prefs("bgStyle", -1);
		prefs("bgAnim", 8);
		launch();
		// The indices are read after pause, by which point the activity is expected to have
		// written them back.
		controller.pause();
		android.content.SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(app);
		assertEquals(0, p.getInt("bgColor", -1));
		assertEquals(0, p.getInt("bgStyle", -1));
		assertEquals(0, p.getInt("bgAnim", -1));
	}

	@Test
	public void leavingTheClockScreenEndsItsThreads() throws InterruptedException {
		// Threads alive before launch are recorded, so only Updater threads started by this
		// activity are checked.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		launch();
		controller.pause().stop().destroy();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof Updater && !before.contains(t)) {
				// Each new Updater gets up to one second after destroy to end before it counts as
				// still running.
				t.join(1000);
				assertFalse(t.getClass().getName(), t.isAlive());
			}
		}
	}

	@Test
	public void chargingShowsLevelAnimatesAndShowsSeconds() throws Exception {
		NightStand_BOLD a = launch();
		// Level 45 on AC power: the text shows the raw number, the icon's charge level is 45 / 100
		// = 0.45, and being plugged in turns on background animation and, after a while, seconds
		// in the clock.
		broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
				.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
		assertEquals("45", text(a, R.id.MV_BATTERY_TEXT));
		BoldIcon_Battery icon = a.findViewById(R.id.MV_BATTERY_ICON);
		assertEquals(0.45f, icon.getChargeLevel(), 1e-6);
		assertTrue(icon.isCharging());
		assertTrue(((BackgroundView) a.findViewById(R.id.MV_BACKGROUND)).isAnimated());
		// Seconds appear through the app's timer thread, so this waits up to two seconds of real
		// time.
		waitFor(() -> text(a, R.id.MV_CLOCKVIEW).matches(TIME_12_SECONDS), 2000);
		assertTrue(text(a, R.id.MV_CLOCKVIEW), text(a, R.id.MV_CLOCKVIEW).matches(TIME_12_SECONDS));
	}

	@Test
	public void batteryWithoutPowerOrSettingsStaysStill() {
		// With animation and seconds both off, even USB power must leave the background still and
		// the time without seconds.
		prefs("animate", false);
		prefs("showSeconds", false);
		NightStand_BOLD a = launch();
		broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
		assertFalse(((BackgroundView) a.findViewById(R.id.MV_BACKGROUND)).isAnimated());
		assertTrue(text(a, R.id.MV_CLOCKVIEW).matches(TIME_12));
		// A battery intent with no extras reads as level 0 and not charging.
		broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
		assertEquals("0", text(a, R.id.MV_BATTERY_TEXT));
		assertFalse(((BoldIcon_Battery) a.findViewById(R.id.MV_BATTERY_ICON)).isCharging());
	}

	@Test
	public void minuteTickRefreshesAndMovesTheSleepingClock() {
		NightStand_BOLD a = launch();
		View group = (View) a.findViewById(R.id.MV_CLOCKVIEW).getParent();
		// Switching the system to 24-hour time and blanking the date lets the tick prove both are
		// read again: the time becomes HH:MM with no suffix, and the date is written back.
		Settings.System.putString(a.getContentResolver(), Settings.System.TIME_12_24, "24");
		((TextView) a.findViewById(R.id.MV_DATE_TEXT)).setText("");
		broadcast(new Intent(Intent.ACTION_TIME_TICK));
		assertTrue(text(a, R.id.MV_CLOCKVIEW).matches("\\d\\d:\\d\\d"));
		assertEquals(DateFormat.getDateFormat(a).format(System.currentTimeMillis()), text(a, R.id.MV_DATE_TEXT));
		frames(a, 2000);
		assertCentred(group);
		// The centred position is recorded so the sleeping position can be compared with it.
		int centre = group.getLeft();
		int centreTop = group.getTop();
		// A long press on the dimmer button puts the clock to sleep; from then on the group is
		// expected off-centre, and each time change moves it again.
		a.findViewById(R.id.MV_DIMMER_BUTTON).performLongClick();
		frames(a, 2000);
		String asleep = group.getLeft() + "," + group.getTop();
		broadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		frames(a, 2000);
		// Positions are compared as "left,top" strings: asleep must differ from the centre, and
		// ACTION_TIME_CHANGED must move the group somewhere else again.
		assertNotEquals(centre + "," + centreTop, asleep);
		assertNotEquals(asleep, group.getLeft() + "," + group.getTop());
	}

	@Test
	public void powerLossWithAutoLaunchGoesHome() {
		// With autoLaunch on, losing power sends the user to the home screen and closes the clock.
		prefs("autoLaunch", true);
		NightStand_BOLD a = launch();
		broadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
		assertTrue(next(a).hasCategory(Intent.CATEGORY_HOME));
		assertTrue(a.isFinishing());
	}

	@Test
	public void leavesOnlyOnUndockAfterDeskDockAndOnPowerLossWithAutoLaunch() {
		NightStand_BOLD a = launch();
		// Without autoLaunch, none of power loss, a car dock or a dock event with no state may
		// close the screen; the undock that follows a desk dock goes home.
		broadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
		broadcast(new Intent(Intent.ACTION_DOCK_EVENT).putExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_CAR));
		broadcast(new Intent(Intent.ACTION_DOCK_EVENT));
		assertFalse(a.isFinishing());
		broadcast(new Intent(Intent.ACTION_DOCK_EVENT).putExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_DESK));
		assertFalse(a.isFinishing());
		broadcast(new Intent(Intent.ACTION_DOCK_EVENT).putExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_UNDOCKED));
		assertTrue(next(a).hasCategory(Intent.CATEGORY_HOME));
		assertTrue(a.isFinishing());
	}

	@Test
	public void longPressSleepsDimsAndTouchWakes() {
		// With autoDim on, sleeping sets window brightness to 0.02 and hides the top and bottom
		// bars and the dimmer controls after a 2.5 s fade; any touch on the window brings them
		// back within 0.5 s.
		prefs("autoDim", true);
		NightStand_BOLD a = launch();
		int[] controls = {R.id.MV_BAR_TOP, R.id.MV_BAR_BOTTOM, R.id.MV_DIMMER_FADER, R.id.MV_DIMMER_MAX};
		a.findViewById(R.id.MV_DIMMER_BUTTON).performLongClick();
		frames(a, 2500);
		for (int id : controls) assertEquals(View.INVISIBLE, a.findViewById(id).getVisibility());
		assertEquals(0.02f, brightness(a), 1e-6);
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
		frames(a, 500);
		for (int id : controls) assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
	}

	@Test
	@Config(instrumentedPackages = "org.lantenix")
	public void aMinuteWithoutTouchSleeps() throws Exception {
		NightStand_BOLD a = launch();
		View bar = a.findViewById(R.id.MV_BAR_TOP);
		// Moves the looper's clock past one minute with no touch; the hide animation then starts
		// from the app's timer and plays out in frames().
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		// The idle timer looks every ten seconds of real time.
		waitFor(() -> bar.getAnimation() != null, 15000);
		frames(a, 2500);
		assertEquals(View.INVISIBLE, bar.getVisibility());
	}

	@Test
	public void brightnessControlsShadeAndAreKept() {
		NightStand_BOLD a = launch();
		Bitmap bright = frames(a, 1000);
		// Overriding brightness to NONE hands the level to the system and must not change drawing,
		// so the pixel at (10, 200) matches the bright frame.
		WindowManager.LayoutParams systemBrightness = a.getWindow().getAttributes();
		systemBrightness.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		a.getWindow().setAttributes(systemBrightness);
		assertEquals(bright.getPixel(10, 200), frames(a, 0).getPixel(10, 200));
		// A click on the dimmer button drops brightness to 0.02, and the drawn shade also gets
		// darker, compared on the green channel of the same pixel.
		a.findViewById(R.id.MV_DIMMER_BUTTON).performClick();
		assertEquals(0.02f, brightness(a), 1e-6);
		Bitmap dim = frames(a, 0);
		assertTrue(Color.green(dim.getPixel(10, 200)) < Color.green(bright.getPixel(10, 200)));
		a.findViewById(R.id.MV_DIMMER_MAX).performClick();
		assertEquals(1f, brightness(a), 1e-6);
		View fader = a.findViewById(R.id.MV_DIMMER_FADER);
		// The fader maps its top to 1 and its bottom to 0.02 linearly: a touch a quarter of the
		// way down gives 0.02 + 0.98 × (1 − 0.25) = 0.755.
		touch(fader, fader.getHeight() / 4f);
		assertEquals(0.02f + 0.98f * 0.75f, brightness(a), 1e-4);
		controller.pause().stop().destroy();
		// A fresh launch after destroy comes back at 0.755, so the last level is kept across
		// instances.
		assertEquals(0.755f, brightness(launch()), 1e-4);
	}

	@Test
	public void faderClampsToItsRange() {
		NightStand_BOLD a = launch();
		View fader = a.findViewById(R.id.MV_DIMMER_FADER);
		// A touch above the top clamps to 1, and one below the bottom clamps to 0.02.
		touch(fader, -50);
		assertEquals(1f, brightness(a), 1e-6);
		touch(fader, fader.getHeight() + 50);
		assertEquals(0.02f, brightness(a), 1e-6);
		MotionEvent bottomEdge = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 0, 0);
		// A down event at y = 0 flagged EDGE_BOTTOM still gives 0.02, so the edge flag overrides
		// the position, which alone would mean full brightness.
		bottomEdge.setEdgeFlags(MotionEvent.EDGE_BOTTOM);
		fader.dispatchTouchEvent(bottomEdge);
		assertEquals(0.02f, brightness(a), 1e-6);
	}

	@Test
	public void muteButtonMutesNotificationsAcrossStopAndStart() {
		NightStand_BOLD a = launch();
		AudioManager audio = (AudioManager) a.getSystemService(android.content.Context.AUDIO_SERVICE);
		BoldIcon_MuteNote mute = a.findViewById(R.id.MV_MUTE_BUTTON);
		// Muting silences the notification stream, shows the muted toast and leaves the button in
		// state 0; state 1 is unmuted.
		mute.performClick();
		assertTrue(audio.isStreamMute(AudioManager.STREAM_NOTIFICATION));
		assertEquals(a.getString(R.string.TEXT_NOTE_MUTED), ShadowToast.getTextOfLatestToast());
		assertEquals(0, mute.getState());
		// Stopping and restarting the same activity must keep mute on, both in the button and in
		// the audio stream.
		controller.pause().stop().restart().resume();
		assertTrue(mute.isMuted());
		assertTrue(audio.isStreamMute(AudioManager.STREAM_NOTIFICATION));
		mute.performClick();
		assertFalse(audio.isStreamMute(AudioManager.STREAM_NOTIFICATION));
		assertEquals(1, mute.getState());
	}

	@Test
	public void repeatedMuteToastsOnce() {
		BoldIcon_MuteNote mute = launch().findViewById(R.id.MV_MUTE_BUTTON);
		// Setting muted twice in a row shows a toast only for the first change.
		mute.setMuted(true);
		mute.setMuted(true);
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void alarmRowShowsNextAlarmAndOpensClockApp() {
		// A deskclock alarm activity and a formatted next alarm are registered before launch, so
		// the row shows at start; the text is shown lower-cased.
		ComponentName clock = new ComponentName("com.android.deskclock", "com.android.deskclock.AlarmClock");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(clock);
		Settings.System.putString(app.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED, "Wed 7:00 AM");
		NightStand_BOLD a = launch();
		assertEquals(View.VISIBLE, a.findViewById(R.id.MV_ALARM_WRAP).getVisibility());
		assertEquals("wed 7:00 am", text(a, R.id.MV_ALARM_TEXT));
		a.findViewById(R.id.MV_ALARM_BUTTON).performClick();
		assertEquals(clock, next(a).getComponent());
	}

	@Test
	public void alarmRowHiddenWithoutClockAppAndNoAlarmText() {
		// No clock activity is registered for this first launch, so the row is hidden; once one is
		// registered and no next alarm is set, the row shows the no-alarm text.
		assertEquals(View.INVISIBLE, launch().findViewById(R.id.MV_ALARM_WRAP).getVisibility());
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(
				new ComponentName("com.android.alarmclock", "com.android.alarmclock.AlarmClock"));
		NightStand_BOLD a = launch();
		assertEquals(a.getString(R.string.TEXT_NO_ALARM_SET), text(a, R.id.MV_ALARM_TEXT));
	}

	@Test
	public void lampButtonOpensFullBrightDeskLampThatATouchCloses() {
		NightStand_BOLD a = launch();
		// The lamp button starts DeskLamp, which is built from that same intent to check that it
		// opens at full brightness and closes on one touch.
		a.findViewById(R.id.MV_LAMP_BUTTON).performClick();
		Intent lamp = next(a);
		assertEquals(DeskLamp.class.getName(), lamp.getComponent().getClassName());
		DeskLamp d = Robolectric.buildActivity(DeskLamp.class, lamp).setup().get();
		assertEquals(1f, brightness(d), 1e-6);
		assertEquals(d.getString(R.string.DESK_LAMP), text(d, R.id.DL_TEXT));
		touch(d.findViewById(R.id.DL_LAYOUT), 10);
		assertTrue(d.isFinishing());
	}

	@Test
	public void homeButtonOpensHome() {
		NightStand_BOLD a = launch();
		a.findViewById(R.id.MV_HOME_BUTTON).performClick();
		assertTrue(next(a).hasCategory(Intent.CATEGORY_HOME));
	}

	private static Menu submenu(Menu menu, int title) {
		return ((RoboMenu) menu).findMenuItem(RuntimeEnvironment.getApplication().getString(title)).getSubMenu();
	}

	@Test
	public void menuOpensPreferencesAndKeepsTheChosenColour() {
		NightStand_BOLD a = launch();
		// The activity fills a RoboMenu itself, so the test can find submenus by their titles.
		Menu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		Menu anims = submenu(menu, R.string.SUBMENU_ANIM);
		// There are eight animations, and the first is checked when nothing is saved.
		assertEquals(8, anims.size());
		assertTrue(anims.getItem(0).isChecked());
		a.onOptionsItemSelected(menu.findItem(R.id.MENU_PREFERENCES));
		assertEquals(Preferences.class.getName(), next(a).getComponent().getClassName());
		// The third colour (index 2) must draw a background where green clearly outweighs red, and
		// it must stay checked after a relaunch.
		a.onOptionsItemSelected(submenu(menu, R.string.SUBMENU_COLOR).getItem(2));
		int pixel = background(a).getPixel(100, 100);
		assertTrue(Integer.toHexString(pixel), Color.green(pixel) > Color.red(pixel) + 32);
		controller.pause().stop().destroy();
		a = launch();
		menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		assertTrue(submenu(menu, R.string.SUBMENU_COLOR).getItem(2).isChecked());
		assertFalse(submenu(menu, R.string.SUBMENU_COLOR).getItem(0).isChecked());
	}

	@Test
	public void everyStyleAndAnimationDraws() {
		NightStand_BOLD a = launch();
		Menu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		for (int title : new int[] {R.string.SUBMENU_STYLE, R.string.SUBMENU_ANIM}) {
			Menu choices = submenu(menu, title);
			// Going from the last index down means each pick differs from the one before it; going
			// up, index 0 would come first, repeat the current choice and draw nothing new.
			for (int i = choices.size() - 1; i >= 0; i--) {
				// This is a copy because the surface keeps drawing into the same bitmap.
				Bitmap before = background(a).copy(Bitmap.Config.ARGB_8888, false);
				a.onOptionsItemSelected(choices.getItem(i));
				assertFalse(title + " " + i, before.sameAs(background(a)));
			}
		}
	}

	@Test
	public void backgroundViewMadeInCodeFillsItsSurfaceAlsoWhenItGrows() {
		NightStand_BOLD a = launch();
		BackgroundView view = new BackgroundView(a);
		view.setBackgroundProvider(new BgClassic());
		a.setContentView(view);
		// setContentView attaches the view, so the surface calls surfaceCreated and surfaceChanged
		// at the display's size; resize then adds 100 px of height.
		StandInSurfaceView surface = Shadow.extract(view);
		surface.resize(surface.getScreen().getWidth(), surface.getScreen().getHeight() + 100);
		Bitmap grown = surface.getScreen();
		// Full alpha 50 px above the new bottom shows that the provider redrew the enlarged area
		// instead of leaving it transparent.
		assertEquals(255, Color.alpha(grown.getPixel(grown.getWidth() / 2, grown.getHeight() - 50)));
	}
}
