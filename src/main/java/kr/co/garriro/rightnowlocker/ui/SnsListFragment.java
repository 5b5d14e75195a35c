/*
 * Shows a ranked list of up to ten SNS posts below the shared clock header. onActivityCreated
 * labels the header, sizes thumbnails, creates the adapter and an image fetcher with a cache, and
 * starts SnsRankTask. onResume starts it again once more than five minutes have passed since the
 * last run. The task uses the stored sequence to decide whether to download the ranking again or
 * reuse the JSON kept in preferences. It then parses rank1 to rank10 into the adapter.
 * SnsListAdapter binds each post into a row, loads images through the fetcher, opens the post when
 * its image is tapped and wires a like button.
 */
package kr.co.garriro.rightnowlocker.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

public class SnsListFragment extends NowListFragment {
	private static final String TAG = "SnsListFragment";
	private static final String IMAGE_CACHE_DIR = "sns_thumbs";
	/**
	 * Screen width minus a margin dimension; for example, a 1080 px screen with a 60 px margin
	 * gives 1020. It is the fetcher's target width and is tagged on each content image.
	 */
	private int thumbWidth;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		TextView nowText = (TextView)clockView.findViewById(R.id.rightnowtext);
		nowText.setTypeface(nanumBarunGothicBold);
		nowText.setText(R.string.rightnow_sns);
		
    	DisplayMetrics metrics = getResources().getDisplayMetrics();
    	int width = getResources().getDimensionPixelSize(R.dimen.video_thumb_width_margin);
    	thumbWidth = metrics.widthPixels - width;
    	
		// Set after super.onActivityCreated has added the header and footer.
		mAdapter = new SnsListAdapter(getActivity());
		listView.setAdapter(mAdapter);
		
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(), IMAGE_CACHE_DIR);
        cacheParams.setMemCacheSizePercent(0.15F); // Set memory cache to 15% of app memory

		// The ImageFetcher takes care of loading images into our ImageView children asynchronously
		mImageFetcher = new ImageFetcher(getActivity(), thumbWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		mImageFetcher.setLoadingImage(R.drawable.empty);
		mImageFetcher.addImageCache(getActivity().getSupportFragmentManager(), cacheParams);
		
		// On the first install sns_exec_time is 0, so onResume skips its reload and this call
		// performs the first load.
		new SnsRankTask().execute();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	    // Example: a last run 400000 ms ago exceeds 300000 (five minutes) and starts a new task;
	    // 120000 ms does not.
	    long snslastruntime = pref.getLong("sns_exec_time", 0L);
	    if(snslastruntime != 0L) {
	    	long delta = System.currentTimeMillis() - snslastruntime;
	    	Log.d(TAG, "it has been " + delta + "ms since last call");
	    	
	    	if(delta > 300000L) {
	    		new SnsRankTask().execute();
	    	}
	    }
	}
	
    /**
     * Runs the network and preference work off the UI thread and returns the parsed items, or
     * null; onPostExecute applies them on the UI thread.
     */
    protected class SnsRankTask extends AsyncTask<String, Void, List<JSONObject>> {

		@Override
		protected List<JSONObject> doInBackground(String... params) {
			// Stamped when the run starts, even if the request fails later, so onResume's
			// five-minute window counts from the attempt.
			pref.edit().putLong("sns_exec_time", System.currentTimeMillis()).commit();
		    boolean wifionly = pref.getBoolean("wifi_only", false);
	 
		    boolean wifiConnected = false;
		    
		    if(wifionly) {
		    	try {
			    	Log.d(TAG,"********** wifi_only: " + wifionly);
			    	// If this check throws, wifiConnected stays false and the stored data is used.
			    	ConnectivityManager connManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
			        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			        wifiConnected = mWifi.isConnected();
			        if(!wifiConnected) {
			        	Log.d(TAG,"********** wifi not connected");
			        }
		    	} catch(Exception e) {
		    		Log.e(TAG, e.getMessage(), e);
		    	}
		    }
		    
		    // Network use is blocked only when wifi-only is on and Wi-Fi is not connected; with
		    // wifi-only off, no connectivity check runs.
		    boolean internetAvailable = (wifionly && !wifiConnected)?false:true;
		    
			String res = null;
			String cur_seq = pref.getString("sns_seq", "");
			if(internetAvailable) {
    			Log.d(TAG,"********** internet available");
	
    			// With no stored sequence, such as on the first run, res stays null and the full
    			// ranking is requested.
    			if(StringUtils.isNotEmpty(cur_seq)) {
					try {
						res = APIUtil.reqSnsSeqCheck(cur_seq);
					} catch(IOException e) {
						Log.e(TAG, e.getMessage(), e);
					}
    			}
				
				// An empty answer, a failed check, or "0" causes a full download; any other check
				// result keeps the stored JSON.
				if(StringUtils.isEmpty(res) || res.equals("0")) {
	    			try {
	    				res = APIUtil.reqSns();
						// The saved response is the fallback for later runs that are offline or
						// fail.
						pref.edit().putString("sns_res", res).commit();
					} catch(IOException e) {
						Log.e(TAG, e.getMessage(), e);
						
	    				Log.d(TAG,"********** api failed. loading local data.");
	    				res = pref.getString("sns_res", "");
					}
				} else {
    				Log.d(TAG,"********** sequence NOT changed. loading local data.");
    				res = pref.getString("sns_res", "");
				}
			} else {
				Log.d(TAG,"********** internet NOT available. loading local data.");
				res = pref.getString("sns_res", "");
			}
			
		    if (StringUtils.isNotEmpty(res)) { 
		    	try {
				    // A missing "rankN" key is skipped, so the list holds the ranks that came.
				    List<JSONObject> items = new ArrayList<JSONObject>(10);
		    		JSONObject root = new JSONObject(res);
			        // The rank_seq of whichever JSON was parsed, fresh or stored, becomes the
			        // sequence for the next check; optString stores "" when the key is missing, so
			        // the next run skips the check.
			        cur_seq = root.optString("rank_seq");
	    			pref.edit().putString("sns_seq", cur_seq).commit();

		    		for(int idx = 1; idx <= 10; idx++) {
			        	JSONObject item = root.optJSONObject("rank" + idx);
			        	if(item != null) {
			        		items.add(item);
			        	}
			        }
		    		return items;
		    	} catch(JSONException e) {
			    	Log.e(TAG, e.getMessage(), e);
		    	}
		    }

			// Null when there was no data or the JSON failed to parse.
			return null;
		}

		@Override
		protected void onPostExecute(List<JSONObject> result) {
			// On null the list keeps whatever it showed before.
			if(result != null) {
				mAdapter.setItems(result);
				mAdapter.notifyDataSetChanged();
			}
		}
    }
    
	private class SnsListAdapter extends NowListAdapter {
	    
		public SnsListAdapter(Context context) {
			super(context);
		}
		
		@Override
		public View getView(int position, View v, ViewGroup arg2) {
			// Rows are recycled, so each field below is set on every call, with the exceptions
			// handled in the else branches.
			if(v == null) {
				v = inf.inflate(R.layout.sns_item, null);
			}
			JSONObject item = items.get(position);
			
	        ImageView rankImageView = (ImageView)v.findViewById(R.id.snsitem_rankImage);
	        // The rank image is chosen by row position, and the task returns at most ten items.
	        rankImageView.setImageResource(ics[position]);
	        
	        ImageView prImageView = (ImageView)v.findViewById(R.id.profileImage);
	        String prurl = item.optString("profile_img_link");
	        if(StringUtils.isNotEmpty(prurl)) {
	        	mImageFetcher.loadImage(prurl, prImageView);
	        }

	        TextView writer = (TextView)v.findViewById(R.id.writerText);
	        writer.setTypeface(nanumBarunGothic);
	        writer.setText(item.optString("writer"));
	        
	        TextView time = (TextView)v.findViewById(R.id.createdtimeText);
	        time.setTypeface(nanumBarunGothic);
	        time.setText(item.optString("created_date"));
	        
	        TextView content = (TextView)v.findViewById(R.id.contentText);
	        content.setTypeface(nanumBarunGothic);
	        content.setText(item.optString("body"));

	        ImageView imageView = (ImageView)v.findViewById(R.id.contentImage);
	        imageView.setTag(R.id.image_width, Integer.valueOf(thumbWidth));
	        
	        String url = item.optString("img_link");
	        if(StringUtils.isNotEmpty(url)) {
	        	mImageFetcher.loadImage(url, imageView);
	        	// The item is stored on the view so the click handler reads the post bound to this
	        	// row at tap time.
	        	imageView.setTag(R.id.item, item);
	        	imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						JSONObject item = (JSONObject)v.getTag(R.id.item);						
						String postId = item.optString("post_id");
						FlurryUtil.logSnsClickEvent(postId);
						
						Intent intent = new Intent(Intent.ACTION_VIEW);
				        // Opens post_link with ACTION_VIEW and logs post_id first.
				        intent.setData(Uri.parse(item.optString("post_link")));
				        startActivity(intent);
					}
				});
	        } else {
	        	// A recycled row drops the previous post's image and tap.
	        	mImageFetcher.cancelWork(imageView);
	        	imageView.setImageResource(R.drawable.empty);
	        	imageView.setTag(R.id.item, null);
	        	imageView.setOnClickListener(null);
	        }
	        
	        // INVISIBLE hides the play overlay but keeps its layout space.
	        if(item.optString("type").equals("video")) {
	            v.findViewById(R.id.play_image).setVisibility(View.VISIBLE);
	        } else {
	            v.findViewById(R.id.play_image).setVisibility(View.INVISIBLE);
	        }

	        TextView info = (TextView)v.findViewById(R.id.likeText);
	        info.setTypeface(nanumBarunGothic);
	        // Built from like_count and comment_count; a missing field shows as an empty string.
	        info.setText("좋아요 " + item.optString("like_count") + "개 " +
	        		"댓글 " + item.optString("comment_count") + "개");
	        
	        // Keeps only the part after the first underscore; for example, "123_456" becomes
	        // "456", and an id without '_' is used as is.
	        String objectId = item.optString("shared_post_id");
	        int index = objectId.indexOf('_');
	        if(index != -1) {
	        	objectId = objectId.substring(index + 1);
	        }
	        
	        View likeItButton = v.findViewById(R.id.likeit_btn);
	        ImageView likeItImage = (ImageView)v.findViewById(R.id.likeit_image);
	        TextView likeItText = (TextView)v.findViewById(R.id.likeit_text);
	        likeItText.setTypeface(nanumBarunGothic);
	        // The holder, post id and item are attached to the button, which is the only view
	        // handed to LikeItButtonClickListener and LikeItChecker.
	        likeItButton.setTag(R.id.view_holder, new LikeItViewHolder(likeItImage, likeItText));
	        likeItButton.setTag(R.id.post_id, objectId);
	        likeItButton.setTag(R.id.item, item);
	        likeItButton.setOnClickListener(new LikeItButtonClickListener(likeItButton));
	        
	        // isNull is also true when the key is missing; LikeItChecker then runs only if a
	        // Facebook session is open, otherwise the button is left as it is.
	        if(item.isNull("likeit_status")) {
	        	Session session = Session.getActiveSession();
	            if(session != null && session.isOpened()) {
	        	    new LikeItChecker(likeItButton, objectId).execute();
	            }
	        } else if(item.optBoolean("likeit_status")) {
	        	likeItImage.setImageResource(R.drawable.btn_like_on);
	        	likeItText.setTextColor(getResources().getColor(R.color.likeit_on));
	        } else {
	        	likeItImage.setImageResource(R.drawable.btn_like_off);
	        	likeItText.setTextColor(getResources().getColor(R.color.likeit_off));
	        }

			return v;
		}
	}
}
