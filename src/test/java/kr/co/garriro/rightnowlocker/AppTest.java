package kr.co.garriro.rightnowlocker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;

import com.facebook.Session;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app on Robolectric, with the API server replacement serving a copy of stubs/data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected File data;
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets a fresh copy, so changes made by edit() never leak into other tests.
        data = folder.newFolder("data");
        Path from = Paths.get("stubs/data");
        try (Stream<Path> paths = Files.walk(from)) {
            // Files.walk yields each directory before its contents. The root maps to data itself,
            // so every folder exists before its files are copied.
            for (Path path : (Iterable<Path>) paths::iterator) {
                Files.copy(path, data.toPath().resolve(from.relativize(path).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        server = new ApiServer(data);
        server.start();
        // The Facebook session is static and outlives a test. It is cleared so every test starts
        // logged out.
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().closeAndClearTokenInformation();
            Session.setActiveSession(null);
        }
    }

    @After
    public void stopServer() {
        // Stopped after every test, so the next test's server serves only that test's own copy.
        server.stop();
    }

    protected void edit(String file, String from, String to) throws Exception {
        File f = new File(data, file);
        // Replaces every occurrence. The file is read and written as UTF-8.
        Files.writeString(f.toPath(), Files.readString(f.toPath()).replace(from, to));
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the app find an activity named name for intents like this one. */
    protected static void install(Intent intent, String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // A package outside the app, so resolved intents leave it.
        info.activityInfo.packageName = "com.example.viewer";
        info.activityInfo.name = name;
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    protected static SharedPreferences pref() {
        return app().getSharedPreferences("preference_file", Context.MODE_PRIVATE);
    }

    protected static void idle() {
        // Runs the main-thread tasks that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The drawable resource that the image view with that id was given. */
    protected static int resId(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Runs the main looper until the condition holds, for 20 s at most. */
    protected static void await(BooleanSupplier condition) {
        // At most 1000 rounds of 20 ms. The final check makes a timeout fail the test.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static MainActivity lockScreen() {
        // Drives the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The root view of the pager's page at that position; the middle page is made current, so all three stand. */
    protected static View page(MainActivity activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        pager.setCurrentItem(1, false);
        idle();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** The rows of a page's list (clock header aside), once loaded. */
    protected static Adapter rows(View page) {
        // The clock header wraps the adapter, so the count covers data rows only.
        final Adapter rows = ((HeaderViewListAdapter) list(page).getAdapter()).getWrappedAdapter();
        await(() -> rows.getCount() > 0);
        return rows;
    }

    protected static View row(View page, int position) {
        return rows(page).getView(position, null, list(page));
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The width of the bitmap that an image view shows, once it is not the loading image. */
    protected static int loadedWidth(final ImageView view) {
        // Widths of 16 or less count as still loading.
        await(() -> view.getDrawable() != null && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() > 16);
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    protected static ListView list(View page) {
        return (ListView) page.findViewById(R.id.listView);
    }

    /** The clock header of a page. */
    protected static View clock(View page) {
        // Position 0 of the wrapping adapter is the header.
        return list(page).getAdapter().getView(0, null, list(page));
    }
}
