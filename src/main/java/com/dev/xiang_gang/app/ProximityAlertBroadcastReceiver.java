/*
 * Turns each received broadcast into a status-bar notification whose text is the intent's
 * "message" extra and whose tap opens ShowMessageActivity with that text under "data". onReceive
 * gates on the current time being at least time plus difference_milli. Neither field is assigned
 * in this class, so with both at 0 the gate passes. Every notification reuses one ID, so a new one
 * replaces the previous one instead of stacking.
 */
package com.dev.xiang_gang.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Toast;

public class ProximityAlertBroadcastReceiver extends BroadcastReceiver {
	 
	    /**
	     * Used as both the PendingIntent request code and the notification ID. With
	     * FLAG_UPDATE_CURRENT, a later message replaces both the shown notification and its "data"
	     * extra.
	     */
	    private static final int NOTIFICATION_ID = 9999;
	    String notify_difference;
	    long time = 0;
	    long difference_milli = 0;
	 
	    /**
	     * Shows a toast and a notification with fixed text; onReceive does not call this.
	     */
	    public void onEnteringProximity(Context context) {
	        System.out.println("Inside receiver");
	        Toast.makeText(context, "in side receiver", Toast.LENGTH_LONG).show();
	        displayNotification(context, "Entering Proximity");
	 
	    }
	 
	    private void displayNotification(Context context, String message) {
	    	System.out.println("Message in display notificatiosn:"+message);
	        // Set Notification intent.
	        Intent notificationIntent = new Intent(context,ShowMessageActivity.class);
	        notificationIntent.putExtra("data", message);
	 
	        // Set Notification service
	        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	 
	        // Set pending intent.
	        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
	 
	        // Set Notification
	        Notification notification = createNotification();
	 
	        // Set Notification title
	        String title = context.getResources().getString(R.string.notification_textAlert);
	 
	        // Attaches the title, message and tap action to the notification.
	        notification.setLatestEventInfo(context, title, message, pendingIntent);
	        // Plain assignment replaces the flags set in createNotification, leaving only
	        // auto-cancel; FLAG_SHOW_LIGHTS is dropped.
	        notification.flags=Notification.FLAG_AUTO_CANCEL;
	 
	        // Likewise replaces the earlier defaults with DEFAULT_ALL: sound, vibration and
	        // lights.
	        notification.defaults=Notification.DEFAULT_ALL;
	       
	 
	        // Send Notification.
	        notificationManager.notify(NOTIFICATION_ID, notification);

	    }
	 
	 
	 
	    @Override
	    public void onReceive(Context context, Intent intent) {
	    	System.out.println("Current Time:"+System.currentTimeMillis());
	    	System.out.println("Difference:"+difference_milli);
	    	System.out.println("Time:"+time);
	        // Shows the notification only once the clock reaches time + difference_milli.
	        if(System.currentTimeMillis() >= (difference_milli)+(time)){
		    	String msg =  intent.getStringExtra("message");
				System.out.println("Message inonReceive is:"+msg);
				displayNotification(context, msg);
	        }
	    }
	 
	    /**
	     * Base notification: app icon, current timestamp, and a white LED blinking 1500 ms on and
	     * 1500 ms off.
	     */
	    private Notification createNotification() {
	        Notification notification = new Notification();
	        notification.icon = R.drawable.app_icon;
	        notification.when = System.currentTimeMillis();
	        notification.flags |= Notification.FLAG_AUTO_CANCEL;
	        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
	        notification.defaults |= Notification.DEFAULT_VIBRATE;
	        notification.defaults |= Notification.DEFAULT_LIGHTS;
	        notification.ledARGB = Color.WHITE;
	        notification.ledOnMS = 1500;
	        notification.ledOffMS = 1500;
	        return notification;
	    }
	    
}
