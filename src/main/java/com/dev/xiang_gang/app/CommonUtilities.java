package com.dev.xiang_gang.app;

import android.content.Context;
import android.content.Intent;

public class CommonUtilities {

    
    // give your server registration url here
    static final String SERVER_URL = "https://appserver.example/app/webservice/registerDevice/"; 

    // Google project id
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID"; 

    /**
     * Tag used on log messages.
     */
    static final String TAG = "SampleApp GCM";

    /**
     * Receivers read the message text under this key.
     */
    static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) {
        // The action string comes from a resource, so receivers must register for that same
        // resource value.
        Intent intent = new Intent(context.getResources().getString(R.string.display_message_action));
        intent.putExtra(EXTRA_MESSAGE, message);
        
        context.sendBroadcast(intent);
       
    }
}
