/*
 * Receives a broadcast and, if the "autoLaunch" default preference is true, starts USBActivity,
 * which checks that preference again before opening the clock.
 */
package org.lantenix.nightstand_bold;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class USBLauncher extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        if (settings.getBoolean("autoLaunch", false)) {
            Intent i = new Intent();
            // NEW_TASK is required because a receiver's Context is not an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setClass(context, USBActivity.class);
            context.startActivity(i);
        }
	}
}
