/*
 * Runs a full-screen bedside clock that shows the time, date, battery level and next alarm over a
 * chosen background, and enters a deep-sleep mode after a minute without touches. onStart reads
 * the preferences, registers the broadcast receiver and applies the stored brightness. onResume
 * sizes the clock font through updateLayout and starts the idle timer. onPause saves the
 * background choices, mute state and brightness, and onStop unregisters the receiver. The timer
 * compares the current time with lastTouch and posts setDeepSleep(true). Any touch calls doTouch,
 * which leaves deep sleep and restarts the timer through setDeepSleep(false).
 */
package org.lantenix.nightstand_bold;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.lantenix.animation.Updater;
import org.lantenix.bold.graphics.BackgroundView;
import org.lantenix.bold.graphics.ClockView;
import org.lantenix.bold.graphics.FadingRelativeLayout;
import org.lantenix.bold.graphics.MovingView;
import org.lantenix.bold.icons.BoldIcon;
import org.lantenix.bold.icons.BoldIcon_Alarm;
import org.lantenix.bold.icons.BoldIcon_Battery;
import org.lantenix.bold.icons.BoldIcon_Dimmer;
import org.lantenix.bold.icons.BoldIcon_MaxBright;
import org.lantenix.bold.icons.BoldIcon_MuteNote;

/**
 * Acts as its own listener for icon changes, layout touches and long clicks on the dimmer button,
 * so all three routes meet in doTouch or setDeepSleep.
 */
public class NightStand_BOLD extends Activity
  implements BoldIcon.SimpleChangeListener, View.OnTouchListener, View.OnLongClickListener 
  {
  private SharedPreferences mvSettings;

  private View mvLayout;
  private BackgroundView mvBackground;
  private MovingView mvMover;
  private BoldIcon_MuteNote mvMuteButton;
  private TextView mvBatteryText;
  private TextView mvDateText;
  private ClockView mvClockView;
  private View mvLampButton;
  private BoldIcon_Battery mvBatteryIcon;
  private FadingRelativeLayout mvBarTop;
  private FadingRelativeLayout mvBarBottom;
  private BoldIcon_MaxBright mvDimmerMax;
  private BoldIcon_Dimmer mvDimmerMin;
  private BoldIcon mvBrightFade;
  private BoldIcon_Alarm mvAlarmButton;
  private TextView mvAlarmText;
  private View mvAlarmWrap;
  /**
   * Built once in onCreate and reused for every registerReceiver call in onStart.
   */
  IntentFilter mvFilter;


  // Create receiver to deal with broadcast events
  private final BroadcastReceiver mvReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
        // Any positive plug type counts as charging, and the default of -1 for a missing extra
        // counts as not charging. Charging then gates both the background animation and the live
        // seconds display.
        charging = (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) > 0);
        mvBackground.setAnimated( animate && charging );
        mvBatteryIcon.setCharging(charging);
        // Divides the raw level by 100, so 73 becomes 0.73 for the icon while the text shows "73".
        // A missing extra gives 0.
        mvBatteryIcon.setChargeLevel((float)intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)/100);
        mvBatteryText.setText(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)+"");
        mvClockView.setLive( charging && showSeconds );
      }
      if (Intent.ACTION_TIME_TICK.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)) {
        // On each minute tick, both coordinates are random in [0,1) while in deep sleep with
        // moveClock on. Otherwise the clock sits centred at 0.5, 0.5.
        mvMover.setPosition( 
                deepSleep && moveClock ? (float)Math.random() : 0.5f, 
                deepSleep && moveClock ? (float)Math.random() : 0.5f );
        updateDate();
        mvClockView.update();
      }
      if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
         // Unplugging the charger only leaves for the home screen when the autoLaunch preference
         // is on.
         if (autoLaunch) goHome();
      }
      if (Intent.ACTION_DOCK_EVENT.equals(action)) {
            // A missing dock extra reads as undocked. Only a desk dock sets docked, so undocking
            // goes home only after a desk dock has been seen. The flag is never reset here.
            int state = intent.getIntExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_UNDOCKED);
            if ( (state == Intent.EXTRA_DOCK_STATE_UNDOCKED) && docked ) goHome();
            if ( state == Intent.EXTRA_DOCK_STATE_DESK ) docked = true;
      }
    }
  };

  // Preferences
  private boolean showSeconds = true;
  private boolean animate = true;
  private boolean autoDim = false;
  private boolean autoLaunch = false;
  /**
   * Fraction of the padded screen width the clock text should fill. onStart replaces it with the
   * stored "fontSize" string, which defaults to "0.5".
   */
  private float fontRatio = 0.65f;
  /**
   * Clock size in dip. calculateFontSize resets it to 32 and grows it.
   */
  private float lFontSize = 32f;
  /**
   * Indices into the colour, animation and style resource arrays. The setters clamp them before
   * use and onPause persists them.
   */
  private int bgColor = 0;
  private int bgAnim = 0;
  private int bgStyle = 0;

  /**
   * Holds the mute state across onStop and onStart, while the button holds it during use.
   */
  private boolean muted = false;
  private boolean charging = false;
  private boolean docked = false;

  /**
   * Wall-clock milliseconds of the last touch. The timer's doUpdate compares it against timeout.
   */
  private long lastTouch = System.currentTimeMillis();
  private long timeout = 60000; // touch time out (one minute)
  /**
   * True while the clock is in deep sleep: the bars are hidden, the timer is stopped and the clock
   * may wander.
   */
  private boolean deepSleep = false;
  private boolean moveClock = true;
  
  // Called when the activity is first created.
  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);

    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    
    // requestWindowFeature has to come before setContentView, or the framework throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.nightstand);
    
    mvLayout = findViewById( R.id.MV_LAYOUT );
    mvBackground = (BackgroundView)findViewById( R.id.MV_BACKGROUND );
    mvMuteButton = (BoldIcon_MuteNote) findViewById( R.id.MV_MUTE_BUTTON );
    mvBatteryIcon = (BoldIcon_Battery) findViewById(R.id.MV_BATTERY_ICON);
    mvBatteryText = (TextView)findViewById( R.id.MV_BATTERY_TEXT );
    mvDateText = (TextView)findViewById(R.id.MV_DATE_TEXT);
    mvClockView = (ClockView) findViewById(R.id.MV_CLOCKVIEW);
    mvAlarmButton = (BoldIcon_Alarm)findViewById( R.id.MV_ALARM_BUTTON );
    mvAlarmText = (TextView)findViewById(R.id.MV_ALARM_TEXT);
    mvAlarmWrap = findViewById(R.id.MV_ALARM_WRAP);
    mvLampButton = findViewById( R.id.MV_LAMP_BUTTON );
    mvBarTop = (FadingRelativeLayout) findViewById( R.id.MV_BAR_TOP );
    mvBarBottom = (FadingRelativeLayout) findViewById( R.id.MV_BAR_BOTTOM );
    mvBrightFade = (BoldIcon) findViewById( R.id.MV_DIMMER_FADER );
    mvDimmerMax = (BoldIcon_MaxBright) findViewById( R.id.MV_DIMMER_MAX );
    // The max-bright icon, the dimmer icon and the fader all report changes through itemChanged.
    mvDimmerMax.setChangeListener( this );
    mvDimmerMin = (BoldIcon_Dimmer) findViewById( R.id.MV_DIMMER_BUTTON );
    // A long press on the dimmer button enters deep sleep at once through onLongClick.
    mvDimmerMin.setLongClickable(true);
    mvDimmerMin.setOnLongClickListener(this);
    mvMover = (MovingView) findViewById(R.id.MV_MOVINGLAYOUT);

    mvLampButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent i = new Intent();
        // Starts DeskLamp by explicit class name. NO_HISTORY means the lamp is dropped once the
        // user leaves it.
        i.setClassName("org.lantenix.nightstand_bold","org.lantenix.nightstand_bold.DeskLamp");
        i.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS );
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(i);
      }
    });

    Typeface clockFont = Typeface.createFromAsset(getAssets(),"NightStandBOLDII.ttf");
    Typeface textFont = Typeface.createFromAsset(getAssets(), "RoundedDigitalBOLD1.ttf");
    mvBatteryText.setTypeface(textFont);
    mvDateText.setTypeface(textFont);
    mvAlarmText.setTypeface(textFont);
    mvClockView.setTypeface(clockFont);
      
    mvDimmerMin.setChangeListener( this );

    mvBrightFade.setChangeListener( this );
    mvMuteButton.setNote( getResources().getString(R.string.TEXT_NOTE_MUTED) );
    
    // Create receiver to deal with broadcast events
    mvFilter = new IntentFilter();
    mvFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
    mvFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
    mvFilter.addAction(Intent.ACTION_TIME_TICK);
    mvFilter.addAction(Intent.ACTION_TIME_CHANGED);
    mvFilter.addAction(Intent.ACTION_DOCK_EVENT);

    // The idle check only compares timestamps, so the slowest speed is enough.
    timer.setSpeed(Updater.SPEED_CRAWL);
    // touch events (exit deep sleep mode)
    mvLayout.setOnTouchListener(this);
    // Restore status of UI
    mvSettings = PreferenceManager.getDefaultSharedPreferences(this);
    // Each setter clamps an out-of-range stored index to 0 and applies it to the background right
    // away.
    muted = mvSettings.getBoolean("muted", muted);
    setBgAnim( mvSettings.getInt("bgAnim", 0) );
    setBgColor( mvSettings.getInt("bgColor", 0) );
    setBgStyle( mvSettings.getInt("bgStyle", 0) );

  }

  /**
   * Opens the launcher in a new task and finishes this activity. Undocking and unplugging use it.
   */
  private void goHome() {
      // User Home
      Intent i = new Intent(Intent.ACTION_MAIN);
      i.addCategory(Intent.CATEGORY_HOME);
      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(i);
      finish();
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Apply orientation and display options from preferences
    super.setRequestedOrientation( mvSettings.getBoolean("screenOrient", true)
        ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
    // The font ratio is stored as a string, so a non-numeric value would throw
    // NumberFormatException here.
    this.fontRatio = Float.parseFloat(mvSettings.getString( "fontSize", "0.5" ));
    this.showSeconds = mvSettings.getBoolean("showSeconds", true);
    this.autoDim = mvSettings.getBoolean("autoDim", false);
    this.animate = mvSettings.getBoolean("animate", true);
    this.autoLaunch = mvSettings.getBoolean("autoLaunch", false);
    this.mvBackground.setHighQuality(mvSettings.getBoolean("highQuality", false));
    this.moveClock = mvSettings.getBoolean("moveClock", true);

    // Set screen brightness
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    // Restores the brightness that onPause saved; 0.5 is used on the first run.
    lp.screenBrightness = 
      mvSettings.getFloat( "screenBrightness", 0.5f );
    try {
        // Probes for buttonBrightness by reflection. On a platform without it, getField throws and
        // the empty catch skips the step. With no stored value, a screen brightness below 0.5
        // turns the buttons off: 0.3 gives OFF, while 0.5 gives NONE.
        if( lp.getClass().getField("buttonBrightness")!=null )
        {
          lp.buttonBrightness = mvSettings.getFloat(
                  "buttonBrightness", lp.screenBrightness < 0.5
                  ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF
                  : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
        }
    } catch(Exception e){}
    getWindow().setAttributes( lp );

    // Register Intents to show battery/date/time
    registerReceiver(mvReceiver, mvFilter);

    mvMuteButton.setMuted(muted);
    // Uses the last known charging state until the first battery broadcast arrives.
    mvBackground.setAnimated( animate && charging );
    mvClockView.setLive( charging && showSeconds );
    // Resets the idle clock so that deep sleep is not triggered straight after returning.
    doTouch();
  }

  @Override
  protected void onResume() {
    super.onResume();
    doTouch();
    updateLayout();
    // The timer runs only while the activity is in the foreground.
    timer.setUpdating(true);
  }

  @Override
  protected void onPause() {
    super.onPause();
    timer.setUpdating(false);
    // Save UI state and brightness
    SharedPreferences.Editor editor = mvSettings.edit();
    editor.putInt("bgColor", bgColor);
    editor.putInt("bgAnim", bgAnim);
    editor.putInt("bgStyle", bgStyle);
    // Reads mute from the button, because the muted field is only synced in onStop.
    editor.putBoolean("muted", mvMuteButton.isMuted());
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    // Saves whatever brightness the window currently holds, so onStart restores it next time.
    editor.putFloat("screenBrightness", lp.screenBrightness );
    try {
        if( lp.getClass().getField("buttonBrightness")!=null )
        {
          editor.putFloat("buttonBrightness", lp.buttonBrightness );
        }
    } catch(Exception e){}
    // commit writes synchronously before the activity goes further into the background.
    editor.commit();
  }

  private void updateDate()
  {
    String date;
    // long date format in landscape, short format otherwise
    if ( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE )
        date = DateFormat.getLongDateFormat(this).format( System.currentTimeMillis() );
    else
        date = DateFormat.getDateFormat(this).format( System.currentTimeMillis() );
    // Sets the text only when it has changed, sparing a relayout on each minute tick.
    if( !( mvDateText.getText().equals( date ) ) ) mvDateText.setText( date );
  }

  private void calculateFontSize(boolean landscape)
  {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();

        // Widest time text, with am/pm suffix in 12 hour format
        String txtTime = showSeconds ? "00:00:00" : "00:00";
        txtTime += DateFormat.is24HourFormat(this)?"" : "pm";

        // Reset the font size
        lFontSize = 32f;

        // Get the target size, considering padded width
        final float scale = getResources().getDisplayMetrics().density;
        // 128 dip converted to pixels and rounded; at density 2.0 that is 256 px.
        int padding = (int) (128 * scale + 0.5f);
        // Landscape uses the long side; portrait uses the short side scaled by 0.5·ratio+0.5. For
        // example, a 720 px short side at density 2 with ratio 0.5 gives (720−256)×0.75 = 348 px.
        float textWidth = landscape ?
                (( Math.max(display.getWidth(), display.getHeight()) - padding ) * fontRatio)
                : ( Math.min(display.getWidth(), display.getHeight()) - padding )
                    * (0.5f * fontRatio + 0.5f);

        mvClockView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, lFontSize );

        // Grows the size in 2-dip steps. The loop stops at the first size whose measured width
        // exceeds textWidth, and that size is kept. If textWidth is negative, the size stays 32.
        while ( mvClockView.getPaint().measureText(txtTime) <= textWidth ) {
            lFontSize += 2;
            mvClockView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, lFontSize );
        }
        mvClockView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, lFontSize );
  }
  
  private void updateLayout()
  {   
    // Determine orientation
    boolean landscape = getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
    updateDate();
    
    calculateFontSize(landscape);
    mvClockView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, lFontSize );
    mvClockView.update();
    
    // INVISIBLE rather than GONE keeps the alarm views' space in the layout.
    mvAlarmButton.setVisibility( mvAlarmButton.hasFoundAlarm() ? View.VISIBLE : View.INVISIBLE  );
    mvAlarmWrap.setVisibility( mvAlarmButton.hasFoundAlarm() ? View.VISIBLE : View.INVISIBLE  );
    if ( mvAlarmButton.hasFoundAlarm() ) {
    // Update the alarm time
        String formattedTime = Settings.System.getString(getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED);
        // Lower-cases the system's formatted alarm. A null or empty value shows the
        // TEXT_NO_ALARM_SET string instead.
        if (formattedTime != null) formattedTime = formattedTime.toLowerCase();
        mvAlarmText.setText(formattedTime == null || formattedTime.equals("") ? getResources().getString(R.string.TEXT_NO_ALARM_SET) : formattedTime );
    }
  }
  
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      // Re-sizes the clock and re-formats the date for the new screen shape.
      updateLayout();
  }
  
  @Override
  protected void onStop() {
    super.onStop();
    unregisterReceiver(mvReceiver);

    // Stashes the mute state before resetting the button; onStart restores it from the field.
    muted = mvMuteButton.isMuted();
    mvMuteButton.setMuted(false);
    mvBackground.setAnimated(false);
    // release background resources
    mvBackground.dispose();

    mvClockView.setLive(false);
    timer.setUpdating(false);

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The idle timer's thread ends with the activity.
    timer.dispose();
  }

  public boolean onCreateOptionsMenu(Menu menu) {
        // Create a menu item that allows access to the preferences
        menu.add(R.id.MENU_PREFERENCES, R.id.MENU_PREFERENCES, 0, R.string.SUBMENU_PREFS);
        addMenuTo( menu, R.id.MENU_ANIM_GROUP, R.array.custom_animnames, getResources().getString(R.string.SUBMENU_ANIM), bgAnim );
        addMenuTo( menu, R.id.MENU_BG_GROUP, R.array.custom_bgnames, getResources().getString(R.string.SUBMENU_STYLE), bgStyle );
        addMenuTo( menu, R.id.MENU_COLOR_GROUP, R.array.custom_colornames, getResources().getString(R.string.SUBMENU_COLOR), bgColor );
        return true;
  }

  private void addMenuTo(Menu menu, int groupID, int arrayID, String name, int selected)
  {
      SubMenu submenu = menu.addSubMenu(groupID, 0, 0, name );
      String[] names = getResources().getStringArray(arrayID);
      for( int i = 0; i < names.length; i++ ) {
          // Each item's id is groupID+i, so onOptionsItemSelected recovers the index by
          // subtraction. For example, the third colour gets MENU_COLOR_GROUP+2, which gives index
          // 2.
          MenuItem mi = submenu.add(groupID, groupID+i, 0, names[i] );
          mi.setCheckable(true);
          if( i==selected ) mi.setChecked(true);
      }
      // Makes the items exclusive, like radio buttons.
      submenu.setGroupCheckable(groupID, true, true);
  }

  public boolean onOptionsItemSelected(MenuItem item) {
       // Submenu headers are added with id 0, so they are not handled here.
       if ( item.getItemId()!=0 ) {
           if( item.getGroupId() == R.id.MENU_PREFERENCES && item.getItemId() == R.id.MENU_PREFERENCES  )
           {
                Intent settingsActivity = new Intent( getBaseContext(), Preferences.class);
                settingsActivity.setFlags( Intent.FLAG_ACTIVITY_NO_HISTORY );
                settingsActivity.addFlags( Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP );
                startActivity(settingsActivity);
           }
           else {
               switch( item.getGroupId() ) {
                   case R.id.MENU_COLOR_GROUP :
                      setBgColor( item.getItemId() - R.id.MENU_COLOR_GROUP ); break;
                   case R.id.MENU_BG_GROUP :
                      setBgStyle( item.getItemId() - R.id.MENU_BG_GROUP ); break;
                   case R.id.MENU_ANIM_GROUP :
                      setBgAnim( item.getItemId() - R.id.MENU_ANIM_GROUP ); break;
               }
               // Moves the check mark to the chosen item.
               item.setChecked(true);
           }
           return true;
       }
       else return false;
  }
  
  public void setBgAnim(int bgAnim) {
      // A negative or too-large index falls back to 0. The array holds class names, so the string
      // takes the reflective branch of setBgResource.
      this.bgAnim =
              bgAnim > getResources().getStringArray(R.array.custom_animvalues).length-1
                      || bgAnim < 0 ? 0 : bgAnim;
      setBgResource( getResources().getStringArray(R.array.custom_animvalues)[ this.bgAnim ] );
  }
  
  public void setBgColor(int bgColor) {
      this.bgColor =
              bgColor > getResources().getIntArray(R.array.custom_colorvalues).length-1
                      || bgColor < 0 ? 0 : bgColor;
      // Colour values autobox to Integer, which takes the colour branch of setBgResource.
      setBgResource( getResources().getIntArray(R.array.custom_colorvalues)[ this.bgColor ] );
  }
  
  public void setBgStyle(int bgStyle) {
      this.bgStyle = 
              bgStyle > getResources().getStringArray(R.array.custom_bgvalues).length-1
                      || bgStyle < 0 ? 0 : bgStyle;
      setBgResource( getResources().getStringArray(R.array.custom_bgvalues)[ this.bgStyle ] );
  } 
  
  private void setBgResource(Object value) {
      // An Integer is treated as a colour. Anything else is used as a class name, loaded, and
      // built with its no-argument constructor.
      if (value.getClass().equals(Integer.class) ) {
          mvBackground.setBackgroundColor((Integer)value);
      }
      else  {
          try {
              ClassLoader classLoader = getClassLoader();
              Object provider = classLoader.loadClass(value.toString()).newInstance();
              // The class's simple-name prefix picks the role: "Anim" sets the animation provider
              // and "Bg" sets the background provider. A class matching neither is built and then
              // dropped. Any load or cast failure is logged and the background is left unchanged.
              if ( provider.getClass().getSimpleName().startsWith("Anim") ) mvBackground.setAnimationProvider( (BackgroundView.AnimationProvider)provider );
              if ( provider.getClass().getSimpleName().startsWith("Bg") ) mvBackground.setBackgroundProvider( (BackgroundView.BackgroundProvider)provider );
          } catch (Exception ex) {
              Logger.getLogger(NightStand_BOLD.class.getName()).log(Level.SEVERE, null, ex);
          }
      }
  }

  public void itemChanged( Object boldIcon ) {
      // Moving the brightness fader counts as a touch, so it also wakes the clock from deep sleep.
      if( boldIcon.equals(mvBrightFade) ) doTouch();
      mvLayout.invalidate();
  }


  private void setDeepSleep( boolean sleep )
  {
    deepSleep = sleep;
    // The timer stops while asleep. doTouch restarts it through setDeepSleep(false).
    timer.setUpdating(!sleep);
    mvBarTop.setVisibility(!sleep);
    mvBarBottom.setVisibility(!sleep);
    mvBrightFade.setVisibility(!sleep);
    mvDimmerMax.setVisibility(!sleep);
    mvMover.setPosition( 
            deepSleep && moveClock ? (float)Math.random() : 0.5f,
            deepSleep && moveClock ? (float)Math.random() : 0.5f );
    
    // When autoDim is on, entering sleep also presses the dimmer button.
    if(sleep && autoDim) mvDimmerMin.Clicked();
  }
  
  private void doTouch()
  {
    lastTouch = System.currentTimeMillis();
    if( deepSleep ) setDeepSleep(false);
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent e) {
    doTouch();
    // Returns false so the touch still reaches the child views.
    return false;
  }

  @Override
  public boolean onLongClick(View v) {
      setDeepSleep(true);
      // Returns false, so the long click is not reported as consumed.
      return false;
  }

  /**
   * On each update, once more than 60000 ms have passed since lastTouch, the timer stops itself
   * and posts setDeepSleep(true) to the front of the queue. For example, a touch at time t
   * triggers sleep on the first update after t+60000.
   */
  private Updater timer = new Updater() {
     public void doUpdate() {
       if( ( System.currentTimeMillis() - lastTouch ) > timeout ) {
          setUpdating(false);
          super.postAtFrontOfQueue(new Runnable() {
            public void run() {
              setDeepSleep(true);
            }
          });
       }
     }
  };
}
