/*
 * Stand-in for Facebook's sign-in service (the served facebook-android-sdk needs a support-v4 that
 * no registry here serves). There is one local user, named by the JVM's user.name: signing in
 * with the login UI allowed succeeds at once and lasts for the process until signed out.
 * Callbacks are delivered on the main thread.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Session {
	private static Session activeSession;
	private static Session signedIn;

	private final String userName;
	private final List<String> permissions = new ArrayList<String>();
	private StatusCallback callback;
	private boolean opened = true;

	private Session(String userName) {
		this.userName = userName;
	}

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest {
		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}

		public NewPermissionsRequest(Activity activity, String... permissions) {
			this(activity, Arrays.asList(permissions));
		}
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	/**
	 * The session signed in in this process, or with allowLoginUI a new sign-in of the local user;
	 * null when neither.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		if (signedIn == null && allowLoginUI) {
			signedIn = new Session(System.getProperty("user.name"));
		}
		if (signedIn != null) {
			activeSession = signedIn;
			signedIn.callback = callback;
			signedIn.post(SessionState.OPENED);
		}
		return signedIn;
	}

	public boolean isOpened() {
		return opened;
	}

	public List<String> getPermissions() {
		return new ArrayList<String>(permissions);
	}

	/**
	 * Grants every asked permission at once with no dialog, unlike the SDK, which asks the user
	 * first.
	 */
	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		permissions.addAll(request.permissions);
		post(SessionState.OPENED_TOKEN_UPDATED);
	}

	public void closeAndClearTokenInformation() {
		opened = false;
		permissions.clear();
		if (signedIn == this) {
			signedIn = null;
		}
	}

	/** The sign-in finishes at once, so no activity result is left to handle. */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	String getUserName() {
		return userName;
	}

	private void post(final SessionState state) {
		final StatusCallback target = callback;
		if (target != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					target.call(Session.this, state, null);
				}
			});
		}
	}
}
