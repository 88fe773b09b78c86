/*
 * Starts the NightStand_BOLD activity and closes itself when the "autoLaunch" default preference
 * is true; otherwise it does nothing further and is not finished.
 */
package org.lantenix.nightstand_bold;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * Launch the Main activity if auto launch option is set.
 */
public class USBActivity extends Activity {

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        if (settings.getBoolean("autoLaunch", false)) {
            Intent i = new Intent();
            // SINGLE_TOP reuses a NightStand_BOLD instance already at the top of the stack instead
            // of stacking a second one.
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.setClass(this, NightStand_BOLD.class);
            startActivity(i);
            // Finishing removes this forwarding activity from the back stack.
            finish();
        }
    }
}
