/*
 * A two-state icon that toggles muting of the notification audio stream and shows which way it is
 * set. onInit registers both states, starts in SOUND_ON, obtains the AudioManager and gives the
 * toast text a default. createState draws a full speaker, or a dimmed speaker with a bold cross.
 * Clicked flips the flag through setMuted, which changes the stream, records the flag, switches
 * the shown state and toasts only when muting. Text from setNote is kept by onInit only if it is
 * already set when onInit runs.
 */
package org.lantenix.bold.icons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.Toast;

public class BoldIcon_MuteNote extends BoldIcon {
  private static final int SOUND_ON = 1;
  private static final int SOUND_OFF = 0;

  private AudioManager audioManager;
  /**
   * Starts false to match the initial SOUND_ON state, and follows only changes made through
   * setMuted.
   */
  private boolean muted = false;

  public BoldIcon_MuteNote(Context context) {
    super(context);
  }

  public BoldIcon_MuteNote(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BoldIcon_MuteNote(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setNote(String note) {
    text = note;
  }

  @Override
  protected void onInit() {
    addState(SOUND_OFF);
    addState(SOUND_ON);
    setState(SOUND_ON);
    audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    if (text == null)
      text = "Notification MUTE";
    showClicks = true;
  }

  @Override
  protected void createState(int state) {
    super.createState(state);
    switch (state) {
      // display full notification
      case SOUND_ON:
        Canvas canvas = new Canvas(states.get(SOUND_ON));
        canvas.setMatrix(scaler);
        statePainter.setAlpha(255);
        canvas.drawPath(getPath(
                new float[]{2, 3, 4, 4, 3, 2},
                new float[]{3, 3, 2, 6, 5, 5}, true), statePainter);
        canvas.drawPath(getPath(new float[]{5, 5}, new float[]{3, 5}, false), statePainter);
        canvas.drawPath(getPath(new float[]{6, 6}, new float[]{2.5F, 5.5F}, false), statePainter);
        break;

      // display dimmed speaker with a cross
      case SOUND_OFF:
        // Reuses the canvas variable declared in the SOUND_ON case, since both cases share one
        // switch scope.
        canvas = new Canvas(states.get(SOUND_OFF));
        canvas.setMatrix(scaler);
        statePainter.setAlpha(127);
        canvas.drawPath(getPath(
                new float[]{2, 3, 4, 4, 3, 2},
                new float[]{3, 3, 2, 6, 5, 5}, true), statePainter);
        statePainter.setAlpha(255);
        // The stroke is doubled only for the cross, then halved on the next step so the shared
        // painter returns to its earlier width.
        statePainter.setStrokeWidth(statePainter.getStrokeWidth() * 2);
        Path p1 = getPath(new float[]{4, 6}, new float[]{3, 5}, false);
        p1.addPath(getPath(new float[]{6, 4}, new float[]{3, 5}, false));
        canvas.drawPath(p1, statePainter);
        statePainter.setStrokeWidth(statePainter.getStrokeWidth() * 0.5F);
        break;
    }
  }

  public boolean isMuted() {
    return muted;
  }

  public void setMuted(boolean muted) {
    // Only a repeated mute is skipped, together with its toast; unmuting while already unmuted
    // still calls setStreamMute(false) and resets the state.
    if (this.muted && muted)
      return;
    audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, muted);
    this.muted = muted;
    setState(muted ? SOUND_OFF : SOUND_ON);
    if (muted)
      toast(text);
  }

  @Override
  protected void Clicked() {
    setMuted(!isMuted());
  }

  private void toast(String text) {
    // The application context lets the toast outlive this view.
    Toast.makeText(getContext().getApplicationContext(), text, Toast.LENGTH_SHORT).show();
  }

}
