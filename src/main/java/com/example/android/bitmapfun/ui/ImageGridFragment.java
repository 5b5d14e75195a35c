/*
 * Shows the images named by three stored rankings as a grid of square thumbnails. onCreate reads
 * the news, SNS and video rankings from the private preferences into mUrls and sets up an
 * ImageFetcher with a memory and a disk cache. onCreateView binds mUrls to the grid, and each cell
 * asks the fetcher for its URL at thumbnail size. onDestroy closes the fetcher's disk cache. mUrls
 * has to be filled before onCreateView, because the adapter is handed that same list.
 */
package com.example.android.bitmapfun.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.android.bitmapfun.util.ImageCache;
import com.example.android.bitmapfun.util.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

import kr.co.garriro.rightnowlocker.R;
import kr.co.garriro.rightnowlocker.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A grid of thumbnails of the images that the stored rankings name.
 */
public class ImageGridFragment extends Fragment {
    private static final String IMAGE_CACHE_DIR = "thumbs";

    /**
     * Holds up to 30 URLs: at most ten from each ranking, news first, then SNS, then video.
     */
    private final List<String> mUrls = new ArrayList<String>();
    private int mImageThumbSize;
    private ImageFetcher mImageFetcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences pref = getActivity().getSharedPreferences("preference_file", Context.MODE_PRIVATE);
        // Each ranking stores its image URL under its own key, and each key is used exactly as
        // stored.
        addUrls(pref.getString("news_res", ""), "img_url");
        addUrls(pref.getString("sns_res", ""), "img_link");
        addUrls(pref.getString("video_res", ""), "thumnail_link");

        mImageThumbSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(), IMAGE_CACHE_DIR);
        // A quarter of the heap's maximum: for a 64 MB heap that is 16384 KB.
        cacheParams.setMemCacheSizePercent(0.25f);
        // The one thumbnail size bounds both width and height, so every request is square.
        mImageFetcher = new ImageFetcher(getActivity(), mImageThumbSize, mImageThumbSize);
        mImageFetcher.setLoadingImage(R.drawable.empty_photo);
        mImageFetcher.addImageCache(getActivity().getSupportFragmentManager(), cacheParams);
    }

    /** The image URLs of rank1..rank10 of a stored ranking. */
    private void addUrls(String json, String key) {
        // A ranking that was never stored yields the default empty string and adds no URLs.
        if (StringUtils.isEmpty(json)) {
            return;
        }
        try {
            // Unparsable JSON throws here, before anything is added, so a bad ranking contributes
            // nothing.
            JSONObject res = new JSONObject(json);
            for (int i = 1; i <= 10; i++) {
                JSONObject item = res.optJSONObject("rank" + i);
                // A missing rankN object gives a null url, and optString gives an empty string for
                // a missing key.
                String url = item == null ? null : item.optString(key);
                if (StringUtils.isNotEmpty(url)) {
                    mUrls.add(url);
                }
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_grid_fragment, container, false);
        GridView gridView = (GridView) v.findViewById(R.id.gridView);
        // Resource id 0 is never inflated, because getView below builds every cell itself.
        gridView.setAdapter(new ArrayAdapter<String>(getActivity(), 0, mUrls) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                // A recycled cell keeps its earlier settings, so only a new cell needs the scale
                // type and a height of one thumbnail.
                if (imageView == null) {
                    imageView = new ImageView(getActivity());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mImageThumbSize));
                }
                // Loading into a reused view supersedes the load that the view started for its
                // previous position.
                mImageFetcher.loadImage(getItem(position), imageView);
                return imageView;
            }
        });
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes only the disk cache; the fetcher's cache reopens it on a later disk access.
        mImageFetcher.closeCache();
    }
}
