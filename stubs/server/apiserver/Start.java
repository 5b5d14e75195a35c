/*
 * The start: runs the app the way its host does, with Robolectric standing in for the Android
 * host, against the API server replacement (ApiServer) on this machine. The launcher activity,
 * MainActivity, is created, started and resumed, and what the lock screen shows is printed: the
 * help overlay, then each page in order with its clock and its rows.
 */
package apiserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import kr.co.garriro.rightnowlocker.MainActivity;
import kr.co.garriro.rightnowlocker.R;
import kr.co.garriro.rightnowlocker.ui.IndentedTextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

public class Start {

    public static void main(String[] args) throws Exception {
        ApiServer server = new ApiServer(new File(args[0]));
        server.start();
        Result result;
        try {
            result = JUnitCore.runClasses(LockScreen.class);
        } finally {
            server.stop();
        }
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class LockScreen {

        @Test
        public void show() throws Exception {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            System.out.println("== 잠금화면");
            System.out.println("도움말: " + (activity.findViewById(R.id.help_pager) != null ? "표시됨 (시작하기 전까지)" : "없음"));
            ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                pager.setCurrentItem(i, false);
                ListView list = null;
                for (int wait = 0; wait < 200 && (list == null || rows(list).getCount() == 0); wait++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                    View page = ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
                    list = page == null ? null : (ListView) page.findViewById(R.id.listView);
                }
                System.out.println("== 페이지 " + (i + 1) + ": " + texts(list.getAdapter().getView(0, null, list)));
                Adapter rows = rows(list);
                for (int row = 0; row < rows.getCount(); row++) {
                    String text = texts(rows.getView(row, null, list));
                    System.out.println("  " + (text.isEmpty() ? "[이미지]" : text));
                }
            }
        }

        private static Adapter rows(ListView list) {
            return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        }

        /** The texts that a view shows, joined. */
        private static String texts(View view) {
            if (view == null || view.getVisibility() == View.GONE) {
                return "";
            }
            if (view instanceof TextView) {
                return ((TextView) view).getText().toString().replace('\n', ' ');
            }
            if (view instanceof IndentedTextView) {
                return ((IndentedTextView) view).getText().toString();
            }
            StringBuilder joined = new StringBuilder();
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    String text = texts(((ViewGroup) view).getChildAt(i));
                    if (!text.isEmpty()) {
                        joined.append(joined.length() == 0 ? "" : " | ").append(text);
                    }
                }
            }
            return joined.toString();
        }
    }
}
