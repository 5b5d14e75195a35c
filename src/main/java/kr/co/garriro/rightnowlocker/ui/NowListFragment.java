/*
 * Base list fragment for the locker's feed screens. It puts a clock row at the top of the list and
 * a blank spacer row at the bottom. It slides the activity's bottom button bar down or up as the
 * user drags while the list is scrolling. onCreateView creates listView and clockView, and
 * onActivityCreated then styles them and attaches the scroll and touch listeners. Subclasses must
 * assign mAdapter and mImageFetcher before onResume runs, because the lifecycle methods here
 * pause, flush and close that fetcher's cache.
 */
package kr.co.garriro.rightnowlocker.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.example.android.bitmapfun.util.Utils;

import kr.co.garriro.rightnowlocker.R;
import kr.co.garriro.rightnowlocker.util.ClockHandler;
import kr.co.garriro.rightnowlocker.util.ClockViewHolder;
import kr.co.garriro.rightnowlocker.util.NowListAdapter;

public class NowListFragment extends Fragment implements AbsListView.OnScrollListener, View.OnTouchListener {
	protected SharedPreferences pref = null;
	protected ClockHandler clockHandler = null;
	protected ImageFetcher mImageFetcher;
	
	protected ListView listView;
	protected Typeface nanumBarunGothic;
	protected Typeface nanumBarunGothicBold;
	protected Typeface nanumGothicLight;

	protected NowListAdapter mAdapter;

	/**
	 * Written by onScrollStateChanged and read by onTouch, so drags move the bar only while the
	 * list is touch-scrolling or flinging.
	 */
	protected boolean isScrolling = false;
	/**
	 * Reference Y of the current drag; it moves to the finger each time a step of more than 10 px
	 * triggers.
	 */
	protected float y = 0;
	protected int scrollDelta;
	protected boolean isTouchMoving = false;
	/**
	 * downanim moves the bar from 0 to scrollDelta px down over 200 ms and upanim reverses it;
	 * fill-after keeps the bar where the animation ends.
	 */
	protected TranslateAnimation downanim = null;
	protected TranslateAnimation upanim = null;

	protected View bottomButtonLayout = null;
	protected View clockView = null;
    protected int emptyViewHeight;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.list_fragment, container, false);

        listView = (ListView)v.findViewById(R.id.listView);
        
        /*
         * 시계 핸들러 설정
         */
        clockView = inflater.inflate(R.layout.clock_view, null);
        // The holder is kept on the view so onActivityCreated can set typefaces without looking
        // the text views up again.
        clockView.setTag(R.id.view_holder, new ClockViewHolder(
        		(TextView)clockView.findViewById(R.id.timeText),
        		(TextView)clockView.findViewById(R.id.dateText)));
        clockHandler =  new ClockHandler(clockView);
        // Starts the clock handler; onDestroy stops it.
        clockHandler.sendEmptyMessage(0);
        // The header is added here, before any subclass calls setAdapter in onActivityCreated,
        // which older ListView versions require.
        listView.addHeaderView(clockView, null, false);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		nanumBarunGothic = Typeface.createFromAsset(getResources().getAssets(),"fonts/NanumBarunGothic.otf");
		nanumBarunGothicBold = Typeface.createFromAsset(getResources().getAssets(),"fonts/NanumBarunGothicBold.otf");
		nanumGothicLight = Typeface.createFromAsset(getResources().getAssets(),"fonts/NanumGothicLight.ttf");

        ClockViewHolder holder = (ClockViewHolder)clockView.getTag(R.id.view_holder);

        holder.dateText.setTypeface(nanumBarunGothic);
        holder.timeText.setTypeface(nanumGothicLight);
        
    	emptyViewHeight = getResources().getDimensionPixelSize(R.dimen.empty_view_height);
        scrollDelta = getResources().getDimensionPixelSize(R.dimen.scroll_delta);
        
        downanim = new TranslateAnimation(0, 0, 0, scrollDelta);
        downanim.setDuration(200);
        downanim.setFillAfter(true);
        upanim = new TranslateAnimation(0, 0, scrollDelta, 0);
        upanim.setDuration(200);
        upanim.setFillAfter(true);
		
        // The bar belongs to the activity's layout, so it is found through getActivity rather than
        // this fragment's view.
        bottomButtonLayout = getActivity().findViewById(R.id.bottom_button_layout);
        
        pref = getActivity().getSharedPreferences("preference_file", Context.MODE_PRIVATE);

        final View emptyView = new View(getActivity());
        emptyView.setLayoutParams(new ListView.LayoutParams(
        		ViewGroup.LayoutParams.MATCH_PARENT, emptyViewHeight));
        // The footer spacer, emptyViewHeight px tall, is also added before the subclass sets the
        // adapter; like the header, it is not selectable.
        listView.addFooterView(emptyView, null, false);
        listView.setOnScrollListener(this);
        listView.setOnTouchListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Lets fetcher tasks run again after onPause told them to exit early.
		mImageFetcher.setExitTasksEarly(false);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unpauses first so no work is left blocked, then makes pending tasks exit early and
		// flushes the cache.
		mImageFetcher.setPauseWork(false);
		mImageFetcher.setExitTasksEarly(true);
		mImageFetcher.flushCache();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		clockHandler.stop();
		mImageFetcher.closeCache();
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Pause fetcher to ensure smoother scrolling when flinging
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			// Before Honeycomb pause image loading on scroll to help with performance
			if (!Utils.hasHoneycomb()) {
				mImageFetcher.setPauseWork(true);
			}
		} else {
			mImageFetcher.setPauseWork(false);
		}
		
    	// Idle is the only state that clears the flag.
    	if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
			|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
    		isScrolling = true;
    	} else {
    		isScrolling = false;
    	}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Example: the first move records y=500; a move to 488 is a 12 px upward step, so the bar
		// slides down and y becomes 488; a move to 495 (7 px) does nothing; a move to 500 (12 px
		// down) slides the bar back up.
		if(isScrolling && event.getAction() == MotionEvent.ACTION_MOVE ) {
			if(!isTouchMoving) {
				isTouchMoving = true;
				y = event.getY();
			}

			if(y - event.getY() > 10) {
				// A non-null tag marks the bar as slid down, so each animation runs only once per
				// change of direction.
				if(bottomButtonLayout.getTag() == null) {
			    	bottomButtonLayout.setTag(new Object());
			    	bottomButtonLayout.startAnimation(downanim);
				}
				y = event.getY();
			}
			else if(event.getY() - y > 10) {
				if(bottomButtonLayout.getTag() != null) {
					bottomButtonLayout.setTag(null);
					bottomButtonLayout.startAnimation(upanim);
				}
				y = event.getY();
			}
		} else {
			// Any other event, or a drag while the list is idle, makes the next move take a fresh
			// reference Y.
			isTouchMoving = false;
		}
		// Returns false so the ListView still receives the touch and scrolls.
		return false;
	}
}
