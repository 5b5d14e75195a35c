/*
 * Drives the lock screen's three ranking pages (news, SNS posts and videos) against the test
 * server's JSON files. It checks how rows are filled, how many appear, and when the copy stored in
 * preferences is shown instead of a fresh fetch. The arrays line up by page index: FIRST_TEXT is
 * the view holding each page's first-row text, SERVED is that text as served, CHANGED is what
 * changeServedRankings turns it into, and KEYS are the preference entries for each stored reply.
 * The caching tests compare firstRows before and after editing the served files, turning off
 * Wi-Fi, stopping the server or backdating the *_exec_time preferences.
 */
package kr.co.garriro.rightnowlocker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import kr.co.garriro.rightnowlocker.ui.IndentedTextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

public class RankingsTest extends AppTest {
    private static final int[] FIRST_TEXT = { R.id.keywordText, R.id.writerText, R.id.videoTitle };
    private static final String[] SERVED = { "첫눈 소식", "작성자1", "1위 인기 동영상" };
    private static final String[] CHANGED = { "새 소식", "새 작성자", "새 동영상" };
    private static final String[] KEYS = { "news_res", "sns_res", "video_res" };

    /** The first row's text of each page. */
    private static String[] firstRows(MainActivity activity) {
        // Three entries in page order (0 news, 1 SNS, 2 video), matching the per-page arrays
        // above.
        String[] texts = new String[3];
        for (int i = 0; i < 3; i++) {
            texts[i] = text(row(page(activity, i), 0), FIRST_TEXT[i]);
        }
        return texts;
    }

    private void changeServedRankings() throws Exception {
        edit("news.json", SERVED[0], CHANGED[0]);
        // The writer name is matched together with its closing quote, so only that exact value is
        // replaced and a longer name that begins with it stays untouched.
        edit("sns.json", SERVED[1] + "\"", CHANGED[1] + "\"");
        edit("video.json", SERVED[2], CHANGED[2]);
    }

    @Test
    public void newsListShowsTenRanksWithTheEventBannerFourthAndItsBackground() throws Exception {
        MainActivity activity = lockScreen();
        View page = page(activity, 0);

        // Eleven rows are ten ranks plus the event banner at position 3, so rank 4 moves down to
        // position 4, the fifth row, checked below.
        assertEquals(11, rows(page).getCount());
        View first = row(page, 0);
        assertEquals("첫눈 소식", text(first, R.id.keywordText));
        assertEquals("지금신문", text(first, R.id.writerText));
        assertEquals("첫눈 소식에 대한 요약 기사입니다. 오늘 가장 많이 검색된 1위 키워드로, 자세한 내용은 원문에서 볼 수 있습니다.",
                ((IndentedTextView) first.findViewById(R.id.contentText)).getText());
        assertEquals(R.drawable.ic_r1, resId(first, R.id.rankImage));
        assertEquals(64, loadedWidth((ImageView) first.findViewById(R.id.newsImage)));
        View fifth = row(page, 4);
        assertEquals("연말 공연", text(fifth, R.id.keywordText));
        assertEquals(R.drawable.ic_r4, resId(fifth, R.id.rankImage));

        ImageView banner = (ImageView) row(page, 3).findViewById(R.id.image_banner);
        assertEquals("http://event.example/winter", banner.getTag(R.id.link));
        assertEquals(160, loadedWidth(banner));
        // The banner's height is a quarter of its width; for example, a width of 640 gives a
        // height of 160.
        assertEquals(banner.getLayoutParams().width / 4, banner.getLayoutParams().height);
        assertEquals(90, loadedWidth((ImageView) activity.findViewById(R.id.bg_image)));

        // Replacing event.json with text that is not JSON must not break the list: the next lock
        // screen still has eleven rows, and the banner's link tag becomes the empty string.
        Files.writeString(new File(data, "event.json").toPath(), "점검 중");
        View again = page(lockScreen(), 0);
        assertEquals(11, rows(again).getCount());
        assertEquals("", row(again, 3).findViewById(R.id.image_banner).getTag(R.id.link));
    }

    @Test
    public void snsListShowsItsPosts() throws Exception {
        View third = row(page(lockScreen(), 1), 2);

        assertEquals("작성자3", text(third, R.id.writerText));
        assertEquals("2026-12-03 09:15", text(third, R.id.createdtimeText));
        assertEquals("3위 게시물 본문입니다. 오늘의 이야기.", text(third, R.id.contentText));
        assertEquals("좋아요 97개 댓글 17개", text(third, R.id.likeText));
        assertEquals(View.VISIBLE, third.findViewById(R.id.play_image).getVisibility());
        assertEquals(R.drawable.ic_r3, resId(third, R.id.snsitem_rankImage));
        assertEquals(36, loadedWidth((ImageView) third.findViewById(R.id.profileImage)));
        ImageView image = (ImageView) third.findViewById(R.id.contentImage);
        assertEquals(160, loadedWidth(image));
        // Content images keep a 160:100 shape with integer division, so a width of 320 gives a
        // height of 200.
        assertEquals(image.getLayoutParams().width * 100 / 160, image.getLayoutParams().height);
        // The first row of a new lock screen, whose play icon is invisible, is reused below as the
        // convertView, so getView must reset each field it sets for item 1.
        View page = page(lockScreen(), 1);
        View recycled = row(page, 0);
        assertEquals(View.INVISIBLE, recycled.findViewById(R.id.play_image).getVisibility());

        ((JSONObject) rows(page).getItem(1)).remove("img_link");
        rows(page).getView(1, recycled, list(page));
        assertEquals(R.drawable.empty, resId(recycled, R.id.contentImage));
        assertFalse(recycled.findViewById(R.id.contentImage).performClick());
    }

    @Test
    public void videoListShowsItsVideos() throws Exception {
        View first = row(page(lockScreen(), 2), 0);

        assertEquals("1위 인기 동영상", text(first, R.id.videoTitle));
        assertEquals("채널1 / 조회수 9300 회", text(first, R.id.videoInfo));
        assertEquals(R.drawable.ic_r1, resId(first, R.id.rankImage));
        assertEquals(160, loadedWidth((ImageView) first.findViewById(R.id.videoImage)));
    }

    @Test
    public void aRankingOfFewerThanTenShowsTheRanksItHas() throws Exception {
        for (String file : new String[] { "news.json", "sns.json", "video.json" }) {
            // Renaming each file's rank10 key to rank11 leaves only ranks 1 to 9; news still shows
            // ten rows because of its banner row.
            edit(file, "\"rank10\"", "\"rank11\"");
        }
        MainActivity activity = lockScreen();
        assertEquals(10, rows(page(activity, 0)).getCount());
        assertEquals(9, rows(page(activity, 1)).getCount());
        assertEquals(9, rows(page(activity, 2)).getCount());
    }

    @Test
    public void anUnchangedSeqKeepsTheStoredCopyAndAChangedOneFetches() throws Exception {
        assertArrayEquals(SERVED, firstRows(lockScreen()));
        for (int i = 0; i < 3; i++) {
            // Rewrites only the stored copies; with the served rankings unchanged, the next lock
            // screen must show this edited stored text rather than refetch.
            pref().edit().putString(KEYS[i], pref().getString(KEYS[i], "").replace(SERVED[i], "저장본")).commit();
        }
        assertArrayEquals(new String[] { "저장본", "저장본", "저장본" }, firstRows(lockScreen()));

        // Once the served files change, each page shows the new first-row text over its stored
        // copy.
        changeServedRankings();
        assertArrayEquals(CHANGED, firstRows(lockScreen()));
    }

    @Test
    public void theStoredCopyShowsWithWifiOnlyAndNoWifiOrWithTheServerDown() throws Exception {
        assertArrayEquals(SERVED, firstRows(lockScreen()));
        changeServedRankings();

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is reported as disconnected, so with wifi_only set the app shows the stored copy
        // even though the served files have changed.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
        pref().edit().putBoolean("wifi_only", true).commit();
        assertArrayEquals(SERVED, firstRows(lockScreen()));

        pref().edit().putBoolean("wifi_only", false).commit();
        // With the server down, the stored copy is shown again; the server is started again at the
        // end of the test.
        server.stop();
        assertArrayEquals(SERVED, firstRows(lockScreen()));
        server.start();
    }

    @Test
    public void onResumeTheListsAreFetchedAgainOnlyAfterFiveMinutes() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertArrayEquals(SERVED, firstRows(controller.get()));
        changeServedRankings();

        final MainActivity activity = controller.get();
        ImageView background = (ImageView) activity.findViewById(R.id.bg_image);
        assertEquals(90, loadedWidth(background));
        // Cleared so the test can tell whether a later resume reloads the background image.
        background.setImageDrawable(null);

        controller.pause().resume();
        // This resume falls within five minutes of the last fetch, so after a short pause the rows
        // must still hold the old text.
        Thread.sleep(300);
        assertArrayEquals(SERVED, firstRows(activity));

        fiveMinutesPass();
        controller.pause().resume();
        await(() -> Arrays.equals(CHANGED, firstRows(activity)));
        // Refetching the lists leaves the background empty while its served path is unchanged; it
        // is reloaded below only once news.json names another image.
        assertNull(background.getDrawable());

        edit("news.json", "images/bg.png", "images/banner.png");
        fiveMinutesPass();
        controller.pause().resume();
        assertEquals(160, loadedWidth(background));
    }

    private static void fiveMinutesPass() {
        // Moving each page's last-fetch time six minutes back puts all three pages past the
        // five-minute limit that the resume test depends on.
        long sixMinutesAgo = System.currentTimeMillis() - 6 * 60 * 1000;
        pref().edit().putLong("news_exec_time", sixMinutesAgo).putLong("sns_exec_time", sixMinutesAgo)
                .putLong("video_exec_time", sixMinutesAgo).commit();
    }
}
