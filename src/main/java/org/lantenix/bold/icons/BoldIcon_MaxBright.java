/*
 * A single-state icon that paints a sun glyph and, when clicked, drives the host window's
 * brightness to full before firing a change event. onInit registers and selects the one state,
 * createState paints that state's bitmap, and Clicked rewrites the window attributes. Clicked
 * casts the view's context to Activity, so the icon must be created with an Activity context.
 */
package org.lantenix.bold.icons;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.WindowManager;

public class BoldIcon_MaxBright extends BoldIcon {

  private static final int STATE_0 = 0;

  public BoldIcon_MaxBright(Context context) {
    super(context);
  }

  public BoldIcon_MaxBright(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BoldIcon_MaxBright(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onInit() {
    addState(STATE_0);
    setState(STATE_0);
    showClicks = true;
  }

  @Override
  protected void createState(int state) {
    super.createState(state);
    switch (state) {
      case STATE_0:
        Canvas canvas = new Canvas(states.get(STATE_0));
        canvas.setMatrix(scaler);
        // sun: a dot with eight short rays around it
        statePainter.setAlpha(128);
        statePainter.setShadowLayer(0, 0, 0, 0);
        canvas.drawCircle(4, 4, 0.8F, statePainter);
        statePainter.setStyle(Paint.Style.STROKE);
        // The angle steps by pi/4 from 0 to 7pi/4, giving eight rays from radius 1.5 to 2.0 around
        // the centre (4,4); for example a=0 draws from (5.5,4) to (6,4).
        for (double a = 0; a < 2 * Math.PI; a += Math.PI / 4.0) {
          canvas.drawLine((float) (1.5 * Math.cos(a)) + 4, (float) (1.5 * Math.sin(a)) + 4, (float) (2.0 * Math.cos(a)) + 4, (float) (2.0 * Math.sin(a)) + 4, statePainter);
        }
        break;
    }
  }

  @Override
  protected void Clicked() {
    WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
    lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
    try {
      // getField throws NoSuchFieldException rather than returning null when the field is absent,
      // so the empty catch is what skips the button backlight on platforms lacking it.
      if (lp.getClass().getField("buttonBrightness") != null)
        lp.buttonBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
    } catch (Exception ex) {
    }
    ((Activity) getContext()).getWindow().setAttributes(lp);
    // The new attributes are applied to the window before listeners are told of the change.
    super.fireChangeEvent(this);
  }
}
