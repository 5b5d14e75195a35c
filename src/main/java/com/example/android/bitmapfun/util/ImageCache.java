/*
 * Keeps decoded bitmaps in an LRU memory cache sized in kilobytes, and raw downloaded bytes in a
 * DiskLruCache under the app's cache directory. The disk cache opens lazily on the first disk
 * access and opens again after close. Its public disk methods are synchronized, which also covers
 * openDiskCache, since only those methods call it. Disk entries are keyed by an MD5 hex of the
 * URL, and memory entries by whatever key the caller passes.
 */
package com.example.android.bitmapfun.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import kr.co.garriro.rightnowlocker.util.APIUtil;

/**
 * Bitmaps in memory and the fetched bytes on disk, both keyed by URL.
 */
public class ImageCache {
    private static final String TAG = "ImageCache";
    /**
     * A 10 MB cap on the disk cache; beyond it DiskLruCache evicts the least recently used
     * entries.
     */
    private static final int DISK_CACHE_SIZE = 10 * 1024 * 1024;

    private final LruCache<String, Bitmap> mMemoryCache;
    private final File mDiskCacheDir;
    private DiskLruCache mDiskCache;

    public ImageCache(ImageCacheParams params) {
        mDiskCacheDir = params.diskCacheDir;
        mMemoryCache = new LruCache<String, Bitmap>(params.memCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Sizes are in kilobytes to match memCacheSize. A 100x100 ARGB_8888 bitmap is 400
                // x 100 = 40000 bytes, which is 39 KB. The floor of 1 keeps tiny bitmaps from
                // costing nothing.
                return Math.max(1, bitmap.getRowBytes() * bitmap.getHeight() / 1024);
            }
        };
    }

    public Bitmap getBitmapFromMemCache(String url) {
        return mMemoryCache.get(url);
    }

    public void addBitmapToMemCache(String url, Bitmap bitmap) {
        mMemoryCache.put(url, bitmap);
    }

    /** The bytes stored for the URL, or null. */
    public synchronized byte[] getFromDisk(String url) {
        try {
            // Any IOException, from opening or from reading, is logged and ends in null, so the
            // caller falls back to downloading.
            DiskLruCache.Snapshot snapshot = openDiskCache().get(hashKey(url));
            if (snapshot != null) {
                // Index 0 is the only value, because the cache is opened with one value per entry.
                InputStream in = snapshot.getInputStream(0);
                try {
                    return readBytes(in);
                } finally {
                    snapshot.close();
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "getFromDisk - " + e);
        }
        return null;
    }

    public synchronized void addToDisk(String url, byte[] data) {
        try {
            DiskLruCache.Editor editor = openDiskCache().edit(hashKey(url));
            // DiskLruCache returns null while another edit of the same entry is open, and the
            // bytes are then not stored.
            if (editor != null) {
                OutputStream out = editor.newOutputStream(0);
                try {
                    out.write(data);
                } finally {
                    APIUtil.close(out);
                }
                // Commits after the stream is closed, which publishes the entry for later reads.
                editor.commit();
            }
        } catch (IOException e) {
            Log.e(TAG, "addToDisk - " + e);
        }
    }

    public synchronized void flush() {
        if (mDiskCache != null) {
            try {
                mDiskCache.flush();
            } catch (IOException e) {
                Log.e(TAG, "flush - " + e);
            }
        }
    }

    /** Closes the disk cache; a later disk access opens it again. */
    public synchronized void close() {
        if (mDiskCache != null) {
            try {
                mDiskCache.close();
            } catch (IOException e) {
                Log.e(TAG, "close - " + e);
            }
            // Nulling the field lets openDiskCache open a fresh instance on the next access.
            mDiskCache = null;
        }
    }

    private DiskLruCache openDiskCache() throws IOException {
        if (mDiskCache == null) {
            // The arguments are app version 1, one value per entry, and a 10 MB maximum.
            mDiskCache = DiskLruCache.open(mDiskCacheDir, 1, 1, DISK_CACHE_SIZE);
        }
        return mDiskCache;
    }

    private static String hashKey(String url) {
        try {
            // DiskLruCache accepts only short keys of lowercase letters, digits, '_' and '-', so
            // URLs are hashed. %032x keeps the leading zero digits that BigInteger drops, so the
            // key is always 32 characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Used if MD5 or UTF-8 is unavailable: the decimal hash code with its sign bit
            // cleared, which is also a valid key.
            return String.valueOf(url.hashCode() & 0x7fffffff);
        }
    }

    /**
     * Buffers the whole stream in memory; ImageFetcher's download uses it as well.
     */
    static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        APIUtil.copy(in, out);
        return out.toByteArray();
    }

    public static class ImageCacheParams {
        private final File diskCacheDir;
        /**
         * Defaults to 5120 KB, that is 5 MB, unless setMemCacheSizePercent is called.
         */
        private int memCacheSize = 5 * 1024; // KB

        public ImageCacheParams(Context context, String uniqueName) {
            diskCacheDir = new File(context.getCacheDir(), uniqueName);
        }

        /** The memory cache's share of the app's memory. */
        public void setMemCacheSizePercent(float percent) {
            // The result is in KB: 0.25 of a 64 MB heap is 67108864 x 0.25 / 1024 = 16384.
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }
}
