package com.dallaro.removeduplicate.Ads;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

/**
 * Base activity of the screens. Stand-in for an ad service: there is none here, so showAdd adds
 * no view and uses no network; the screens' ad containers stay empty.
 */
public class AdIntegration extends AppCompatActivity {

    /**
     * Each screen calls this right after setContentView with its own adLayout. The body is empty,
     * so no argument has any effect.
     */
    public void showAdd(Activity activity, LinearLayout adLayout, boolean interstitial) {
    }
}
