/*
 * Replacement of the GCM client library's base service (not served by any registry here): it
 * stores a delivered registration id and hands registrations, errors and messages to the app.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService-" + senderIds[0]);
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	@Override
	protected final void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		// onUnregistered is never called here, unlike in the GCM library.
		if (GCMRegistrar.INTENT_REGISTRATION.equals(action)) {
			String error = intent.getStringExtra("error");
			if (error != null) {
				onError(this, error);
			} else {
				String regId = intent.getStringExtra("registration_id");
				GCMRegistrar.setRegistrationId(this, regId);
				onRegistered(this, regId);
			}
		} else if (GCMRegistrar.INTENT_RECEIVE.equals(action)) {
			onMessage(this, intent);
		}
	}
}
