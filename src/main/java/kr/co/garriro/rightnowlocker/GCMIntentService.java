/*
 * Receives GCM callbacks and turns each pushed message into both a popup activity and a status-bar
 * notification. onMessage copies the "message" extra into a Bundle and starts AlertDialogActivity
 * at once through a one-shot PendingIntent; for RECEIVE intents it then calls showMessage, which
 * builds the notification from the "title", "message" and "ticker" extras. onRegistered sends the
 * new registration id to the server on a worker thread through APIUtil.registerDevice. Errors and
 * unregistration are only logged.
 */
package kr.co.garriro.rightnowlocker;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import java.io.IOException;

import kr.co.garriro.rightnowlocker.util.APIUtil;

public class GCMIntentService extends GCMBaseIntentService {
    private static final String TAG = "GCMIntentService";
    private static final String project_id = "YOUR_GCM_SENDER_ID";
    
    /**
     * The no-argument constructor passes project_id up to GCMBaseIntentService as the sender id.
     */
    public GCMIntentService() {
        this(project_id); 
    }

    public GCMIntentService(String project_id) {
        super(project_id); 
    }

    @Override
    protected void onError(Context context, String errorId) {
    	Log.i("Normal","onError");
        Log.d(TAG, "on_error. errorId : " + errorId);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
    	Log.d("Normal", "onMessage - context: " + context);
    	
		// send to dialog.
		Bundle bun = new Bundle();
		// The popup receives the text under the key "notiMessage", not "message", so
		// AlertDialogActivity must read that key.
		bun.putString("notiMessage",intent.getStringExtra("message"));

		Intent popupIntent = new Intent(getApplicationContext(), AlertDialogActivity.class);
		popupIntent.putExtras(bun);
		
		// Request code 0 with FLAG_ONE_SHOT gives a PendingIntent that can be sent once; it is
		// sent straight away, and a cancelled intent is only logged.
		PendingIntent pie = PendingIntent.getActivity(getApplicationContext(), 0, popupIntent, PendingIntent.FLAG_ONE_SHOT);
		
		try {
		    pie.send();
		} catch (PendingIntent.CanceledException e) {
			Log.i("Normal","error");
		}
    	
        // The popup above starts for every message, but the notification is built only when the
        // action is the GCM RECEIVE action.
        if(intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")){
            showMessage(context, intent);
        }
    	
    }

    private void showMessage(Context context, Intent intent){
        String title = intent.getStringExtra("title");
        String msg = intent.getStringExtra("message");
        String ticker = intent.getStringExtra("ticker");
        
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's content intent wraps an empty Intent with no target set here;
        // FLAG_AUTO_CANCEL below removes the notification when it is tapped.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
        Notification notification = new Notification();
        notification.icon = R.drawable.icon;
        notification.tickerText = ticker;
        notification.when = System.currentTimeMillis();
        // The pattern alternates off and on in milliseconds: wait 500, vibrate 100, wait 500,
        // vibrate 100.
        notification.vibrate = new long[] { 500, 100, 500, 100 };
        notification.sound = Uri.parse("/system/media/audio/notifications/20_Cloud.ogg");
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.setLatestEventInfo(context, title, msg, pendingIntent);
        // Every message uses id 0, so a new notification replaces the previous one instead of
        // adding another.
        notificationManager.notify(0, notification);
        
        Log.i("Normal",msg);
    }
    
    @Override
    protected void onRegistered(final Context context, final String regId) {
    	Log.i("Normal", "onRegistered");
        Log.d(TAG, "onRegistered. regId : " + regId);
       
        // The network call is moved off the callback thread, and its IOException is only printed.
        new Thread() {

			@Override
			public void run() {
				try {
					String response = APIUtil.registerDevice(regId);
					Log.d(TAG, "********** gcm register device response: " + response);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
        	
        }.start();
    }

    @Override
    protected void onUnregistered(Context context, String regId) {
    	Log.i("Normal", "onUnregistered");
        Log.d(TAG, "onUnregistered. regId : " + regId);
    }
    

}
