/*
 * Drives the home screen from a real launch: home() starts the launcher activity, waits past the
 * splash delay and starts whatever the splash opened, and every other test builds on it. The tests
 * cover the permission request, the set-wallpaper path through the interstitial and its fallbacks,
 * the settings button, store and share links with the toast shown when no store app exists, the
 * banner, and the screen that opens the live wallpaper list.
 */
package com.quabelio.digitalclocklivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Five seconds of idle time outruns the splash's three-second delay, so getNextStartedActivity
     * returns the intent for the home screen.
     */
    static Activity home() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = StartApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return StartApp.launch(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void launcherSplashOpensHomeAndFinishes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = StartApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(splash instanceof Splash_Screen_Activity);
        // Before the delay runs out, nothing has been started.
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Start_Activity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeAsksForPermissionsOnlyWhileCameraIsDenied() throws Exception {
        ShadowActivity.PermissionsRequest request = shadowOf(home()).getLastRequestedPermission();
        // The request code and the number of requested permissions are checked exactly as the home
        // screen sends them.
        assertEquals(101, request.requestCode);
        assertEquals(3, request.requestedPermissions.length);

        // Once camera is granted, a fresh home screen requests nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertNull(shadowOf(home()).getLastRequestedPermission());
    }

    @Test
    public void setWallpaperOpensChooserThroughLoadedInterstitial() throws Exception {
        Activity home = home();
        home.findViewById(R.id.txtSetWallpaper).performClick();

        // The chooser is asked for this app's wallpaper service by component, so the user lands
        // straight on it.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(home, MyWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // the shown ad is used up: a second tap opens the chooser at once
        home.findViewById(R.id.txtSetWallpaper).performClick();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER,
                shadowOf(home).getNextStartedActivity().getAction());
        // with no chooser for one wallpaper, the screen that opens the list of them takes over
        shadowOf(home.getApplication()).checkActivities(true);
        home.findViewById(R.id.txtSetWallpaper).performClick();
        assertEquals(SetWallpaper_Activity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsButtonOpensSettings() throws Exception {
        Activity home = home();
        home.findViewById(R.id.txtSettings).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storeLinksOpenStoreOrToastWithoutIt() throws Exception {
        Activity home = home();
        home.findViewById(R.id.txtRateApp).performClick();
        assertEquals(AppConstants.rateAppUrl, shadowOf(home).getNextStartedActivity().getDataString());
        shadowOf(home).clickMenuItem(R.id.moreapp);
        assertEquals(AppConstants.developerUrl, shadowOf(home).getNextStartedActivity().getDataString());

        // The same switch as above: with no store app, rate_us falls back to a toast.
        shadowOf(home.getApplication()).checkActivities(true);
        shadowOf(home).clickMenuItem(R.id.rate_us);
        // The expected text keeps its leading space, as the screen shows it.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTextWithStoreLink() throws Exception {
        Activity home = home();
        shadowOf(home).clickMenuItem(R.id.share_app);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text is the fixed message with the store link appended directly, with no
        // separator between them.
        assertEquals(AppConstants.shareText + AppConstants.rateAppUrl, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bannerShowsOnceLoaded() throws Exception {
        // Under the test runner the banner's load completes, so the view ends up visible.
        assertEquals(View.VISIBLE, home().findViewById(R.id.ad_view).getVisibility());
    }

    @Test
    public void setWallpaperScreenOpensLiveWallpaperListAndCloses() throws Exception {
        // Launched directly rather than through the missing-chooser path, to check that it opens
        // the list and closes at once.
        Activity screen = StartApp.launch(new Intent(home(), SetWallpaper_Activity.class));
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER,
                shadowOf(screen).getNextStartedActivity().getAction());
        assertTrue(screen.isFinishing());
    }
}
