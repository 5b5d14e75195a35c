package kr.co.garriro.rightnowlocker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

public class ScreenReceiver extends BroadcastReceiver {
	private static final String TAG = "ScreenReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
    	TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    	Log.i("Normal","state : "+telManager.getCallState());
        // The lock screen starts only when the screen turns off and the call state is idle, so
        // a ringing or active call is never covered.
        if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF) && telManager.getCallState()==TelephonyManager.CALL_STATE_IDLE) {
            Log.i(TAG, "onReceive");
            Intent newIntent = new Intent(context, MainActivity.class);
            // A receiver has no activity task, so the new-task flag is required to start
            // MainActivity.
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(newIntent);
            Log.i(TAG, "startActivity");
        }
 
    }
}
