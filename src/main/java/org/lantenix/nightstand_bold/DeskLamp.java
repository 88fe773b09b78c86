/*
 * A full-screen, full-brightness activity that shows a text view in a font bundled with the app's
 * assets. The screen is kept on and the window may show over the lock screen. The activity
 * finishes on any touch of its layout and also when it stops, so it never stays in the back stack.
 */
package org.lantenix.nightstand_bold;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class DeskLamp extends Activity implements View.OnTouchListener {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    // requestWindowFeature must run before setContentView, or the window throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
    getWindow().setAttributes(lp);
    setContentView(R.layout.desklamp);
    findViewById(R.id.DL_LAYOUT).setOnTouchListener(this);
    // createFromAsset throws if the font asset cannot be found.
    Typeface font = Typeface.createFromAsset(getAssets(), "RoundedDigitalBOLD1.ttf");
    TextView tv = ((TextView) findViewById(R.id.DL_TEXT));
    tv.setTypeface(font);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Finishing here closes the lamp whenever it leaves the foreground, for example when the user
    // switches apps.
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    finish();
    // Returning true consumes the touch, so it goes no further than this layout.
    return true;
  }
}
