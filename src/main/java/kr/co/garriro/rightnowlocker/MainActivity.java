/*
 * Runs a screen shown over the keyguard that pages through news, SNS and video fragments and is
 * left by dragging a handle image onto drop targets. onCreate sets up everything: boot receiver,
 * ScreenService, one-time GCM registration, the pager ordered by the saved start page, the
 * background image, a cached Facebook session and the first-run help overlay. initPage and
 * currentPage choose the adapter order through orders[initPage] and name the Flurry page events,
 * which are ended and started on stop/start, on each page change and when SettingActivity returns
 * a new start page.
 */
package kr.co.garriro.rightnowlocker;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.android.bitmapfun.util.ImageCache;
import com.example.android.bitmapfun.util.ImageFetcher;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.flurry.android.FlurryAgent;
import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;

import kr.co.garriro.rightnowlocker.ui.HelpViewPager;
import kr.co.garriro.rightnowlocker.ui.NewsListFragment;
import kr.co.garriro.rightnowlocker.ui.SnsListFragment;
import kr.co.garriro.rightnowlocker.ui.VideoListFragment;
import kr.co.garriro.rightnowlocker.util.APIUtil;
import kr.co.garriro.rightnowlocker.util.FlurryUtil;
import kr.co.garriro.rightnowlocker.util.StringUtils;

import org.json.JSONObject;

/**
 * 메인 액티비티
 * 
 * 프래그먼트 교체(view pager 사용), 드래그 앤 드롭으로 설정화면으로 이동/카메라 실행/액티비티 종료
 */
public class MainActivity extends FragmentActivity implements View.OnDragListener, View.OnTouchListener, View.OnClickListener,
                                                      ViewPager.OnPageChangeListener {

    private static final String TAG = "MainActivity";
    private static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";
    /**
     * Page count of the pager; it must equal the length of every orders row, because getItem
     * indexes the row by position.
     */
    private static final int SIZE = 3;
    private static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    /** SettingActivity 에서 돌아오는 액티비티 결과 코드 */
    private static final int SETTING_ACTIVITY = 1234;
    /** 이미지 캐시 디렉터리 명 */
    private static final String IMAGE_CACHE_DIR = "bgimg";
    /** 뉴스, sns, 동영상 프래그먼트 순서 변경을 위해 3가지 타입의 순서 배열 생성 */
    private static final int[][] orders = { {0, 1, 2}, {1, 0, 2}, {2, 0, 1} };
    /**
     * Row of orders in use, read from "init_page"; values outside 0..2 make orders[initPage] throw
     * ArrayIndexOutOfBoundsException.
     */
    private int initPage;
    /**
     * Pager position whose Flurry page event is open; onPageSelected and onActivityResult end that
     * event before they change this value.
     */
    private int currentPage;

    /**
     * Rebuilt in onNewIntent and reordered in onActivityResult, so the pager always shows
     * orders[initPage].
     */
    private NowPagerAdapter pagerAdapter;
    private ViewPager pager;
    /**
     * Loads the background image into bgImage through a disk and memory cache; the cache is closed
     * in onDestroy.
     */
    private ImageFetcher mImageFetcher;
    private SharedPreferences pref;
    /**
     * Help overlay added to topLayout by showHelp and removed by the start button in onClick.
     */
    private View helperView;

    // UI 참조
    private View webviewLayout;
    private ProgressBar progressBar;
    private RelativeLayout topLayout;
    private ImageView bgImage;
    private ImageView unlockerImage;
    private ImageView unlockerImageB;
    private ImageView cameraImage;
    private ImageView unlockImage;
    private ImageView settingImage;
    private View bgBottom;
    private View ondragBg;
    private WebView webView;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.d(TAG, "onNewIntent");

        // 재시작시 어댑터 새로 생성, 뉴스,sns,동영상 순서 변경 적용
        pagerAdapter = new NowPagerAdapter(getSupportFragmentManager(), SIZE, orders[initPage]);
        // A new adapter makes the pager drop its old fragments and build them again in the current
        // order.
        pager.setAdapter(pagerAdapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        /* 부팅 시 자동 실행을 위해 부트 리시버 활성화 */
        ComponentName receiver = new ComponentName(this, BootReceiver.class);
        PackageManager pm = this.getPackageManager();
        // DONT_KILL_APP keeps this process running while the receiver state changes.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        /* 잠금화면 위에 표시하고 키가드 해제 */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        /* 진행 표시 기능 요청 */
        getWindow().requestFeature(Window.FEATURE_PROGRESS);

        // 스크린 변경 감시를 위한 서비스 실행
        Intent screenService = new Intent(this, ScreenService.class);
        // ScreenService is started on every create.
        startService(screenService);

        // preference 저장소 설정
        pref = getSharedPreferences("preference_file", MODE_PRIVATE);

        // 최초 실행 시 GCM clientId 가져와서 서버에 전송
        if (!pref.getBoolean("gcm_client", false)) {
            // The flag is saved before registration starts, so this block runs only once per
            // install, even when registration or the upload fails.
            pref.edit().putBoolean("gcm_client", true).commit();

            GCMRegistrar.checkDevice(this);
            GCMRegistrar.checkManifest(this);
            final String regId = GCMRegistrar.getRegistrationId(this);
            // An empty id means the device is not registered yet.
            if ("".equals(regId)) {
                Log.d(TAG, "regId.equals");
                // Registration finishes asynchronously; the id then arrives in
                // GCMIntentService.onRegistered, which sends it to the server.
                GCMRegistrar.register(this, GCM_SENDER_ID);

            } else {
                Log.d(TAG, "Already registered : " + regId);

                // server
                new Thread() {

                    @Override
                    public void run() {
                        // The blocking server call runs on a new thread, not the main thread; a
                        // failure is only logged.
                        try {
                            String response = APIUtil.registerDevice(regId);
                            Log.d(TAG, "********** gcm register device response: " + response);
                        } catch (IOException e) {
                            Log.e(TAG, e.getMessage(), e);
                        }
                    }

                }.start();
            }
        }

        // 시작 페이지 설정 읽어옴(고정값은 뉴스)
        initPage = pref.getInt("init_page", 0);

        // This comes after requestFeature(FEATURE_PROGRESS) above, because window features must be
        // requested before content is set, or the call throws.
        setContentView(R.layout.main_layout);

        // UI 참조 얻음
        unlockerImage = (ImageView)findViewById(R.id.unlocker_image);
        unlockerImageB = (ImageView)findViewById(R.id.unlocker_image_b);
        unlockImage = (ImageView)findViewById(R.id.unlock_image);
        cameraImage = (ImageView)findViewById(R.id.camera_image);
        settingImage = (ImageView)findViewById(R.id.setting_image);
        bgBottom = findViewById(R.id.bg_bottom);
        ondragBg = findViewById(R.id.ondrag_bg);
        topLayout = (RelativeLayout)findViewById(R.id.top_layout);
        webView = (WebView)findViewById(R.id.webView);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        webviewLayout = findViewById(R.id.webview_layout);

        // 드래깅 이미지 등에 리스너 설정
        unlockerImage.setOnTouchListener(this);
        unlockerImage.setOnDragListener(this);
        unlockImage.setOnDragListener(this);
        cameraImage.setOnDragListener(this);
        settingImage.setOnDragListener(this);
        bgBottom.setOnDragListener(this);
        ondragBg.setOnDragListener(this);

        // 뉴스/SNS/동영상 프래그먼트 설정을 위해 페이저 사용
        pager = (ViewPager)findViewById(R.id.pager);
        // Example: initPage 2 picks {2, 0, 1}, so the pages are video, news, SNS in that order.
        pagerAdapter = new NowPagerAdapter(getSupportFragmentManager(), SIZE, orders[initPage]);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        // 이미지 캐시 설정, 백그라운드 이미지 처리용
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);
        // The memory cache may use 15% of the app's available memory.
        cacheParams.setMemCacheSizePercent(0.15f);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Images are decoded for the full screen size, since the background fills the display.
        mImageFetcher = new ImageFetcher(this, dm.widthPixels, dm.heightPixels);
        mImageFetcher.setLoadingImage(R.drawable.empty);
        mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);

        // 백그라운드 이미지 설정
        bgImage = (ImageView)findViewById(R.id.bg_image);
        // force is true so the background loads on every create, whatever "bg_changed" holds.
        setBackgroundImage(true);

        // 세션이 열려있으면 성공한 것이므로 토큰 읽어옴
        Session session;
        Log.d(TAG, "********** facebook login check");
        // The stored name is cleared first, so it is present only if this run's /me request
        // completes.
        pref.edit().remove("facebook_user_name").commit();
        session = Session.getActiveSession();
        Log.d(TAG, "********** Session.getActiveSession(): " + session);
        if (session == null || !session.isOpened()) {
            // false opens a cached session without showing the login UI; the result is
            // null-checked below.
            session = Session.openActiveSession(this, false, null);

            if (session != null) {
                Log.d(TAG, "********** Request.newMeRequest()");
                Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {
                    @Override
                    public void onCompleted(GraphUser user, Response response) {
                        Log.d(TAG, "********** Request.GraphUserCallback.onCompleted()");
                        // The name is written from the async callback, so it appears some time
                        // after onCreate returns.
                        pref.edit().putString("facebook_user_name", user.getName()).commit();
                    }
                });
                request.executeAsync();
            }
        } else {
            if (session.isOpened()) {
                Log.d(TAG, "********** access token available");
            }
        }

        // 웹 뷰 설정
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                // The bar hides only when the load reaches 100; onClick makes it visible again for
                // each link.
                if (progress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The outer activity is captured so the WebViewClient can show a Toast.
        final Activity activity = this;
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(activity, "Oh no! " + description, Toast.LENGTH_SHORT)
                     .show();
            }

        });

        // 최초 실행 시 도움말 보여줌
        if (pref.getBoolean("first_exec", true)) {
            // "first_exec" defaults to true and is set to false only by the help's start button,
            // so the help appears on each create until it is pressed.
            showHelp();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // The Flurry session opens before the page event below is logged.
        FlurryAgent.onStartSession(this, FLURRY_API_KEY);

        // currentPage is re-read here because the pager may have changed page, or been given a new
        // adapter, since the last stop.
        currentPage = pager.getCurrentItem();
        // 현재 프래그먼트 페이지뷰 이벤트 로깅
        FlurryUtil.logPageEvent(orders[initPage][currentPage]);

    }

    @Override
    protected void onStop() {
        super.onStop();

        // 현재 프래그먼트 페이지뷰 이벤트 종료 로깅
        FlurryUtil.endPageEvent(orders[initPage][currentPage]);

        // The page event is ended before the Flurry session ends.
        FlurryAgent.onEndSession(this);
    }

    /**
     * super is never called, so back only closes an open web view and otherwise does nothing,
     * which keeps this screen in front.
     */
    @Override
    public void onBackPressed() {
        // 웹 뷰가 표시된 상태에서는 닫아줌
        if (webviewLayout.getVisibility() == View.VISIBLE) {
            webviewLayout.setVisibility(View.INVISIBLE);
            webView.stopLoading();
            // Loading a blank page clears the old content, so it is not shown when the layout
            // opens for the next link.
            webView.loadUrl("about:blank");
            progressBar.setProgress(0);
        }
    }

    @Override
    protected void onDestroy() {
        // The stored like states live only as long as this activity, so they are cleared on
        // destroy.
        Log.d(TAG, "onDestroy()");

        super.onDestroy();

        // 저장된 좋아요 상태 제거
        pref.edit()
            .remove("sns_like_status")
            .remove("video_like_status")
            .commit();

        // 이미지 캐시 메모리 해제
        mImageFetcher.closeCache();
    }

    /**
     * Loads the background only when "bg_changed" is set.
     */
    public void setBackgroundImage() {
        setBackgroundImage(false);
    }

    public void setBackgroundImage(boolean force) {
        boolean bgChanged = false;

        // "bg_changed" is only read here and never cleared, so once set, every later call reloads
        // the image.
        if (pref.getBoolean("bg_changed", false) || force) {
            bgChanged = true;
        }

        // 백그라운드 변경 시 이미지 설정
        if (bgChanged) {
            String bgurl = pref.getString("bg_url", "");

            Log.d(TAG, "********** changing background image. bgurl: " + bgurl);

            // An empty or missing URL loads nothing and leaves the current image in place.
            if (StringUtils.isNotEmpty(bgurl)) {
                mImageFetcher.loadImage(bgurl, bgImage);
            }
        } else {
            Log.d(TAG, "********** NOT changing background image");
        }
    }

    /**
     * Each listening view gets the same drag events and is told apart by id. A true return keeps
     * the view in the drag: for DRAG_STARTED it means the view wants the later enter, exit and
     * drop events. Unlisted ids, and ondrag_bg, return false.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        boolean handled = false;

        int action = event.getAction();
        int viewId = v.getId();

        switch (action) {

        // 드래깅이 시작될 때 버튼 표시 변경, 잠금 해제 이미지 숨김
        case DragEvent.ACTION_DRAG_STARTED:
            // When the drag starts, the handle hides so only its shadow shows, and the targets
            // switch to their highlighted "_b" images.
            switch (viewId) {
            case R.id.unlocker_image:
                unlockerImage.setVisibility(View.INVISIBLE);
                break;
            case R.id.camera_image:
                cameraImage.setImageResource(R.drawable.btn_cam_b);
                break;
            case R.id.setting_image:
                settingImage.setAlpha(1.0f);
                break;
            case R.id.unlock_image:
                unlockImage.setImageResource(R.drawable.btn_unlock_b);
                break;
            case R.id.bg_bottom:
                bgBottom.setVisibility(View.INVISIBLE);
                break;
            case R.id.ondrag_bg:
                ondragBg.setAlpha(1.0f);
                // ondrag_bg only changes its alpha and returns false, so it takes no part in the
                // rest of the drag and gets no drop.
                return handled;
            default:
                return handled;
            }
            break;

        // Returns true with no other action, for any listening view.
        case DragEvent.ACTION_DRAG_LOCATION:
            break;

        // 드래깅이 끝나면 숨겼던 뷰를 다시 표시함
        case DragEvent.ACTION_DRAG_ENDED:
            // Every change made at DRAG_STARTED is undone here, so after any drag each view is
            // back in its resting state.
            switch (viewId) {
            case R.id.unlocker_image:
                unlockerImage.setVisibility(View.VISIBLE);
                break;
            case R.id.camera_image:
                cameraImage.setImageResource(R.drawable.btn_cam);
                break;
            case R.id.setting_image:
                settingImage.setAlpha(0.0f);
                break;
            case R.id.unlock_image:
                unlockImage.setImageResource(R.drawable.btn_unlock);
                break;
            case R.id.bg_bottom:
                bgBottom.setVisibility(View.VISIBLE);
                break;
            case R.id.ondrag_bg:
                ondragBg.setAlpha(0.0f);
                return handled;
            default:
                return handled;
            }
            break;

        // 드래깅된 이미지가 대상 범위안에 들어오면 색상 변경/진동
        case DragEvent.ACTION_DRAG_ENTERED:
            // The vibrator is looked up on every enter event; only the three drop targets use it.
            Vibrator vib = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

            switch (viewId) {
            case R.id.camera_image:
                cameraImage.setImageResource(R.drawable.btn_cam_c);
                // A 50 ms pulse marks entry into a target.
                vib.vibrate(50);
                break;
            case R.id.setting_image:
                settingImage.setImageResource(R.drawable.btn_setting_c);
                vib.vibrate(50);
                break;
            case R.id.unlock_image:
                unlockImage.setImageResource(R.drawable.btn_unlock_c);
                vib.vibrate(50);
                break;
            default:
                return handled;
            }
            break;

        // 드래깅된 이미지가 대상 범위 밖으로 나가면 색상 원복
        case DragEvent.ACTION_DRAG_EXITED:
            // On exit a target goes back to its "_b" image, the drag state, not its resting image.
            switch (viewId) {
            case R.id.camera_image:
                cameraImage.setImageResource(R.drawable.btn_cam_b);
                break;
            case R.id.setting_image:
                settingImage.setImageResource(R.drawable.btn_setting_b);
                break;
            case R.id.unlock_image:
                unlockImage.setImageResource(R.drawable.btn_unlock_b);
                break;
            default:
                return handled;
            }
            break;

        // 드롭되면 지정 작업 수행(설정 액티비티/카메라 실행/액티비티 종료)
        case DragEvent.ACTION_DROP:
            switch (viewId) {
            case R.id.camera_image:
                Log.i(TAG, "unlocker dropped at camera");

                // 카메라 실행
                Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Starts any camera app that handles image capture; no result is awaited.
                startActivity(cIntent);
                break;

            case R.id.setting_image:
                Log.i(this.getClass()
                          .getSimpleName(), "unlocker dropped at setting");

                // 설정 화면 실행, 액티비티 결과 반환 대기
                Intent intent = new Intent(this, SettingActivity.class);
                // The result comes back to onActivityResult, which matches it by SETTING_ACTIVITY.
                startActivityForResult(intent, SETTING_ACTIVITY);
                // The settings target goes back to its "_b" image after the drop.
                settingImage.setImageResource(R.drawable.btn_setting_b);
                break;

            case R.id.unlock_image:
                // Dropping on unlock closes this activity, which removes the screen shown over the
                // keyguard.
                Log.i(TAG, "unlocker dropped at unlock");

                // 액티비티 종료
                finish();
                break;
            default:
                return handled;
            }
            break;

        default:
            return handled;
        }

        // Every event that is handled ends here with true.
        return true;

    }

    /**
     * Only unlockerImage uses this listener. ACTION_DOWN starts the drag right away, so a single
     * touch is enough to begin unlocking.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            Log.i(TAG, "onTouchDown");

            // 드래깅 시작
            ClipData data = ClipData.newPlainText((String)v.getTag(), "");
            // The shadow is drawn from unlockerImageB, not the touched view, because the touched
            // view hides itself at DRAG_STARTED.
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(unlockerImageB);
            // The drag carries no local state and no flags; targets check only their own ids.
            v.startDrag(data, shadowBuilder, null, 0);
            break;

        default:
            break;
        }

        // Every touch event is consumed, so the handle never passes touches to views below it.
        return true;
    }

    /**
     * A resultCode of 1 from settings means something changed. Only a different start page leads
     * to work here; other changes are ignored in this method.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "********** requestCode: " + requestCode + ", resultCode: " + resultCode + ", data: " + data);

        // 설정 액티비티 결과가 반환되었을 때
        if (requestCode == SETTING_ACTIVITY) {
            // 설정이 변경되었을 때
            if (resultCode == 1) {
                // 시작 페이지 설정이 바뀌었으면 순서 적용
                int initPage = pref.getInt("init_page", 0);
                // The local initPage hides the field, so this.initPage still holds the old row at
                // this point.
                if (this.initPage != initPage) {
                    // 이전 순서로 시작한 페이지뷰 이벤트 종료
                    FlurryUtil.endPageEvent(orders[this.initPage][currentPage]);
                    // The field is updated before the adapter gets the new row, so later page
                    // events use the new order.
                    this.initPage = initPage;
                    pref.edit().putInt("init_page", initPage);

                    // 프래그먼트 순서 변경
                    pagerAdapter.setOrder(orders[initPage]);
                    // Because getItemPosition returns POSITION_NONE, this call destroys every page
                    // fragment and builds each one again from the new row.
                    pagerAdapter.notifyDataSetChanged();

                    // 첫번째 페이지로 이동, 새 순서로 페이지뷰 이벤트 시작
                    currentPage = 0;
                    // currentPage is already 0, so if onPageSelected(0) fires, its inequality
                    // check skips ending and logging a second time.
                    pager.setCurrentItem(0);
                    // Example: the start page changes from 0 to 1, so the new event uses
                    // orders[1][0] = 1, the SNS page.
                    FlurryUtil.logPageEvent(orders[initPage][currentPage]);
                }
            }
        }
        // 페이스북 인증 완료 액티비티 결과 반환시 페이스북 세션 처리
        else if (requestCode == 64206) {
            Session.getActiveSession()
                   .onActivityResult(this, requestCode, resultCode, data);
        } else {
            // Any other request code goes to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 뉴스/sns/동영상 뷰페이저 페이지 어댑터
     *
     */
    private class NowPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Fixed page count given at construction; it is independent of order's length.
         */
        private final int mSize;
        /**
         * Holds a row of the static orders array itself; the row is never modified.
         */
        private int[] order;

        public NowPagerAdapter(FragmentManager fm, int size, int[] order) {
            super(fm);
            this.mSize = size;
            this.order = order;
        }

        /**
         * The pager does not see the new order until notifyDataSetChanged is called.
         */
        public void setOrder(int[] order) {
            this.order = order;
        }

        @Override
        public int getCount() {
            return mSize;
        }

        @Override
        public Fragment getItem(int position) {
            // The position is mapped to a content key: 0 is news, 1 is SNS, 2 is video.
            int key = order[position];
            Fragment fragment = null;

            switch (key) {
            case 0:
                fragment = new NewsListFragment();
                break;
            case 1:
                fragment = new SnsListFragment();
                break;
            case 2:
                fragment = new VideoListFragment();
                break;
            }
            // A key outside 0..2 returns null.
            return fragment;
        }

        /**
         * 페이지 순서 변경 적용을 위해 POSITION_NONE 반환
         */
        @Override
        public int getItemPosition(Object object) {

            return POSITION_NONE;
        }
    }

    /**
     * Inflates the help layout with no parent and adds it on top of topLayout. The help pager
     * shows indicator dots on every page but the last, and the start button only on the last,
     * which is how the overlay is closed.
     */
    private void showHelp() {

        LayoutInflater inflator = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        helperView = inflator.inflate(R.layout.helper_layout, null);
        HelpViewPager helpPager = (HelpViewPager)helperView.findViewById(R.id.help_pager);
        final LinearLayout indicatorLayout = (LinearLayout)helperView.findViewById(R.id.indicator_layout);
        final Button startButton = (Button)helperView.findViewById(R.id.start_button);

        helpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "helpPager selected page: " + position);
                // Example: with 4 indicator children, pages 0 to 2 light dot i equal to the page,
                // while page 3 hides the dots and shows the start button.
                if (position < indicatorLayout.getChildCount() - 1) {
                    startButton.setVisibility(View.INVISIBLE);
                    indicatorLayout.setVisibility(View.VISIBLE);
                    int icount = indicatorLayout.getChildCount();
                    for (int i = 0; i < icount; i++) {
                        Log.d(TAG, "indicator index: " + i);
                        ImageView imageView = (ImageView)indicatorLayout.getChildAt(i);
                        if (i != position) {
                            imageView.setImageResource(R.drawable.indicator_off);
                        } else {
                            imageView.setImageResource(R.drawable.indicator_on);
                        }
                    }
                } else {
                    indicatorLayout.setVisibility(View.INVISIBLE);
                    startButton.setVisibility(View.VISIBLE);
                }

            }
        });

        /* 시작하기 버튼 이벤트 */
        startButton.setOnClickListener(this);

        /* 폰트 설정(나눔고딕 Bold) */
        Typeface nanumBold = Typeface.createFromAsset(getAssets(), "fonts/NanumBarunGothicBold.otf");

        // The font is loaded from assets on every call and applied only to the start button.
        startButton.setTypeface(nanumBold);

        // The overlay is added after topLayout's other children, so it covers them.
        topLayout.addView(helperView);
    }

    /**
     * Handles the help start button and the news link views. Link views must carry a JSONObject
     * tag under R.id.item; optString gives "" for a missing key.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.start_button) {
            Log.d(TAG, "onClickStartButton");

            /* 도움말이 이미 표시되었음을 저장 */
            pref.edit()
                .putBoolean("first_exec", false)
                .commit();

            // The overlay is removed only after "first_exec" is saved, so it does not come back on
            // the next create.
            topLayout.removeView(helperView);

        } else if (v.getId() == R.id.viewlink) {

            JSONObject item = (JSONObject)v.getTag(R.id.item);

            // The click is logged under the item's "keyword" before the link loads.
            FlurryUtil.logNewsLinkClickEvent(item.optString("keyword"));

            // 뉴스 링크 연결
            String link = item.optString("link");
            // The link opens in the built-in web view, not a browser, and back closes it.
            webView.loadUrl(link);

            // 로딩 UI 표시
            webviewLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only page selection matters here, so scroll callbacks are empty.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    // page change 시 flurry에 로깅
    @Override
    public void onPageSelected(int position) {
        // 현재 위치가 다를 때 로깅
        if (currentPage != position) {
            // 기존 위치 트래킹 종료 로깅
            FlurryUtil.endPageEvent(orders[initPage][currentPage]);
            // 새 위치 트래킹 시작 로깅
            FlurryUtil.logPageEvent(orders[initPage][position]);
            // currentPage changes only after the old event is ended, so each end matches the page
            // that was logged.
            currentPage = position;
        }
    }

}
