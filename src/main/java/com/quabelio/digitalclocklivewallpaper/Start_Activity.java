/*
 * Runs the main screen: its onClick dispatch leads to the store rating page, to wallpaper setup or
 * to SettingsActivity, and the action-bar menu shares the app or opens store pages. onCreate may
 * request runtime permissions, chooses where wallpaperTempFile lives, builds the interstitial with
 * StartAdListener, sets up the toolbar and requests a banner whose BannerAdListener shows it once
 * loaded. Wallpaper setup goes through showAdThenSetWallpaper. A loaded ad is shown first, and
 * launchLiveWallpaperPicker then runs from its close callback. With no loaded ad, the picker runs
 * at once.
 */
package com.quabelio.digitalclocklivewallpaper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class Start_Activity extends AppCompatActivity {

    /**
     * Package-visible so BannerAdListener can make it visible once an ad loads.
     */
    AdView bannerAdView;
    /**
     * Points to temp_photo.jpg on external storage when it is mounted, and otherwise to the app's
     * private files directory.
     */
    File wallpaperTempFile;
    /**
     * Created in onCreate; showAdThenSetWallpaper checks it for null before use.
     */
    private InterstitialAd interstitialAd;

    /**
     * Same guard as in SettingsActivity: a request goes out only when neither isLoading() nor
     * isLoaded() returns true.
     */
    private void loadInterstitialAd() {
        // Called from onCreate after the listener has been attached.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Opens the system live-wallpaper chooser with MyWallpaperService preselected as the
     * component. Without that chooser SetWallpaper_Activity opens instead; any other exception is
     * printed and dropped.
     */
    final void launchLiveWallpaperPicker() {
        try {
            // EXTRA_LIVE_WALLPAPER_COMPONENT names MyWallpaperService, so the chooser opens on
            // this app's wallpaper rather than on the full list.
            final Intent i = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(this, MyWallpaperService.class));
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(this, SetWallpaper_Activity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When isLoaded() is true, show() is called and StartAdListener.onAdClosed() opens the chooser
     * afterwards. Otherwise the chooser opens straight away.
     */
    private void showAdThenSetWallpaper() {
        if (null != interstitialAd && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            launchLiveWallpaperPicker();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("InlinedApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtRateApp:

                // The inner catch turns a missing store app into a long toast; the outer catches
                // print the listed errors and any other Exception, most specific type first.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.rateAppUrl));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                    }
                } catch (NumberFormatException exb) {
                    exb.printStackTrace();
                } catch (NoSuchMethodError err) {
                    err.printStackTrace();
                } catch (IllegalArgumentException iarg) {
                    iarg.printStackTrace();
                } catch (NullPointerException npi) {
                    npi.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.txtSetWallpaper:

                try {
                    // If ActivityNotFoundException still reaches this point, SetWallpaper_Activity
                    // is started, the same fallback launchLiveWallpaperPicker uses.
                    showAdThenSetWallpaper();
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(
                            Start_Activity.this,
                            SetWallpaper_Activity.class));
                }
                break;
            case R.id.txtSettings:
                try {
                    // Opens the settings screen; a start failure is only printed.
                    Intent intent = new Intent(this, SettingsActivity.class);
                    startActivity(intent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    //Overriden method to create main activity's views
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and above, a denied CAMERA permission triggers one request for all three
        // permissions with code 101. If camera is already granted, nothing is asked, even when the
        // storage permissions are not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permission = new String[3];
            permission[0] = Manifest.permission.CAMERA;
            permission[1] = Manifest.permission.READ_EXTERNAL_STORAGE;
            permission[2] = Manifest.permission.WRITE_EXTERNAL_STORAGE;

            int camerapermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (camerapermission == PackageManager.PERMISSION_DENIED) {
                requestPermissions(permission, 101);
            }
        }

        // Set the content view
        setContentView(R.layout.startactivity);


        // With storage mounted, the file is temp_photo.jpg in the external storage root; any other
        // state, read-only included, falls back to getFilesDir().
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            wallpaperTempFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            wallpaperTempFile = new File(getFilesDir(), "temp_photo.jpg");
        }

        // The listener is attached before the first load so StartAdListener receives the close of
        // any ad this object shows.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new StartAdListener(this));
        loadInterstitialAd();

        // Same toolbar setup as the settings screen, except that the up arrow is hidden here.
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.app_name);
        TextView tcTxtView = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        Typeface tfTollbar = Typeface.createFromAsset(getAssets(), AppConstants.fontFileName);
        tcTxtView.setTypeface(tfTollbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(null);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ab.setElevation(25f);
        }

        // Unlike the settings screen, the banner is requested here without a network check.
        // BannerAdListener.onAdLoaded() makes the view visible.
        bannerAdView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new BannerAdListener(this));
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner before the activity itself is torn down.
        bannerAdView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    //Overriden method to handle action bar menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // There is no home branch here, as the up arrow is disabled in onCreate; share, more apps
        // and rate match the settings screen and then reach super.
        if (item.getItemId() == R.id.share_app) {
            String shareApp = AppConstants.shareText
                    + AppConstants.rateAppUrl;
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareApp);
            startActivity(sendIntent);

        } else if (item.getItemId() == R.id.moreapp) {
            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(AppConstants.developerUrl));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }

        } else if (item.getItemId() == R.id.rate_us) {
            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(AppConstants.rateAppUrl));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
