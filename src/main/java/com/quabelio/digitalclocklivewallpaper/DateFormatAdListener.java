/*
 * Ad listener for the date-format screen that handles only the close event, while every other
 * callback keeps AdListener's default; the close handler is static, so it is reached through the
 * class rather than the stored activity.
 */
package com.quabelio.digitalclocklivewallpaper;

import com.google.android.gms.ads.AdListener;

class DateFormatAdListener extends AdListener {
    final Date_Formate_SelectionActivity activity;

    DateFormatAdListener(Date_Formate_SelectionActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * onAdClosed() forwards to the static Date_Formate_SelectionActivity.onAdDismissed().
     */
    @Override
    public void onAdClosed() {
        Date_Formate_SelectionActivity.onAdDismissed();
    }
}
