/*
 * Runnable that leaves the splash screen by starting Start_Activity and then finishing the splash
 * activity, so back does not return to it.
 */
package com.quabelio.digitalclocklivewallpaper;

import android.content.Intent;

class SplashNavigator implements Runnable {
    final Splash_Screen_Activity activity;

    SplashNavigator(Splash_Screen_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent i = new Intent(activity.getApplicationContext(), Start_Activity.class);
        activity.startActivity(i);
        activity.finish();
    }
}
