/*
 * Adds one ImageGridFragment to the content view after turning on strict mode, and adds it only
 * when no fragment with this tag exists yet.
 */
package com.example.android.bitmapfun.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.example.android.bitmapfun.util.Utils;

public class ImageGridActivity extends FragmentActivity {
    private static final String TAG = "ImageGridActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.enableStrictMode();
        super.onCreate(savedInstanceState);

        // After a restart the fragment manager restores the earlier fragment under TAG, so this
        // check keeps a second grid from being stacked on top.
        if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(android.R.id.content, new ImageGridFragment(), TAG);
            ft.commit();
        }
    }

}
