/*
 * Launcher screen that shows the splash layout and, after a fixed delay, hands over to
 * SplashNavigator on the main thread.
 */
package com.quabelio.digitalclocklivewallpaper;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher screen. Shows the app's name, then SplashNavigator opens Start_Activity.
 */
public class Splash_Screen_Activity extends AppCompatActivity {

    /**
     * Three seconds; the tests idle the looper for five to get past it.
     */
    static final int SPLASH_DELAY_MILLIS = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        new Handler().postDelayed(new SplashNavigator(this), SPLASH_DELAY_MILLIS);
    }
}
