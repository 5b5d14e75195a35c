/*
 * Checks the push path under Robolectric, from device registration to what the user sees. Opening
 * the lock screen must set the gcm_client flag and queue a registration request aimed at
 * GCMIntentService. Running that service with the request must put the request's registration_id
 * on the test server's device list. When an id is already stored, it is sent again without a new
 * registration, and later openings send nothing. A RECEIVE message posts an auto-cancelling
 * notification and starts the popup, while onMessage with any other action starts only the popup.
 */
package kr.co.garriro.rightnowlocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTest extends AppTest {
    private static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

    /** The registration intent that the GCM service has started since the last call, or null. */
    private static Intent registration() {
        Intent registration = null;
        // Drains the whole queue of started services, so each call sees only the starts since the
        // previous call; if several registration intents are queued, the last one wins and every
        // other service is dropped.
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null;) {
            if (REGISTRATION.equals(intent.getAction())) {
                registration = intent;
            }
        }
        return registration;
    }

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void theFirstStartRegistersAndTheIdReachesTheServer() {
        lockScreen();
        assertTrue(pref().getBoolean("gcm_client", false));
        Intent registration = registration();
        assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());

        // Runs the service with the very intent the app queued, and the server list is then
        // compared against that intent's registration_id extra rather than a fixed value.
        Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 1);
        String id = registration.getStringExtra("registration_id");
        await(() -> server.devices().equals(Collections.singletonList(id)));
    }

    @Test
    public void anIdAlreadyStoredIsSentAtOnceAndLaterStartsRegisterNothing() {
        lockScreen();
        Intent registration = registration();
        Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 1);
        String id = registration.getStringExtra("registration_id");
        await(() -> server.devices().size() == 1);

        // With gcm_client cleared, the next lock screen takes the stored-id path: it queues no
        // registration but posts the id once more, so the server holds it twice.
        pref().edit().remove("gcm_client").commit();
        lockScreen();
        assertNull(registration());
        await(() -> server.devices().equals(Arrays.asList(id, id)));

        lockScreen();
        assertNull(registration());
        assertEquals(2, server.devices().size());
    }

    @Test
    public void aMessageOpensThePopupAndPostsTheNotification() {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "지금잠금")
                .putExtra("message", "새 소식이 있습니다").putExtra("ticker", "새 소식");
        Robolectric.buildService(GCMIntentService.class, message).create().startCommand(0, 1);
        // The message is expected under notification id 0, and the test waits for it before
        // reading any of its fields.
        await(() -> shadowOf(notifications()).getNotification(0) != null);

        Notification notification = shadowOf(notifications()).getNotification(0);
        assertEquals(R.drawable.icon, notification.icon);
        assertEquals("새 소식", notification.tickerText.toString());
        assertEquals("지금잠금", shadowOf(notification).getContentTitle().toString());
        assertEquals("새 소식이 있습니다", shadowOf(notification).getContentText().toString());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent popup = shadowOf(app()).getNextStartedActivity();
        assertEquals(AlertDialogActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("새 소식이 있습니다", popup.getStringExtra("notiMessage"));
    }

    @Test
    public void aMessageOfAnotherActionGetsThePopupOnly() {
        // Built without an intent and driven through onMessage directly, so the action string
        // alone decides that no notification is posted.
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class).create().get();
        service.onMessage(service, new Intent("other").putExtra("message", "새 소식이 있습니다"));
        assertEquals("새 소식이 있습니다", shadowOf(app()).getNextStartedActivity().getStringExtra("notiMessage"));
        assertEquals(0, shadowOf(notifications()).size());
    }
}
