/*
 * Loads images by URL into ImageViews. loadImage shows a bitmap cached in memory at once, or else
 * shows the loading image and starts a BitmapWorkerTask on the shared thread pool. The task waits
 * while work is paused, takes the bytes from the disk cache or downloads and stores them, decodes
 * them scaled toward the requested size, and caches the bitmap in memory. Back on the main thread,
 * the bitmap is shown only if the view still wants that key. Memory keys include the size while
 * disk keys are the bare URL, so one download serves every size.
 */
package com.example.android.bitmapfun.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import kr.co.garriro.rightnowlocker.R;
import kr.co.garriro.rightnowlocker.util.APIUtil;

/**
 * Loads images from URLs into ImageViews off the main thread, through the memory and disk caches,
 * scaled toward the requested size. A view tagged with R.id.image_width is laid out at that width
 * with the image's height in proportion.
 */
public class ImageFetcher {
    private static final String TAG = "ImageFetcher";

    private final Context mContext;
    private final int mImageWidth;
    private final int mImageHeight;
    private Bitmap mLoadingBitmap;
    private ImageCache mImageCache;
    /**
     * Volatile because worker threads read it without holding the lock.
     */
    private volatile boolean mExitTasksEarly = false;
    /**
     * Guarded by mPauseWorkLock; workers wait on that lock while this is true.
     */
    private boolean mPauseWork = false;
    private final Object mPauseWorkLock = new Object();
    /** The URL each view waits for, so that a recycled row drops the load of its previous URL. */
    private final Map<ImageView, String> mRequests = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    public ImageFetcher(Context context, int imageWidth, int imageHeight) {
        mContext = context;
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
    }

    public void setLoadingImage(int resId) {
        // Decoded once and reused as the loading image for every pending load.
        mLoadingBitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
    }

    public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
        // Without this call mImageCache stays null, and every load downloads and decodes with no
        // caching.
        mImageCache = new ImageCache(cacheParams);
    }

    public void loadImage(String url, ImageView imageView) {
        loadImage(url, imageView, mImageWidth, mImageHeight);
    }

    /** A height of 0 or less bounds the width only. */
    public void loadImage(String url, ImageView imageView, int width, int height) {
        // A 200x200 request for img.png gets the key img.png@200x200, so the same URL at another
        // size is a separate memory entry.
        String key = url + "@" + width + "x" + height;
        // Recorded before any load, so an older task for this view sees a different key and drops
        // its result.
        mRequests.put(imageView, key);
        Bitmap bitmap = mImageCache == null ? null : mImageCache.getBitmapFromMemCache(key);
        if (bitmap != null) {
            setImageBitmap(imageView, bitmap);
        } else {
            // The loading image covers the old picture of a recycled view until the task finishes.
            imageView.setImageBitmap(mLoadingBitmap);
            // The thread pool lets several loads run at once rather than one after another.
            new BitmapWorkerTask(url, key, imageView, width, height).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /** Drops the view's pending load, for a recycled row that shows no image. */
    public void cancelWork(ImageView imageView) {
        // Once the entry is gone, any running task for the view finds isWanted false.
        mRequests.remove(imageView);
    }

    /** Holds queued loads, e.g. while a list flings. */
    public void setPauseWork(boolean pauseWork) {
        synchronized (mPauseWorkLock) {
            mPauseWork = pauseWork;
            if (!mPauseWork) {
                // Wakes every task waiting in doInBackground; pausing needs no wake-up.
                mPauseWorkLock.notifyAll();
            }
        }
    }

    /** Lets pending loads end without work. */
    public void setExitTasksEarly(boolean exitTasksEarly) {
        // Tasks read this flag before they fetch and again before they show a result.
        mExitTasksEarly = exitTasksEarly;
    }

    public void flushCache() {
        if (mImageCache != null) {
            mImageCache.flush();
        }
    }

    public void closeCache() {
        if (mImageCache != null) {
            mImageCache.close();
        }
    }

    private static void setImageBitmap(ImageView imageView, Bitmap bitmap) {
        Object width = imageView.getTag(R.id.image_width);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // Only views tagged with a width are resized, and a bitmap of zero width is skipped to
        // avoid dividing by zero.
        if (width != null && lp != null && bitmap.getWidth() > 0) {
            lp.width = (Integer) width;
            // Keeps the aspect ratio: a width of 300 and a 200x100 bitmap give a height of 300 x
            // 100 / 200 = 150.
            lp.height = lp.width * bitmap.getHeight() / bitmap.getWidth();
            imageView.setLayoutParams(lp);
        }
        imageView.setImageBitmap(bitmap);
    }

    private static byte[] download(String url) {
        InputStream in = null;
        try {
            in = new URL(url).openStream();
            // A failure to open or read is logged and returns null, which leaves the view on its
            // loading image.
            return ImageCache.readBytes(in);
        } catch (IOException e) {
            Log.e(TAG, "download - " + e);
            return null;
        } finally {
            APIUtil.close(in);
        }
    }

    private static Bitmap decode(byte[] data, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, into outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = 1;
        // Doubles the sample size while the next halving still meets the target. For an image 1000
        // wide and a target of 200, 500 and 250 pass and 125 fails, so inSampleSize is 4 and the
        // bitmap is 250 wide. A width of 0 or less keeps 1, which is full size.
        while (width > 0 && options.outWidth / (options.inSampleSize * 2) >= width
                && (height <= 0 || options.outHeight / (options.inSampleSize * 2) >= height)) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // The second pass decodes the pixels at that sample size; data that isn't an image yields
        // null.
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private class BitmapWorkerTask extends AsyncTask<Void, Void, Bitmap> {
        private final String url;
        private final String key;
        /**
         * Weak, so a pending task doesn't keep a discarded view alive.
         */
        private final WeakReference<ImageView> imageViewReference;
        private final int width;
        private final int height;

        BitmapWorkerTask(String url, String key, ImageView imageView, int width, int height) {
            this.url = url;
            this.key = key;
            this.imageViewReference = new WeakReference<ImageView>(imageView);
            this.width = width;
            this.height = height;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // Blocks while paused; the loop checks again after each wake-up, which also covers
            // spurious wake-ups.
            synchronized (mPauseWorkLock) {
                while (mPauseWork && !mExitTasksEarly) {
                    try {
                        mPauseWorkLock.wait();
                    } catch (InterruptedException e) {
                        // An interrupt ends the task with no image.
                        return null;
                    }
                }
            }
            // A view that has moved on to another key skips the fetch entirely.
            if (mExitTasksEarly || !isWanted()) {
                return null;
            }
            // Disk entries are keyed by URL, so an earlier download of this image at any size
            // saves a new download.
            byte[] data = mImageCache == null ? null : mImageCache.getFromDisk(url);
            if (data == null) {
                data = download(url);
                if (data != null && mImageCache != null) {
                    mImageCache.addToDisk(url, data);
                }
            }
            // Decoded at this task's size and cached under the sized key, where the next loadImage
            // for that size finds it.
            Bitmap bitmap = data == null ? null : decode(data, width, height);
            if (bitmap != null && mImageCache != null) {
                mImageCache.addBitmapToMemCache(key, bitmap);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread. The view is checked again because it may have been rebound
            // or collected during the fetch, and isWanted also ensures get() is not null.
            if (bitmap != null && !mExitTasksEarly && isWanted()) {
                setImageBitmap(imageViewReference.get(), bitmap);
            }
        }

        private boolean isWanted() {
            ImageView imageView = imageViewReference.get();
            // True only while the view is alive and its latest request is this key.
            return imageView != null && key.equals(mRequests.get(imageView));
        }
    }
}
