/*
 * A ViewPager that installs its own adapter in the constructor, so inflating it from a layout is
 * enough to show the tutorial.
 */
package kr.co.garriro.rightnowlocker.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import kr.co.garriro.rightnowlocker.R;

/**
 * Help overlay pager: one tutorial image a page, as many pages as helper_layout has indicator dots.
 */
public class HelpViewPager extends ViewPager {

	/**
	 * The page count comes from the length of this array, four images.
	 */
	private static final int[] PAGES = { R.drawable.tutorial1, R.drawable.tutorial2, R.drawable.tutorial3,
			R.drawable.tutorial4 };

	public HelpViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

		setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each view is built for its position and added to the container, as the adapter
				// protocol requires.
				ImageView page = new ImageView(container.getContext());
				page.setImageResource(PAGES[position]);
				page.setScaleType(ImageView.ScaleType.FIT_CENTER);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes pages that the pager drops as it moves away from them.
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Identity works because instantiateItem returns the view itself as the page key.
				return view == object;
			}
		});
	}
}
