/*
 * Opens the lock screen, settings, push popup and image grid under Robolectric and checks what
 * each one shows. The lock screen takes its page order from init_page and has a ticking clock.
 * Settings controls reflect the stored values, the popup shows its message and closes from its
 * button, and the grid is built from the images of the stored rankings.
 */
package kr.co.garriro.rightnowlocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.android.bitmapfun.ui.ImageGridActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends AppTest {

    @Test
    public void lockScreenShowsItsPagesInStartPageOrderUnderATickingClockAndTheHelp() throws Exception {
        pref().edit().putInt("init_page", 2).commit();
        MainActivity activity = lockScreen();

        // With init_page 2, the page order starts at the video page and wraps around: video, news,
        // SNS.
        assertEquals("지금 동영상", text(clock(page(activity, 0)), R.id.rightnowtext));
        assertEquals("지금 SNS", text(clock(page(activity, 2)), R.id.rightnowtext));
        View clock = clock(page(activity, 1));
        assertEquals("지금 뉴스", text(clock, R.id.rightnowtext));
        TextView time = (TextView) clock.findViewById(R.id.timeText);
        // Blanking the time first proves that one second of main-looper time is enough to rewrite
        // it in hour:minute form, such as 9:05 or 14:30.
        time.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(time.getText().toString().matches("\\d{1,2}:\\d\\d"));

        assertNotNull(activity.findViewById(R.id.help_pager));
        // The help pager is shown over the lock screen, and its start button is still hidden at
        // this point.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.start_button).getVisibility());
    }

    @Test
    public void settingsShowTheStoredSettings() {
        pref().edit().putBoolean("wifi_only", true).putInt("init_page", 1).putString("facebook_user_name", "홍길동").commit();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        assertTrue(((CheckBox) activity.findViewById(R.id.checkBox1)).isChecked());
        assertEquals(1, ((Spinner) activity.findViewById(R.id.spinner1)).getSelectedItemPosition());
        assertEquals("홍길동", text(activity.findViewById(R.id.main_layout), R.id.text_fb_login));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_fb_logout).getVisibility());
        assertEquals("1.0", text(activity.findViewById(R.id.main_layout), R.id.versionText));
    }

    @Test
    public void aPushPopupShowsItsMessageAndItsButtonClosesIt() {
        Intent intent = new Intent().putExtra("notiMessage", "새 소식이 있습니다");
        AlertDialogActivity activity = Robolectric.buildActivity(AlertDialogActivity.class, intent).setup().get();

        assertEquals("새 소식이 있습니다", ((TextView) activity.findViewById(R.id.message)).getText().toString());
        activity.findViewById(R.id.submit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imageGridShowsTheImagesOfTheStoredRankings() throws Exception {
        MainActivity lockScreen = lockScreen();
        for (int i = 0; i < 3; i++) {
            // Reading each page's rows makes all three rankings load before the grid is built from
            // the stored copies.
            rows(page(lockScreen, i));
        }

        ImageGridActivity activity = Robolectric.buildActivity(ImageGridActivity.class).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.gridView);
        assertEquals(30, grid.getAdapter().getCount());
        // The last cell, at position 29, must also load its image at width 160.
        assertEquals(160, loadedWidth((ImageView) grid.getAdapter().getView(29, null, grid)));
    }
}
