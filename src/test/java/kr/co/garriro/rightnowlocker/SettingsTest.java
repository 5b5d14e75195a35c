/*
 * Exercises the settings screen and the lock-screen features it controls. Each checkbox and the
 * start-page spinner write their preference. no_use stops ScreenService and disables BootReceiver
 * until it is unchecked. The help, mail and notice rows start their screens, and the version row
 * compares the app with the served version.txt. The Facebook tests follow one Session through
 * login, the stored user name, the lock screen restoring or forgetting that name, logout, and the
 * like button on ranking rows, whose image and text colour assertLike checks together.
 */
package kr.co.garriro.rightnowlocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.Session;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class SettingsTest extends AppTest {
    /**
     * The login flow here is expected to report the JVM's user.name property as the user's name.
     */
    private static final String USER = System.getProperty("user.name");

    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** The update text once the version check has answered. */
    private static String updateText(final SettingActivity activity) {
        // A checking placeholder stays in the text while the version request is open, and waiting
        // for any other text avoids reading it too early.
        await(() -> !text(activity.getWindow().getDecorView(), R.id.updateText).equals("확인 중…"));
        return text(activity.getWindow().getDecorView(), R.id.updateText);
    }

    private static void assertLike(View row, boolean on) {
        // Checks the image and the text colour together, so a row that has switched only one of
        // them between liked and not liked fails.
        assertEquals(on ? R.drawable.btn_like_on : R.drawable.btn_like_off, resId(row, R.id.likeit_image));
        assertEquals(app().getResources().getColor(on ? R.color.likeit_on : R.color.likeit_off),
                ((TextView) row.findViewById(R.id.likeit_text)).getCurrentTextColor());
    }

    @Test
    public void wifiOnlyIsStored() {
        CheckBox box = (CheckBox) settings().findViewById(R.id.checkBox1);
        // Each click toggles the box and stores its state; the second read uses the opposite
        // default, so a missing key cannot pass for false.
        box.performClick();
        assertTrue(pref().getBoolean("wifi_only", false));
        box.performClick();
        assertFalse(pref().getBoolean("wifi_only", true));
    }

    @Test
    public void theStartPageIsStoredAndReturnedAsResultOne() {
        SettingActivity activity = settings();
        ((Spinner) activity.findViewById(R.id.spinner1)).setSelection(2);
        // The spinner reports its selection only after queued work runs, so idle comes before
        // init_page is read.
        idle();
        assertEquals(2, pref().getInt("init_page", 0));
        assertEquals(1, shadowOf(activity).getResultCode());
    }

    @Test
    public void noUseStopsTheServiceAndBootStartAndIsShownAgainUntilUnchecked() {
        ComponentName receiver = new ComponentName(app(), BootReceiver.class);
        ((CheckBox) settings().findViewById(R.id.checkBox2)).performClick();
        assertTrue(pref().getBoolean("no_use", false));
        assertEquals(ScreenService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app().getPackageManager().getComponentEnabledSetting(receiver));

        // A new settings screen reads no_use back and shows the box as checked; clearing the
        // earlier starts lets the next queued start be the one that unchecking causes.
        CheckBox box = (CheckBox) settings().findViewById(R.id.checkBox2);
        assertTrue(box.isChecked());
        shadowOf(app()).clearStartedServices();
        box.performClick();
        assertEquals(ScreenService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app().getPackageManager().getComponentEnabledSetting(receiver));
    }

    @Test
    public void theHelpRowOpensTheHelpAndItsStartButtonClosesIt() {
        SettingActivity activity = settings();
        activity.findViewById(R.id.setting_menu_help).performClick();
        ((ViewPager) activity.findViewById(R.id.help_pager)).setCurrentItem(3);
        View start = activity.findViewById(R.id.start_button);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        // Closing the help removes the pager from the view tree, so the lookup returns null.
        assertNull(activity.findViewById(R.id.help_pager));
    }

    @Test
    public void mailRowsWriteToTheirAddressWhenAMailAppExistsAndNoticeOpensItsPage() {
        SettingActivity activity = settings();
        activity.findViewById(R.id.setting_menu_qna).performClick();
        // With no app able to handle a send intent, the mail row starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once a handler for send intents exists, each mail row starts a send intent addressed to
        // its own recipient.
        install(new Intent(Intent.ACTION_SEND).setType("*/*"), "Mail");
        activity.findViewById(R.id.setting_menu_qna).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("help@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        activity.findViewById(R.id.setting_menu_partner).performClick();
        assertEquals("partner@example.com", shadowOf(activity).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        activity.findViewById(R.id.setting_menu_notice).performClick();
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, notice.getAction());
        assertEquals("http://app-notice.example/app", notice.getDataString());
    }

    @Test
    public void anUpdateIsShownOnlyWhenTheServersVersionDiffersAndItsImageOpensTheStore() throws Exception {
        SettingActivity activity = settings();
        // When the served version matches the app's, the text reports the latest version and the
        // update image stays hidden.
        assertEquals("최신 버전입니다.", updateText(activity));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.image_update_available).getVisibility());

        edit("version.txt", "1.0", "1.1");
        activity = settings();
        assertEquals("새 버전이 있습니다.", updateText(activity));
        View image = activity.findViewById(R.id.image_update_available);
        assertEquals(View.VISIBLE, image.getVisibility());

        // With checkActivities on, starting an intent that has no handler fails, so the link
        // chosen depends on the installed handlers: the web page opens while only a browser
        // exists, and the market link opens once a market handler is added.
        shadowOf(app()).checkActivities(true);
        install(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=kr.co.garriro.rightnowlocker")), "Browser");
        image.performClick();
        assertEquals("http://play.google.com/store/apps/details?id=kr.co.garriro.rightnowlocker", shadowOf(activity).getNextStartedActivity().getDataString());
        install(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kr.co.garriro.rightnowlocker")), "Market");
        image.performClick();
        assertEquals("market://details?id=kr.co.garriro.rightnowlocker", shadowOf(activity).getNextStartedActivity().getDataString());

        // An unreachable server is reported as the latest version, not as an update.
        server.stop();
        assertEquals("최신 버전입니다.", updateText(settings()));
        server.start();
    }

    @Test
    public void facebookLoginShowsTheUsersNameLogoutForgetsItAndTheLockScreenFetchesItAgainOrForgetsAGoneSession() {
        SettingActivity activity = settings();
        activity.findViewById(R.id.image_fb_login).performClick();
        idle();
        // Login asks for publish permission, and the name reported for the session goes to both
        // the label and the facebook_user_name preference.
        assertTrue(Session.getActiveSession().getPermissions().contains("publish_stream"));
        assertEquals(USER, text(activity.getWindow().getDecorView(), R.id.text_fb_login));
        assertEquals(USER, pref().getString("facebook_user_name", null));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.image_fb_login).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_fb_logout).getVisibility());

        // With the stored name removed and no active session, opening the lock screen must store
        // the name again.
        pref().edit().remove("facebook_user_name").commit();
        Session.setActiveSession(null);
        lockScreen();
        idle();
        assertEquals(USER, pref().getString("facebook_user_name", null));

        // After the token is cleared, the lock screen removes the stored name, and settings shows
        // the login button again.
        Session.getActiveSession().closeAndClearTokenInformation();
        Session.setActiveSession(null);
        lockScreen();
        idle();
        activity = settings();
        assertNull(pref().getString("facebook_user_name", null));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_fb_login).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.button_fb_logout).getVisibility());
        activity.findViewById(R.id.image_fb_login).performClick();
        idle();

        // Logout clears both the active session and the stored name.
        activity.findViewById(R.id.button_fb_logout).performClick();
        assertNull(Session.getActiveSession());
        assertNull(pref().getString("facebook_user_name", null));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_fb_login).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.button_fb_logout).getVisibility());
    }

    @Test
    public void aLikeSignsInFirstTurnsTheButtonOnAndAnUnlikeTurnsItOff() {
        View row = row(page(lockScreen(), 2), 4);
        // With no session, the first like signs in before turning the button on; the second click
        // unlikes the row.
        row.findViewById(R.id.likeit_btn).performClick();
        idle();
        assertNotNull(Session.getActiveSession());
        assertLike(row, true);

        row.findViewById(R.id.likeit_btn).performClick();
        idle();
        assertLike(row, false);
    }

    @Test
    public void withASessionOpenEachRowShowsWhetherTheUserLikesIt() throws Exception {
        // Gives one post an object id whose part after the underscore is not numeric; that post's
        // row (row 1) then shows as not liked, and an error naming the id is logged.
        edit("sns.json", "500_1002", "500_x1002");
        View liked = row(page(lockScreen(), 1), 0);
        liked.findViewById(R.id.likeit_btn).performClick();
        idle();
        assertLike(liked, true);

        MainActivity activity = lockScreen();
        liked = row(page(activity, 1), 0);
        View notLiked = row(page(activity, 1), 2);
        View notNumeric = row(page(activity, 1), 1);
        // All three rows are built before idle, so their like checks have finished when the
        // assertions run.
        idle();
        assertLike(liked, true);
        assertLike(notLiked, false);
        assertLike(notNumeric, false);
        boolean refused = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LikeItChecker")) {
            // At least one error-level entry under the LikeItChecker tag must name the non-numeric
            // id.
            refused |= item.type == Log.ERROR && item.msg.endsWith("current object_id: x1002");
        }
        assertTrue(refused);
        liked.findViewById(R.id.likeit_btn).performClick();
        idle();
    }
}
