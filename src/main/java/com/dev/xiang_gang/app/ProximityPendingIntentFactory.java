/*
 * Builds the proximity broadcast PendingIntent from the action string in resources and arms an
 * RTC_WAKEUP alarm with it.
 */
package com.dev.xiang_gang.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class ProximityPendingIntentFactory {

    private static final int REQUEST_CODE=0;

/*
 * Creates the proximity broadcast PendingIntent and schedules it
 * with the alarm manager.
 */

    public static PendingIntent createPendingIntent(Context context) {
       
        // Same request code 0 and action as the alarm in ProximityAlertService, so both resolve to
        // one PendingIntent, since extras are not compared.
        PendingIntent pendingIntent=PendingIntent.getBroadcast(context.getApplicationContext(),REQUEST_CODE, new Intent(context.getResources().getString(R.string.proximity_action)),PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        am.cancel(pendingIntent);



        // A trigger time of 6 ms after the epoch is in the past, so the alarm fires immediately.
        am.set(AlarmManager.RTC_WAKEUP,6, pendingIntent);
        return pendingIntent;
    }
}
