/*
 * Links the main screen's interstitial to wallpaper setup, so after the ad is dismissed the user
 * continues just as if no ad had been shown.
 */
package com.quabelio.digitalclocklivewallpaper;

import com.google.android.gms.ads.AdListener;

class StartAdListener extends AdListener {
    final Start_Activity activity;

    StartAdListener(Start_Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Opens the wallpaper chooser when onAdClosed() fires.
     */
    @Override
    public void onAdClosed() {
        activity.launchLiveWallpaperPicker();
    }
}
