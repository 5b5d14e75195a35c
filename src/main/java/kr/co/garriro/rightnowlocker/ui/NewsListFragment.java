/*
 * Shows a ranked news list inside a NowListFragment: up to ten rank entries plus a banner row at
 * position 3. onActivityCreated works out the pixel sizes, builds the image fetcher and adapter,
 * and starts NewsRankTask. onResume restarts the task once more than five minutes have passed
 * since the stored start time. The task chooses between network responses and copies cached in
 * SharedPreferences. It marks each rank item collapsed with its default content height and inserts
 * the event item at index 3, and onPostExecute then hands the list to the adapter. Each item
 * JSONObject is shared with its IndentedTextView through a tag, so the two see the same collapse
 * state and heights.
 */
package kr.co.garriro.rightnowlocker.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageCache;
import com.example.android.bitmapfun.util.ImageFetcher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kr.co.garriro.rightnowlocker.MainActivity;
import kr.co.garriro.rightnowlocker.R;
import kr.co.garriro.rightnowlocker.util.APIUtil;
import kr.co.garriro.rightnowlocker.util.FlurryUtil;
import kr.co.garriro.rightnowlocker.util.NowListAdapter;
import kr.co.garriro.rightnowlocker.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListFragment extends NowListFragment {
	private final static String TAG = "NewsListFragment";
	private final static String IMAGE_CACHE_DIR = "news_thumbs";

	private int thumbSize;
	private int goldWidth;
	private int goldHeight;
	private int contentDefaultHeightGold, contentDefaultHeight;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		TextView nowText = (TextView) clockView.findViewById(R.id.rightnowtext);
		nowText.setTypeface(nanumBarunGothicBold);
		nowText.setText(R.string.rightnow_news);
		
		thumbSize = getResources().getDimensionPixelSize(R.dimen.news_thumb_size);
		// Screen width minus the margin dimension minus 2 px; for example, 1080 - 40 - 2 = 1038.
		// The top image and the banner both use this width.
		goldWidth = getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.video_thumb_width_margin) - 2;
		goldHeight = getResources().getDimensionPixelSize(R.dimen.news_gold_thumb_height);
		// NewsRankTask copies these into each item as content_default_height, and rank1 gets the
		// _1 value.
		contentDefaultHeight = getResources().getDimensionPixelSize(R.dimen.news_content_height);
		contentDefaultHeightGold = getResources().getDimensionPixelSize(R.dimen.news_content_height_1);
		
		// The ImageFetcher takes care of loading images into our ImageView
		// children asynchronously
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(),
				IMAGE_CACHE_DIR);
		cacheParams.setMemCacheSizePercent(0.15f); // Set memory cache to 15% of
													// mem class

		mImageFetcher = new ImageFetcher(getActivity(), thumbSize, thumbSize);
		mImageFetcher.setLoadingImage(R.drawable.empty);
		mImageFetcher.addImageCache(getActivity()
				.getSupportFragmentManager(), cacheParams);
		mAdapter = new NewsListAdapter(getActivity());
		listView.setAdapter(mAdapter);
		
		// This first load writes news_exec_time, which onResume needs before it will ever reload.
		new NewsRankTask().execute();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		// A value of 0 means the task has never started. An elapsed time of 301000 ms triggers a
		// reload, while 299000 ms does not.
		long t1 = pref.getLong("news_exec_time", 0);
		if(t1 != 0) {
			long t2 = System.currentTimeMillis();
			long t = t2 - t1;
			Log.d(TAG, "it has been " + t + "ms since last call");
			if(t > 5 * 60 * 1000)
				new NewsRankTask().execute();
		}
	}


	private class NewsListAdapter extends NowListAdapter {
		
		/**
		 * Indexed by list position. Slot 3 is the banner row, which never reads this array, so
		 * rank 4 sits at index 4. The list holds at most ten ranks plus one event, which keeps
		 * indices between 0 and 10.
		 */
		private final int[] ics={
				R.drawable.ic_r1,
				R.drawable.ic_r2,
				R.drawable.ic_r3,
				0,
				R.drawable.ic_r4,
				R.drawable.ic_r5,
				R.drawable.ic_r6,
				R.drawable.ic_r7,
				R.drawable.ic_r8,
				R.drawable.ic_r9,
				R.drawable.ic_r10
		};

		public NewsListAdapter(Context context) {
			super(context);
		}
		

		@Override
		public int getViewTypeCount() {
			// Type 1 is the top item, type 2 the banner and type 0 the rest. These types make
			// recycled convertViews match the layouts inflated in getView.
			return 3;
		}

		@Override
		public int getItemViewType(int position) {
			if(position == 0)
				return 1; 
			else if(position == 3)
				return 2;
			else
				return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup container) {
			View view;
			
			if(convertView == null) {
				if(position == 0) {
					view = inf.inflate(R.layout.news_item_1, null);  
				} 
				else if(position == 3) {
					view = inf.inflate(R.layout.banner, null);  
				}
				else
					view = inf.inflate(R.layout.news_item, null);  
			}
			else
				view = convertView;
			
			final JSONObject item = items.get(position);
			boolean wrapped = item.optBoolean("wrapped");				
			
			if(position != 3) {
				ImageView rankImage = (ImageView)view.findViewById(R.id.rankImage);
				ImageView newsImage = (ImageView)view.findViewById(R.id.newsImage);
				
				TextView keywordText = (TextView)view.findViewById(R.id.keywordText);
				// Both tags are set before setText below, so that call sizes the view from this
				// item's collapsed flag.
				IndentedTextView contentText = (IndentedTextView)view.findViewById(R.id.contentText);
				TextView writerText = (TextView)view.findViewById(R.id.writerText);
				View linkView = view.findViewById(R.id.viewlink);
				
				rankImage.setImageResource(ics[position]);
	
				keywordText.setTypeface(nanumBarunGothicBold);
				keywordText.setText(item.optString("keyword"));
				
				contentText.setTag(R.id.item, item);
				contentText.setTag(R.id.link, linkView);
				
				String imgUrl = item.optString("img_url");
				if(StringUtils.isNotEmpty(imgUrl)) {
					// The top item is loaded at goldWidth × goldHeight, and the others at the
					// thumbSize given to the fetcher.
					if(position==0)			// gold position - loadImage(String url, ImageView imageView, int width, int height)
						mImageFetcher.loadImage(imgUrl, newsImage, goldWidth, goldHeight);
					else
						mImageFetcher.loadImage(imgUrl, newsImage);
					
					newsImage.setTag(R.id.item, item);
				
					newsImage.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							final JSONObject item = (JSONObject)v.getTag(R.id.item);
							FlurryUtil.logNewsImageClickEvent(item.optString("keyword"));
							
							String img_src = item.optString("img_src");
							if(StringUtils.isNotEmpty(img_src)) {
								
								Intent intent = new Intent(Intent.ACTION_VIEW);
								Uri uri = Uri.parse(img_src);
								intent.setDataAndType(uri, "image/*");

								PackageManager pm = getActivity().getPackageManager();
								List<ResolveInfo> resInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

								// prefer a gallery app to open the image
								for (ResolveInfo resInfo : resInfos) {
								    if (resInfo.activityInfo == null)
								        continue;
								    if (resInfo.activityInfo.name.contains("Gallery")) {
								        intent.setClassName(resInfo.activityInfo.packageName, resInfo.activityInfo.name);
								        break;
								    }
								}
								
								startActivity(intent);
							}
						}
					});
					
					contentText.setText(item.optString("summary"));
					
					newsImage.setVisibility(View.VISIBLE);
					contentText.setVisibility(View.VISIBLE);
					
					// Only rows from news_item, at positions above 0, are touched for
					// newsImage_dummy.
					if(position > 0)
						view.findViewById(R.id.newsImage_dummy).setVisibility(View.VISIBLE);
				}
				else {
					newsImage.setVisibility(View.GONE);
					contentText.setVisibility(View.GONE);
					
					if(position > 0)
						view.findViewById(R.id.newsImage_dummy).setVisibility(View.GONE);
				}
				
				writerText.setTypeface(nanumBarunGothic);
				writerText.setText(item.optString("source"));
				
				// The link view is visible only while the item is expanded, matching the toggle in
				// IndentedTextView.onClick.
				if(wrapped == true)
					linkView.setVisibility(View.GONE);
				else
					linkView.setVisibility(View.VISIBLE);
				
				linkView.setTag(R.id.item, item);
				
				// Link clicks go to the host context, so the cast requires it to implement
				// View.OnClickListener.
				linkView.setOnClickListener((View.OnClickListener)ctx);
			}
			else {
				ImageView imageView = (ImageView) view.findViewById(R.id.image_banner);
				String imgurl = item.optString("img_url");
				
				if(StringUtils.isNotEmpty(imgurl)) {
					imageView.setTag(R.id.image_width, goldWidth);
					mImageFetcher.loadImage(item.optString("img_url"), imageView, goldWidth, 0);
				}
				
				// The link is read from the view tag at click time, so a recycled view opens the
				// link of the row it currently shows.
				imageView.setTag(R.id.link, item.optString("link"));
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FlurryUtil.logAdClickEvent();
						
						String link = (String) v.getTag(R.id.link);
						if(StringUtils.isNotEmpty(link)) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(link));
							startActivity(intent);
						}
					}
				});
			}
			
			return view;
		}
	}
	
	
	protected class NewsRankTask extends AsyncTask<String, Void, List<JSONObject>> {
		
		@Override
		protected List<JSONObject> doInBackground(String... params) {
			// The time is stored before any fetch, so onResume counts from the start of the
			// attempt even if the fetch fails.
			pref.edit().putLong("news_exec_time", System.currentTimeMillis()).commit();
			
			String json = null;
			boolean wifiOnly = pref.getBoolean("wifi_only", false);
			boolean wifi = false;
			
			if(wifiOnly) {
				try {
					Log.d(TAG, "********** wifi_only: " + wifiOnly);
					// Any exception here leaves wifi false, so a wifi-only setting then means
					// offline.
					ConnectivityManager connManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					
					wifi = mWifi.isConnected();
					
					if(wifi == false)
						Log.d(TAG, "********** wifi not connected");
		        }
				catch(Exception e) {
					Log.e(TAG, e.getMessage(), e);
				}
			}
			
			// Network access is ruled out only when wifi-only is set and wifi was not confirmed
			// connected.
			boolean internet = (wifiOnly && wifi==false) ? false : true; 
			
			String seq = null;
			
			seq = pref.getString("news_seq", "");
			if(internet == true) {
				Log.d(TAG, "********** internet available");
				// The sequence is checked only when a previous rank_seq is stored. A non-empty
				// reply other than "0" reuses the cached news_res. No stored sequence, a "0" reply
				// or a failed check all lead to a full fetch.
				if(StringUtils.isNotEmpty(seq)) {
					try {
						json = APIUtil.reqNewsSeqCheck(seq);
					} catch (IOException e) {
						Log.e(TAG, e.getMessage(), e);
					}
				}
				
				if(!StringUtils.isEmpty(json) && json.equals("0") == false) {
					Log.d(TAG, "********** sequence NOT changed. loading local data.");
					json = pref.getString("news_res", "");
				}
				else {
					try {
						json = APIUtil.reqNews();
						pref.edit().putString("news_res", json).commit();
					} 
					catch (IOException e) {
						Log.e(TAG, e.getMessage(), e);
						Log.d(TAG, "********** api failed. loading local data.");
						json = pref.getString("news_res", "");
					}
				}
			}
			else {
				Log.d(TAG, "********** internet NOT available. loading local data.");
				json = pref.getString("news_res", "");
			}
			
			
			// An empty result returns null, which leaves the adapter's current items unchanged.
			if(StringUtils.isNotEmpty(json)) {
				try {
					List<JSONObject> list;
					
					list = new ArrayList<JSONObject>(10);
					
					JSONObject res = new JSONObject(json);
					
					// The sequence is saved for the next check, even when this JSON came from the
					// cache.
					seq = res.optString("rank_seq");
					pref.edit().putString("news_seq", seq).commit();
					JSONObject rankItem;
					
					// The keys run from rank1 to rank10, and missing ones are skipped, so if rank2
					// is absent, rank3 lands at index 1. Every item starts collapsed, and only
					// rank1 gets the gold height.
					for(int i = 1 ; i<=10 ; i++) {
						rankItem = res.optJSONObject("rank" + i);
						if(rankItem == null)
							continue;
						rankItem.put("wrapped", true);
						
						if(i > 1)
							rankItem.put("content_default_height", contentDefaultHeight);
						else
							rankItem.put("content_default_height", contentDefaultHeightGold);
						list.add(rankItem);
					}
					
					
					// bg_changed records whether the URL differs from the stored one, and
					// onPostExecute then calls setBackgroundImage.
					String bgUrl = res.optString("bg_url");
					if(StringUtils.isNotEmpty(bgUrl)) {
						String savedBgUrl = pref.getString("bg_url", "");
						if(bgUrl.equals(savedBgUrl)) {
							pref.edit().putBoolean("bg_changed", false).commit();
						}
						else {
							pref.edit().putString("bg_url", bgUrl).putBoolean("bg_changed", true).commit();
						}
					}


					// Without a readable event the banner row stays, empty.
					JSONObject eventItem = new JSONObject();
					
					// The event data uses the same fallback as the news: fetch it when online and
					// cache the reply, otherwise reuse event_res.
					if(internet == true) {
						try {
							json = APIUtil.reqEvent();
							pref.edit().putString("event_res", json).commit();
						}
						catch (IOException e) {
							Log.e(TAG, e.getMessage(), e);
							Log.d(TAG, "********** event api failed. loading local event data.");
							json = pref.getString("event_res", "");
						}
					}
					else {
						Log.d(TAG, "********** internet NOT available. loading local event data.");
						json = pref.getString("event_res", "");
					}
					
					try {
						eventItem = new JSONObject(json);
					}
					catch (JSONException e) {
						Log.e(TAG, e.getMessage(), e);		
					}
					
					// The insert needs at least three rank items already in the list, and it puts
					// the event where the adapter expects the banner.
					list.add(3, eventItem);
					
					return list;
				} catch (JSONException e) {
					Log.e(TAG, e.getMessage(), e);
					
				}
			}
			
			return null;
		}		
		
		@Override
		protected void onPostExecute(List<JSONObject> items) {
			// The background refresh runs even when no items came back, as long as the fragment is
			// still attached to an activity.
			if(items != null) {
				mAdapter.setItems(items);
				mAdapter.notifyDataSetChanged();
			}
			
			MainActivity mainActivity = (MainActivity) getActivity();
			if(mainActivity != null)
				mainActivity.setBackgroundImage();
		}
		
	}
}
