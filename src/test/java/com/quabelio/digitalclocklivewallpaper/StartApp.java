/*
 * Provides the launch helper the other tests share and a printout of the splash and home screens:
 * launch builds and resumes an activity from an intent, print walks a view tree, and start chains
 * them from the launcher intent through the splash delay.
 */
package com.quabelio.digitalclocklivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start under Robolectric, its host here; not a test. It launches the manifest's
 * launcher, lets the splash's delay run, starts the screen that the splash opens and prints what
 * that screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Resolves the activity class from the intent's explicit component, so an intent without one
     * fails here with a NullPointerException.
     */
    static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume and makes it visible before
        // get returns it.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling the main looper runs work the screen posted while starting, before the caller
        // looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Depth first: an invisible view hides its whole subtree, and only TextViews with text are
     * printed, buttons included since Button extends TextView.
     */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        System.out.println(splash.getClass().getSimpleName() + " shows:");
        print(splash.getWindow().getDecorView());
        // Five seconds is past the splash's three-second delay, so by now the splash has started
        // the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Activity home = launch(shadowOf(splash).getNextStartedActivity());
        System.out.println("then " + home.getClass().getSimpleName() + " shows (splash finishing: "
                + splash.isFinishing() + "):");
        print(home.getWindow().getDecorView());
        System.out.println("  banner ad_view visible: "
                + (home.findViewById(R.id.ad_view).getVisibility() == View.VISIBLE));
    }
}
