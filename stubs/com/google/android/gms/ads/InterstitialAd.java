// Stand-in for the ad network's SDK, which no registry serves. A load asks no server; it finishes on
// the main looper and then calls the listener's onAdLoaded(). Showing a loaded ad shows nothing: it
// is closed at once and the listener's onAdClosed() is called.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener = new AdListener();
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * The ID is ignored; in the SDK, loadAd throws while none is set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Never reports a failure, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    /** True while a load is under way. */
    public boolean isLoading() {
        return loading;
    }

    /** True once a load has finished and the ad is not yet shown. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the ad. */
    public void show() {
        if (loaded) {
            loaded = false;
            listener.onAdClosed();
        }
    }
}
