/*
 * Robolectric tests that drive the lock screen activity and its service against the ApiServer that
 * AppTest starts. Each test builds the activity and acts on it through views, drag events,
 * broadcasts or activity results. It then checks the intents and services started, the drawables
 * and visibility that result, and the analytics messages captured under the FlurryAgent log tag.
 * Many checks go through AppTest helpers that run the main looper, so work the app has posted is
 * done before the assertions.
 */
package kr.co.garriro.rightnowlocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kr.co.garriro.rightnowlocker.ui.IndentedTextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class LockScreenTest extends AppTest {

    private static DragEvent drag(int action) {
        // The event carries only the action: position 0,0 and no description, clip data or local
        // state.
        return DragEvent.obtain(action, 0, 0, 0, 0, 0, null, null, null, null, null, false);
    }

    private static List<String> flurry() {
        List<String> events = new ArrayList<String>();
        // ShadowLog keeps every log call, so this returns the analytics events of the whole test
        // in order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void screenOffWhileIdleStartsTheLockScreenButNotDuringACall() {
        lockScreen();
        // Building the activity is what starts the service, which is read here as the first
        // started service.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(ScreenService.class.getName(), service.getComponent().getClassName());
        // Creates the service and delivers one start command, with flags 0 and start id 1, so it
        // runs as it does when started.
        ScreenService screen = Robolectric.buildService(ScreenService.class, service).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(screen).getLastForegroundNotification().getSmallIcon());
        // Drops earlier started activities, so the next one read is the one the screen-off
        // broadcast starts.
        shadowOf(app()).clearNextStartedActivities();

        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcasts reach receivers only when the main looper runs.
        idle();
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // NEW_TASK is required to start an activity from a context that isn't an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // During an off-hook call, the same broadcast must start nothing.
        shadowOf((TelephonyManager) app().getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void aRestartOfTheRunningLockScreenRebuildsItsPagesInTheStartPageOrder() {
        // Committed before the build, so the activity reads start page 1.
        pref().edit().putInt("init_page", 1).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.pager);
        Object before = pager.getAdapter();

        // Delivering a new intent to the running activity must swap in a new pager adapter.
        controller.newIntent(new Intent(app(), MainActivity.class));
        assertTrue(before != pager.getAdapter());
        // Page 0 now shows the header that goes with start page 1.
        assertEquals("지금 SNS", text(clock(page(controller.get(), 0)), R.id.rightnowtext));
    }

    @Test
    public void bootStartsTheScreenServiceOnceTheLockScreenHasEnabledTheReceiver() {
        lockScreen();
        ComponentName receiver = new ComponentName(app(), BootReceiver.class);
        // Building the lock screen alone must enable the boot receiver.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app().getPackageManager().getComponentEnabledSetting(receiver));
        // Clears the service the build itself started, so only the one the boot broadcast starts
        // remains.
        shadowOf(app()).clearStartedServices();

        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(ScreenService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void draggingTheUnlockerChangesTheTargetsAndDroppingOnUnlockFinishes() {
        MainActivity activity = lockScreen();
        View camera = activity.findViewById(R.id.camera_image);
        View unlock = activity.findViewById(R.id.unlock_image);
        View screen = activity.getWindow().getDecorView();

        // A down touch on the unlocker comes first; the drag events are then fed straight to
        // onDrag together with the target view.
        activity.findViewById(R.id.unlocker_image).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Returning true keeps the target receiving this drag, and the target switches to its _b
        // icon.
        assertTrue(activity.onDrag(camera, drag(DragEvent.ACTION_DRAG_STARTED)));
        assertEquals(R.drawable.btn_cam_b, resId(screen, R.id.camera_image));
        // Entering a target shows its _c icon and vibrates for 50 ms.
        assertTrue(activity.onDrag(camera, drag(DragEvent.ACTION_DRAG_ENTERED)));
        assertEquals(R.drawable.btn_cam_c, resId(screen, R.id.camera_image));
        assertEquals(50, shadowOf(app().getSystemService(android.os.Vibrator.class)).getMilliseconds());
        activity.onDrag(camera, drag(DragEvent.ACTION_DRAG_EXITED));
        assertEquals(R.drawable.btn_cam_b, resId(screen, R.id.camera_image));
        // Ending the drag restores the plain icon.
        activity.onDrag(camera, drag(DragEvent.ACTION_DRAG_ENDED));
        assertEquals(R.drawable.btn_cam, resId(screen, R.id.camera_image));

        activity.onDrag(unlock, drag(DragEvent.ACTION_DRAG_ENTERED));
        assertEquals(R.drawable.btn_unlock_c, resId(screen, R.id.unlock_image));
        // A drop on unlock finishes the activity, unlike camera and settings in the next test.
        activity.onDrag(unlock, drag(DragEvent.ACTION_DROP));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void droppingOnCameraOrSettingsOpensThemAndANewStartPageReordersThePages() {
        MainActivity activity = lockScreen();
        ShadowActivity shadow = shadowOf(activity);
        activity.onDrag(activity.findViewById(R.id.camera_image), drag(DragEvent.ACTION_DROP));
        // Camera sends the image capture intent and keeps the lock screen open.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadow.getNextStartedActivity().getAction());
        assertFalse(activity.isFinishing());

        activity.onDrag(activity.findViewById(R.id.setting_image), drag(DragEvent.ACTION_DROP));
        // Settings opens for a result, so its return comes back through the activity result path.
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        Object first = page(activity, 0);
        // Result code 1 with an unchanged start page keeps the same page 0 view, so the pages are
        // not rebuilt.
        shadow.receiveResult(settings.intent, 1, null);
        assertSame(first, page(activity, 0));

        pref().edit().putInt("init_page", 2).commit();
        // After init_page changes to 2, the same result rebuilds the pages. page() had left item 1
        // current, yet the pager is back at 0 and page 0 shows the header for start page 2.
        shadow.receiveResult(settings.intent, 1, null);
        idle();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("지금 동영상", text(clock(page(activity, 0)), R.id.rightnowtext));
    }

    @Test
    public void theHelpMovesItsDotShowsStartOnTheLastPageAndStaysClosedOnceStarted() {
        MainActivity activity = lockScreen();
        ViewPager help = (ViewPager) activity.findViewById(R.id.help_pager);
        LinearLayout dots = (LinearLayout) activity.findViewById(R.id.indicator_layout);
        View start = activity.findViewById(R.id.start_button);
        // The help has four tutorial pages.
        assertEquals(4, help.getAdapter().getCount());

        help.setCurrentItem(1);
        // Dot i is on only for page i.
        assertEquals(R.drawable.indicator_on, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.indicator_off, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        help.setCurrentItem(3);
        // On the last page the dots hide and the start button shows; going back to page 2 swaps
        // them again.
        assertEquals(View.INVISIBLE, dots.getVisibility());
        assertEquals(View.VISIBLE, start.getVisibility());
        help.setCurrentItem(2);
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(View.INVISIBLE, start.getVisibility());

        help.setCurrentItem(3);
        start.performClick();
        // Start removes the help pager, and a freshly built lock screen has none either, so the
        // choice outlives the activity.
        assertNull(activity.findViewById(R.id.help_pager));
        assertNull(lockScreen().findViewById(R.id.help_pager));
    }

    @Test
    public void newsRowsExpandTheSummaryOpenTheLinkInTheWebViewAndTheImagesInViewers() throws Exception {
        MainActivity activity = lockScreen();
        // Row 1 of the news page; rows() leaves out the clock header at list position 0.
        View row = row(page(activity, 0), 1);
        IndentedTextView summary = (IndentedTextView) row.findViewById(R.id.contentText);
        View link = row.findViewById(R.id.viewlink);
        JSONObject item = (JSONObject) summary.getTag(R.id.item);
        // The summary is laid out and drawn at 200x40 before max_height is read from the row's
        // item.
        summary.layout(0, 0, 200, 40);
        summary.draw(new Canvas(Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888)));
        int maxHeight = item.getInt("max_height");

        summary.performClick();
        // Lets time pass so the expansion can run before the test polls for the final height.
        SystemClock.sleep(400);
        await(() -> summary.getLayoutParams().height == maxHeight);
        // The link shows only while the summary is expanded.
        assertEquals(View.VISIBLE, link.getVisibility());
        summary.performClick();
        await(() -> summary.getLayoutParams().height == item.optInt("content_default_height"));
        assertEquals(View.GONE, link.getVisibility());
        // Expanding logs news_click with the item's keyword.
        assertTrue(flurry().contains("logEvent news_click {keyword=야구 결승}"));

        link.performClick();
        WebView web = (WebView) activity.findViewById(R.id.webView);
        assertEquals("http://news.example/article/2", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.webview_layout).getVisibility());
        // Progress of 100 hides the progress bar.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        // Back hides the web layer and loads about:blank into it.
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.webview_layout).getVisibility());
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());

        row.findViewById(R.id.newsImage).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://api.service.example:5455/images/news.png", viewer.getDataString());
        assertEquals("image/*", viewer.getType());
        assertNull(viewer.getComponent());
        // Once an activity resolves for that intent, the next click names it as the explicit
        // component.
        install(viewer, "com.example.viewer.GalleryActivity");
        row.findViewById(R.id.newsImage).performClick();
        assertEquals("com.example.viewer.GalleryActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Row 3 is a banner; clicking it opens the event link and logs ad_click.
        row(page(activity, 0), 3).findViewById(R.id.image_banner).performClick();
        assertEquals("http://event.example/winter", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(flurry().contains("logEvent ad_click"));
    }

    @Test
    public void snsAndVideoImagesOpenThePostAndTheVideoAppOrElseItsPage() {
        MainActivity activity = lockScreen();
        // Clicking an SNS image opens that post's link.
        row(page(activity, 1), 0).findViewById(R.id.contentImage).performClick();
        assertEquals("http://sns.example/posts/1001", shadowOf(activity).getNextStartedActivity().getDataString());

        View video = row(page(activity, 2), 0).findViewById(R.id.videoImage);
        // With checkActivities on, an intent starts only if an installed activity resolves it.
        shadowOf(app()).checkActivities(true);
        // Only the page link resolves at first, so the click opens the video's page.
        install(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://video.example/page/vid01")), "Browser");
        video.performClick();
        assertEquals("http://video.example/page/vid01", shadowOf(activity).getNextStartedActivity().getDataString());
        // Once the video app's scheme resolves, the app's URI is used instead of the page.
        install(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("vnd.youtube:vid01")), "YouTube");
        video.performClick();
        assertEquals("vnd.youtube:vid01", shadowOf(activity).getNextStartedActivity().getDataString());
        // The click logs video_click with the post id.
        assertTrue(flurry().contains("logEvent video_click {post_id=2001}"));
    }

    @Test
    public void analyticsHaveASessionPerStartAndTimeTheCurrentPage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(2, false);
        // Pausing and stopping end the timed page event and the session.
        controller.pause().stop();

        List<String> events = flurry();
        List<String> expected = java.util.Arrays.asList("onStartSession MainActivity", "logEvent news_page timed",
                "endTimedEvent news_page", "logEvent video_page timed", "endTimedEvent video_page", "onEndSession MainActivity");
        // Only the last six events are checked. Jumping straight from page 0 to page 2 logs
        // nothing for page 1, and each timed page event ends before the next one starts.
        assertEquals(expected, events.subList(events.size() - 6, events.size()));
    }
}
