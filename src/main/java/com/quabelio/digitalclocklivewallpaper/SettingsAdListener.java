/*
 * When the settings interstitial closes, this runs the pending-mode step first and then requests a
 * fresh ad for the next toggle.
 */
package com.quabelio.digitalclocklivewallpaper;

import com.google.android.gms.ads.AdListener;

class SettingsAdListener extends AdListener {
    final SettingsActivity activity;

    SettingsAdListener(SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.handlePendingMode();
        activity.loadInterstitialAd();
    }
}
