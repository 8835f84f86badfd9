// Stand-in for the ad network's SDK, which no registry serves: a banner that shows nothing. A load
// asks no server; it finishes on the main looper and then calls the listener's onAdLoaded().
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener listener = new AdListener();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Never calls onAdFailedToLoad, unlike the SDK, which calls it when a load fails.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
            }
        });
    }

    /** Releases the banner: a load still under way no longer reaches the old listener. */
    public void destroy() {
        listener = new AdListener();
    }
}
