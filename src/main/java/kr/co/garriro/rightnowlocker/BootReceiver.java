package kr.co.garriro.rightnowlocker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts ScreenService after boot. MainActivity enables this receiver and the no-use setting
 * disables it.
 */
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action delivered here is ignored.
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			context.startService(new Intent(context, ScreenService.class));
		}
	}
}
