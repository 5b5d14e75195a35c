/*
 * Downloads one image URL off the UI thread and sets the decoded bitmap on an ImageView, holding
 * the view only weakly so a pending download does not keep it alive.
 */
package kr.co.garriro.rightnowlocker.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

public class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
	private static final String TAG = "BitmapWorkerTask";

	private WeakReference<ImageView> ref = null;

	public BitmapWorkerTask(ImageView imageView) {
		ref = new WeakReference<ImageView>(imageView);
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		String url = params[0];
		// An empty URL, an IO error or an undecodable stream all yield null, which leaves the view
		// unchanged.
		if (StringUtils.isNotEmpty(url)) {
			InputStream in = null;
			try {
				in = new URL(url).openStream();
				return BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				Log.e(TAG, e.getMessage(), e);
			} finally {
				APIUtil.close(in);
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (ref != null && bitmap != null) {
			ImageView imageView = ref.get();
			// The view may have been collected while the download ran.
			if (imageView != null) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
