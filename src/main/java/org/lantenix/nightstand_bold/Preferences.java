/*
 * Shows the preference screen from a resource. When "setWallpaper" is clicked, it renders the
 * stored background style and colour, plus one animation frame, into a bitmap on a background task
 * and installs that bitmap as the system wallpaper. A progress dialog covers the work and is
 * dismissed whether or not the wallpaper was set.
 */
package org.lantenix.nightstand_bold;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import java.io.IOException;

import org.lantenix.bold.graphics.BackgroundView;

public class Preferences extends PreferenceActivity {
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.layout.preferences);
        Preference setWallpaper = findPreference("setWallpaper");
        setWallpaper.setOnPreferenceClickListener( new Preference.OnPreferenceClickListener(){
            public boolean onPreferenceClick(Preference preference) {
                // Passing true asks for an animation frame on top of the background. Returning
                // false lets the preference's default click handling run.
                new BackgroundTask().execute(true);
                return false;
            }
        });
    }

    private class BackgroundTask extends AsyncTask<Boolean, Void, Void>
    {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            // The dialog is indeterminate and cannot be cancelled, so it stays until
            // onPostExecute.
            dialog = ProgressDialog.show(Preferences.this, "", getString(R.string.TEXT_CREATE_WALLPAPER), true, false);
        }

        @Override
        protected void onPostExecute(Void nothing)
        {
            // Runs on the UI thread after doInBackground returns, including its early null return.
            dialog.dismiss();
        }

        @Override
        protected Void doInBackground(Boolean...showanim) {
            WallpaperManager wm = WallpaperManager.getInstance(Preferences.this);
            SharedPreferences mvSettings = PreferenceManager.getDefaultSharedPreferences(Preferences.this);
            //get the wallpaper
            Bitmap wallpaper;
            // The bitmap takes the wallpaper manager's desired minimum size. highQuality chooses
            // 32-bit ARGB_8888 over 16-bit RGB_565.
            boolean highQuality = mvSettings.getBoolean("highQuality", false);
            //bitmap depth follows the highQuality setting
            if( highQuality )  {
                wallpaper = Bitmap.createBitmap(wm.getDesiredMinimumWidth(), wm.getDesiredMinimumHeight(), Bitmap.Config.ARGB_8888 );
            }
            else {
                wallpaper = Bitmap.createBitmap(wm.getDesiredMinimumWidth(), wm.getDesiredMinimumHeight(), Bitmap.Config.RGB_565);
            }
            //now create a canvas
            Canvas canvas = new Canvas( wallpaper );
            //now let's draw the background
            ClassLoader classLoader = getClassLoader();
            try {
                // The stored indices are used as they are here. An index outside an array throws,
                // is caught below, and the wallpaper is left as it was.
                BackgroundView.BackgroundProvider background = (BackgroundView.BackgroundProvider)classLoader.loadClass(
                        getResources().getStringArray(R.array.custom_bgvalues)[ mvSettings.getInt(
                        "bgStyle", 0)]).newInstance();
                // The colour is set before createCache draws, so the cached background uses it.
                background.setBackgroundColor(getResources().getIntArray(
                            R.array.custom_colorvalues)[mvSettings.getInt("bgColor", 0)]);
                background.createCache( canvas, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()) );
                //now paint a single frame of the animation
                if( showanim[0] ) {
                    BackgroundView.AnimationProvider animation = (BackgroundView.AnimationProvider)classLoader.loadClass(
                            getResources().getStringArray(R.array.custom_animvalues)[mvSettings.getInt(
                            "bgAnim", 0)]).newInstance();
                    // The animation frame is painted over the background drawn just before.
                    animation.paint( canvas, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()));
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                // On any failure, returns without touching the current wallpaper.
                return null;
            }
            // An IOException from setting the wallpaper is only printed, and the task still
            // finishes normally.
            try {
                //And finally, set the bitmap as the wallpaper
                wm.setBitmap(wallpaper);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
