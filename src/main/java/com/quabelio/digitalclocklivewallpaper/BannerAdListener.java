package com.quabelio.digitalclocklivewallpaper;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {
    final Start_Activity activity;

    BannerAdListener(Start_Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
    }

    /**
     * onAdLoaded() calls the default first, then shows the banner. onAdFailedToLoad only defers to
     * the default.
     */
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.bannerAdView.setVisibility(View.VISIBLE);
    }
}
