/*
 * Runs as a foreground service that keeps a ScreenReceiver registered for screen-off broadcasts
 * for as long as the service lives. onCreate registers the receiver and onStartCommand raises the
 * service to the foreground on every start. onStartCommand registers a receiver only when none is
 * held, and onDestroy unregisters the one held in mReceiver.
 */
package kr.co.garriro.rightnowlocker;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

public class ScreenService extends Service {

	private static final String TAG = "ScreenService";
	/**
	 * Holds the receiver registered with this service; it is non-null from onCreate onward, so the
	 * check in onStartCommand normally finds one already registered.
	 */
	private ScreenReceiver mReceiver = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "onCreate");
		mReceiver = new ScreenReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		registerReceiver(mReceiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		Log.i(TAG, "onStartCommand");
		
		// Called on every start so the service stays in the foreground even when only redelivered.
		// An icon and content are required of a foreground notification, as with the push one.
		Notification notification = new Notification();
		notification.icon = R.drawable.icon;
		notification.setLatestEventInfo(this, getText(R.string.app_name), null, PendingIntent.getActivity(this, 0, new Intent(), 0));
		startForeground(1, notification);
		// A redelivered or plain start carries no action, so only such intents reach the
		// registration check.
		if (intent != null) {
			if (intent.getAction() == null) {
				if (mReceiver == null) {
					mReceiver = new ScreenReceiver();
					IntentFilter filter = new IntentFilter(
							Intent.ACTION_SCREEN_OFF);
					registerReceiver(mReceiver, filter);
				}
			}
		}
		// Asks the system to restart the service after it is killed and hand back the last intent.
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestroy");
		if (mReceiver != null) {
			// Guarded so that a service destroyed without a receiver does not call
			// unregisterReceiver with null.
			unregisterReceiver(mReceiver);
		}
	}


}
