/*
 * Shows a ranked list of up to ten videos, each row with a thumbnail, title, writer, view count
 * and a like button. VideoRankTask fetches the ranking in the background. It falls back to a
 * response cached in preferences when the server reports an unchanged sequence, when the network
 * is unavailable or when the download fails. It then hands the parsed items to the adapter on the
 * UI thread. The adapter binds each JSON item to a recycled row, loads thumbnails through the
 * fetcher, and wires taps to a video intent and to the like listener; onResume re-runs the task
 * once five minutes have passed.
 */
package kr.co.garriro.rightnowlocker.ui;

import android.content.Context;
import android.content.Intent;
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
import com.facebook.Session;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kr.co.garriro.rightnowlocker.R;
import kr.co.garriro.rightnowlocker.util.APIUtil;
import kr.co.garriro.rightnowlocker.util.FlurryUtil;
import kr.co.garriro.rightnowlocker.util.LikeItButtonClickListener;
import kr.co.garriro.rightnowlocker.util.LikeItChecker;
import kr.co.garriro.rightnowlocker.util.LikeItViewHolder;
import kr.co.garriro.rightnowlocker.util.NowListAdapter;
import kr.co.garriro.rightnowlocker.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoListFragment extends NowListFragment {
	private static final String TAG = "VideoListFragment";
	private static final String IMAGE_CACHE_DIR = "video_thumbs";

	/**
	 * Thumbnail size in pixels, set in onActivityCreated and passed to the image fetcher so
	 * bitmaps are decoded at row size.
	 */
	private int thumbHeight;
	private int thumbWidth;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		TextView nowText = (TextView) clockView.findViewById(R.id.rightnowtext);
		nowText.setTypeface(nanumBarunGothicBold);
		nowText.setText(R.string.rightnow_video);

		thumbHeight = getResources().getDimensionPixelSize(R.dimen.video_thumb_height);
		// Width is the screen width less the margin resource less two pixels; e.g. a 720 px screen
		// with a 40 px margin gives 678 px.
		thumbWidth = getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.video_thumb_width_margin) - 2;

		mAdapter = new VideoListAdapter(getActivity());
		listView.setAdapter(mAdapter);

		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(), IMAGE_CACHE_DIR);
		// Caps the in-memory thumbnail cache at 15 percent of available memory, with video_thumbs
		// as the cache's directory name.
		cacheParams.setMemCacheSizePercent(0.15f);
		
		mImageFetcher = new ImageFetcher(getActivity(), thumbWidth, thumbHeight);
		mImageFetcher.setLoadingImage(R.drawable.empty);
		mImageFetcher.addImageCache(getActivity().getSupportFragmentManager(), cacheParams);

		// The first fetch starts here; it writes video_exec_time, which onResume reads to decide
		// on later refreshes.
		new VideoRankTask().execute();
	}

	@Override
	public void onResume() {
		
		super.onResume();

		// Zero means no run has recorded a time yet, so nothing starts here and the fetch from
		// onActivityCreated covers that case.
		long last = pref.getLong("video_exec_time", 0);
		if (last != 0) {
			long elapsed = System.currentTimeMillis() - last;
			Log.d(TAG, "it has been " + elapsed + "ms since last call");
			// Refreshes only after more than 300000 ms; e.g. returning after four minutes keeps
			// the current list.
			if (elapsed > 1000 * 60 * 5) {
				new VideoRankTask().execute();
			}
		}
	}

	private class VideoListAdapter extends NowListAdapter {
		public VideoListAdapter(Context context) {
			super(context);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inf.inflate(R.layout.video_item, null);
			}

			final JSONObject item = items.get(position);

			ImageView rankImageView = (ImageView) convertView.findViewById(R.id.rankImage);
			// The rank badge is chosen by position, so the list must not hold more rows than ics
			// has entries.
			rankImageView.setImageResource(ics[position]);

			TextView titleTextView = (TextView) convertView.findViewById(R.id.videoTitle);
			titleTextView.setTypeface(nanumBarunGothicBold);
			titleTextView.setText(item.optString("title"));

			ImageView videoImageView = (ImageView) convertView.findViewById(R.id.videoImage);

			// Rows without this link get the empty drawable and no tap action.
			String url = item.optString("thumnail_link");
			if (StringUtils.isNotEmpty(url)) {
				mImageFetcher.loadImage(url, videoImageView);

				// The click handler reads the item back from this tag when tapped.
				videoImageView.setTag(R.id.item, item);
				videoImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						JSONObject item = (JSONObject) v.getTag(R.id.item);
						String postId = item.optString("fb_id");
						// Keeps only the text after the first underscore, e.g. "111_222" becomes
						// "222"; an id without an underscore is used whole.
						int index = postId.indexOf('_');
						if (index != -1) {
							postId = postId.substring(index + 1);
						}
						FlurryUtil.logVideoClickEvent(postId);

						Intent intent = new Intent(Intent.ACTION_VIEW);
						try {
							String videoId = item.optString("video_link");
							// Takes the text after the last slash, e.g. ".../abc123" gives
							// "abc123"; with no slash the whole string is kept.
							videoId = videoId.substring(videoId.lastIndexOf('/') + 1);
							intent.setData(Uri.parse("vnd.youtube:" + videoId));
							intent.putExtra("VIDEO_ID", videoId);
							startActivity(intent);
						} catch (Exception e) {
							intent.setData(Uri.parse(item.optString("page_link")));
							startActivity(intent);
						}
					}
				});
			} else {
				// A recycled row drops the previous video's image and tap.
				mImageFetcher.cancelWork(videoImageView);
				videoImageView.setImageResource(R.drawable.empty);
				videoImageView.setTag(R.id.item, null);
				videoImageView.setOnClickListener(null);
			}

			TextView videoInfoTextView = (TextView) convertView.findViewById(R.id.videoInfo);
			videoInfoTextView.setTypeface(nanumBarunGothic);
			// Missing writer or view count fields show as empty strings through optString.
			videoInfoTextView.setText(item.optString("writer") + " / 조회수 " + item.optString("view_cnt") + " 회");

			String objectId = item.optString("fb_id");
			int index = objectId.indexOf('_');
			if (index != -1) {
				objectId = objectId.substring(index + 1);
			}
			View likeItButton = convertView.findViewById(R.id.likeit_btn);
			ImageView likeItImage = (ImageView) convertView.findViewById(R.id.likeit_image);
			TextView likeItText = (TextView) convertView.findViewById(R.id.likeit_text);
			likeItText.setTypeface(nanumBarunGothic);
			// These tags must be set before the listener is built, because its constructor reads
			// the item and post id from them.
			likeItButton.setTag(R.id.view_holder, new LikeItViewHolder(likeItImage, likeItText));
			likeItButton.setTag(R.id.item, item);
			likeItButton.setTag(R.id.post_id, objectId);
			likeItButton.setOnClickListener(new LikeItButtonClickListener(likeItButton));

			// A null status means the like state is unknown; it is looked up only while a Facebook
			// session is open.
			if (item.isNull("likeit_status")) {
				Session session = Session.getActiveSession();
				if (session != null && session.isOpened()) {
					new LikeItChecker(likeItButton, objectId).execute();
				}
			} else {
				// The like listener writes likeit_status back into this same item, so a rebound
				// row shows the last confirmed state.
				if (item.optBoolean("likeit_status")) {
					likeItImage.setImageResource(R.drawable.btn_like_on);
					likeItText.setTextColor(getResources().getColor(R.color.likeit_on));
				} else {
					likeItImage.setImageResource(R.drawable.btn_like_off);
					likeItText.setTextColor(getResources().getColor(R.color.likeit_off));
				}
			}

			return convertView;
		}
	}

	protected class VideoRankTask extends AsyncTask<String, Void, List<JSONObject>> {
		@Override
		protected List<JSONObject> doInBackground(String... params) {
			// The time is stored before any network work, so even a failed run restarts the
			// five-minute wait in onResume.
			pref.edit().putLong("video_exec_time", System.currentTimeMillis()).commit();

			boolean wificonnected = false;
			boolean wifionly = pref.getBoolean("wifi_only", false);
			if (wifionly) {
				try {
					Log.d(TAG, "********** wifi_only: " + wifionly);
					// Any failure here leaves wificonnected false, so a wifi-only user is then
					// served cached data.
					ConnectivityManager connManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					wificonnected = mWifi.isConnected();
					if (!wificonnected) {
						Log.d(TAG, "********** wifi not connected");
					}
				} catch (Exception e) {
					Log.e(TAG, e.getMessage(), e);
				}
			}

			boolean internetconnected = true;
			if (wifionly && !wificonnected) {
				internetconnected = false;
			}

			String response = null;
			String seq = pref.getString("video_seq", "");

			if (internetconnected) {
				Log.d(TAG, "********** internet available");
				
				// With no stored sequence the check is skipped and response stays null, forcing a
				// full download below.
				if (StringUtils.isNotEmpty(seq)) {
					try {
						response = APIUtil.reqVideoSeqCheck(seq);
					} catch (IOException e) {
						Log.e(TAG, e.getMessage(), e);
					}
				}

				// An empty or "0" check answer, or no check at all, triggers a full download; any
				// other answer reuses the cached video_res.
				if (StringUtils.isEmpty(response) || response.equals("0")) {
					try {
						response = APIUtil.reqVideo();
						pref.edit().putString("video_res", response).commit();
					} catch (IOException e) {
						Log.e(TAG, e.getMessage(), e);
						Log.d(TAG, "********** api failed. loading local data.");
						// On download failure the last saved response is used; if that is empty
						// the task returns null items.
						response = pref.getString("video_res", "");
					}
				} else {
					Log.d(TAG, "********** sequence NOT changed. loading local data.");
					response = pref.getString("video_res", "");
				}
			} else {
				Log.d(TAG, "********** internet NOT available. loading local data.");
				response = pref.getString("video_res", "");
			}

			List<JSONObject> items;

			if (StringUtils.isNotEmpty(response)) {
				try {
					items = new ArrayList<JSONObject>(10);
					JSONObject res = new JSONObject(response);
					// The parsed rank_seq becomes the sequence sent on the next check, also when
					// the data came from cache.
					seq = res.optString("rank_seq");
					pref.edit().putString("video_seq", seq).commit();
					// Collects rank1 through rank10 in order, skipping missing keys, so the list
					// holds at most ten items.
					for (int i = 1; i <= 10; i++) {
						JSONObject item = res.optJSONObject("rank" + i);
						if (item != null) {
							items.add(item);
						}
					}
				} catch (JSONException e) {
					items = null;
					Log.e(TAG, e.getMessage(), e);
				}
			} else {
				items = null;
			}
			return items;
		}

		@Override
		protected void onPostExecute(List<JSONObject> items) {
			// Null means no data or unparseable data, and the adapter keeps its current rows.
			if (items != null) {
				mAdapter.setItems(items);
				mAdapter.notifyDataSetChanged();
			}
		}
	}
}
