/*
 * Runs the clock settings screen. Row clicks flip boolean options in ClockPreferences and mirror
 * them in checkbox images or preview text, open a colour dialog or start the date-format screen,
 * while a seek bar writes the clock size. onCreate first reads every stored value into the views,
 * then applies one asset font to the labels and sets up the toolbar, banner and interstitial.
 * Switching seconds, glow, 24-hour time or day of week on stores a code in pendingMode and calls
 * showInterstitialAd. handlePendingMode then runs at once, or after SettingsAdListener reports the
 * ad closed, and the next ad is requested.
 */
package com.quabelio.digitalclocklivewallpaper;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.quabelio.digitalclocklivewallpaper.util.CheckableRelativeLayout;
import com.quabelio.digitalclocklivewallpaper.util.ClockPreferences;

/**
 * Registered as the click listener of all eight setting rows in onCreate; the pendingMode values
 * it sets are 1 for seconds or glow, 2 for 24-hour time and 3 for day of week.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    // option last switched on before the interstitial was shown
    int pendingMode;
    /**
     * Row containers looked up in onCreate; each one sends its clicks to onClick, which dispatches
     * on the view id.
     */
    CheckableRelativeLayout layoutColor;
    CheckableRelativeLayout layoutSize;
    CheckableRelativeLayout layoutDateFormat;
    CheckableRelativeLayout layoutTimeFormat;
    CheckableRelativeLayout layoutShowSeconds;
    CheckableRelativeLayout layoutDate;
    CheckableRelativeLayout layoutDayOfWeek;
    CheckableRelativeLayout layoutGlow;
    /**
     * Checkbox images whose drawable mirrors the matching boolean in ClockPreferences, set in
     * onCreate and swapped in onClick.
     */
    ImageView imgTimeFormat;
    ImageView imgShowSeconds;
    ImageView imgDate;
    ImageView imgDayOfWeek;
    ImageView imgGlow;
    /**
     * Set to this at the start of onCreate and passed to every ClockPreferences call, including
     * the one in SizeSeekListener.
     */
    Context context;
    /**
     * Preview of the time format, showing 13:00 for 24-hour mode or 1:00 AM otherwise.
     */
    TextView txtTimeFormat;
    SeekBar seekBarSize;
    /**
     * Created in onCreate before its first load; it is null until then, which showInterstitialAd
     * checks for.
     */
    private InterstitialAd interstitialAd;
    /**
     * Loaded only when isNetworkAvailable() was true in onCreate, and destroyed in onDestroy.
     */
    private AdView bannerAdView;

    /**
     * Builds and sends a request only when neither isLoading() nor isLoaded() returns true. It is
     * called once from onCreate and again from SettingsAdListener after each onAdClosed() callback.
     */
    final void loadInterstitialAd() {
        // The guard keeps onCreate and each close callback from stacking a second request on top
        // of one still loading or an ad not yet shown.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Reached either directly from showInterstitialAd or from SettingsAdListener.onAdClosed(). Any
     * exception is printed and swallowed, so nothing propagates back into the ad callback.
     */
    final void handlePendingMode() {
        try {
            // pendingMode 1 and 2 take the first branch and 3 the second; any other value, such as
            // the initial 0, matches neither.
            if (pendingMode == 1 || pendingMode == 2) {
                // don't do anything
            } else if (pendingMode == 3) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from onCreate, after the network check has made the banner visible.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
    }

    /**
     * When the ad exists and isLoaded() is true, show() is called and handlePendingMode waits for
     * SettingsAdListener.onAdClosed(). Otherwise it runs at once. The null check covers a click
     * before onCreate has created the ad.
     */
    private void showInterstitialAd() {
        if (null != interstitialAd && interstitialAd.isLoaded()) {
            // The preference and checkbox were already updated in onClick before this call, so
            // showing the ad never delays the setting itself.
            interstitialAd.show();
        } else {
            handlePendingMode();
        }
    }

    /**
     * Dispatches on the clicked row's id. Boolean rows read the current value, store the opposite
     * one and swap the checkbox image. For example, with seconds off a click shows
     * checkbox_checked, stores true, sets pendingMode to 1 and calls showInterstitialAd. Turning
     * any option off never reaches the ad path.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutColor:
                // Inflated with a null parent because the AlertDialog supplies the container once
                // setView is called.
                LayoutInflater inflater = getLayoutInflater();
                View dialoglayout = inflater
                        .inflate(R.layout.color_picker_dialog, null);

                // If inflation yields no view, the click does nothing and no dialog appears.
                if (dialoglayout != null) {
                    ColorPicker picker = (ColorPicker) dialoglayout
                            .findViewById(R.id.picker);
                    OpacityBar opacityBar = (OpacityBar) dialoglayout
                            .findViewById(R.id.opacitybar);

                    final TextView hexCode = (TextView) dialoglayout
                            .findViewById(R.id.hex_code);

                    SVBar svBar = (SVBar) dialoglayout
                            .findViewById(R.id.svbar);

                    // Each bar is stored on the picker, given the picker back and seeded with
                    // the picker's colour, so all three controls start from the same colour.
                    picker.addSVBar(svBar);

                    picker.addOpacityBar(opacityBar);

                    // Shows the saved ClockPreferences colour as the picker's old centre colour
                    // next to the colour being chosen.
                    picker.setOldCenterColor(ClockPreferences
                            .getColor(context));

                    // Colour changes are handed to ColorChangedListener together with the hex-code
                    // label found above.
                    picker.setOnColorChangedListener(new ColorChangedListener(this, hexCode));

                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            this);

                    builder.setView(dialoglayout);
                    builder.setTitle("Choose your color");
                    // Back or an outside tap dismisses the dialog just like Cancel, whose null
                    // listener only closes it without calling into this class.
                    builder.setCancelable(true);
                    builder.setNegativeButton("Cancel", null);
                    // OK is the only button with a handler: ColorPickedListener receives this
                    // activity and the picker itself rather than a colour value.
                    builder.setPositiveButton("OK", new ColorPickedListener(this, picker));

                    builder.create().show();
                }
                break;
            // Clicking the size row does nothing; the size changes only through seekBarSize and
            // SizeSeekListener.
            case R.id.layoutSize:

                break;

            // Turning seconds off never involves an ad. Turning it on records mode 1 and then
            // takes the ad path.
            case R.id.layoutShowSeconds:
                if (ClockPreferences.isShowSeconds(context)) {
                    imgShowSeconds.setImageResource(R.drawable.checkbox_unchecked);

                    ClockPreferences.setShowSeconds(context, false);
                } else {
                    imgShowSeconds.setImageResource(R.drawable.checkbox_checked);

                    ClockPreferences.setShowSeconds(context, true);
                    // Set before showInterstitialAd so handlePendingMode sees mode 1 whether it
                    // runs now or after the ad closes.
                    pendingMode = 1;
                    showInterstitialAd();

                }
                break;
            // The date row toggles in both directions without touching pendingMode or showing an
            // ad.
            case R.id.layoutDate:
                if (ClockPreferences.isDateShown(context)) {
                    imgDate.setImageResource(R.drawable.checkbox_unchecked);

                    ClockPreferences.setDateShown(context, false);
                } else {
                    imgDate.setImageResource(R.drawable.checkbox_checked);
                    ClockPreferences.setDateShown(context, true);

                }
                break;
            // Switching day of week on records mode 3 before the ad path; switching it off only
            // updates the image and the preference.
            case R.id.layoutDayofweek:
                if (ClockPreferences.isDayOfWeekShown(context)) {
                    imgDayOfWeek.setImageResource(R.drawable.checkbox_unchecked);

                    ClockPreferences.setDayOfWeekShown(context, false);
                } else {
                    imgDayOfWeek.setImageResource(R.drawable.checkbox_checked);

                    ClockPreferences.setDayOfWeekShown(context, true);

                    pendingMode = 3;
                    showInterstitialAd();

                }
                break;
            // Glow shares mode 1 with seconds, so handlePendingMode cannot tell which of the two
            // was switched on.
            case R.id.layoutGlow:
                if (ClockPreferences.isGlowShown(context)) {
                    imgGlow.setImageResource(R.drawable.checkbox_unchecked);

                    ClockPreferences.setGlowShown(context, false);
                } else {
                    imgGlow.setImageResource(R.drawable.checkbox_checked);

                    ClockPreferences.setGlowShown(context, true);
                    pendingMode = 1;
                    showInterstitialAd();

                }
                break;
            // Opens Date_Formate_SelectionActivity on top of this screen; a start failure is
            // printed and the settings screen stays as it is.
            case R.id.layoutDateformat:

                try {
                    Intent intent = new Intent(this,
                            Date_Formate_SelectionActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.layoutTimeformat:
                // The preview text changes with the checkbox: checked gives 13:00, unchecked gives
                // 1:00 AM. Switching 24-hour time on sets mode 2 and may show an ad.
                if (ClockPreferences.isTimeFormat24(context)) {
                    imgTimeFormat.setImageResource(R.drawable.checkbox_unchecked);
                    txtTimeFormat.setText("1:00 AM");
                    ClockPreferences.setTimeFormat24(context, false);
                } else {
                    imgTimeFormat.setImageResource(R.drawable.checkbox_checked);
                    txtTimeFormat.setText("13:00");
                    ClockPreferences.setTimeFormat24(context, true);
                    pendingMode = 2;
                    showInterstitialAd();

                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before every findViewById below, and context is set before the
        // first ClockPreferences read.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingsactivity);
        context = this;
        layoutColor = (CheckableRelativeLayout) findViewById(R.id.layoutColor);
        layoutSize = (CheckableRelativeLayout) findViewById(R.id.layoutSize);
        layoutDateFormat = (CheckableRelativeLayout) findViewById(R.id.layoutDateformat);
        layoutTimeFormat = (CheckableRelativeLayout) findViewById(R.id.layoutTimeformat);
        layoutShowSeconds = (CheckableRelativeLayout) findViewById(R.id.layoutShowSeconds);
        layoutDate = (CheckableRelativeLayout) findViewById(R.id.layoutDate);
        layoutDayOfWeek = (CheckableRelativeLayout) findViewById(R.id.layoutDayofweek);
        layoutGlow = (CheckableRelativeLayout) findViewById(R.id.layoutGlow);

        // All eight rows share this activity as their listener, so the switch in onClick is the
        // only place row clicks are handled.
        layoutColor.setOnClickListener(this);
        layoutSize.setOnClickListener(this);
        layoutDateFormat.setOnClickListener(this);
        layoutTimeFormat.setOnClickListener(this);
        layoutShowSeconds.setOnClickListener(this);
        layoutDate.setOnClickListener(this);
        layoutDayOfWeek.setOnClickListener(this);
        layoutGlow.setOnClickListener(this);

        imgTimeFormat = (ImageView) findViewById(R.id.imgTimeformat);
        imgShowSeconds = (ImageView) findViewById(R.id.imgShowSeconds);
        imgDate = (ImageView) findViewById(R.id.imgDate);
        imgDayOfWeek = (ImageView) findViewById(R.id.imgDayofweek);
        imgGlow = (ImageView) findViewById(R.id.imgGlow);
        txtTimeFormat = (TextView) findViewById(R.id.txtTimeformat1);

        // Each checkbox and the time preview start from the stored values, so the first click in
        // onClick flips exactly what the screen shows.
        if (ClockPreferences.isTimeFormat24(context)) {
            imgTimeFormat.setImageResource(R.drawable.checkbox_checked);
            txtTimeFormat.setText("13:00");
        } else {
            imgTimeFormat.setImageResource(R.drawable.checkbox_unchecked);
            txtTimeFormat.setText("1:00 AM");
        }

        if (ClockPreferences.isShowSeconds(context)) {
            imgShowSeconds.setImageResource(R.drawable.checkbox_checked);
        } else {
            imgShowSeconds.setImageResource(R.drawable.checkbox_unchecked);
        }

        if (ClockPreferences.isDateShown(context)) {
            imgDate.setImageResource(R.drawable.checkbox_checked);
        } else {
            imgDate.setImageResource(R.drawable.checkbox_unchecked);
        }

        if (ClockPreferences.isDayOfWeekShown(context)) {
            imgDayOfWeek.setImageResource(R.drawable.checkbox_checked);
        } else {
            imgDayOfWeek.setImageResource(R.drawable.checkbox_unchecked);
        }

        if (ClockPreferences.isGlowShown(context)) {
            imgGlow.setImageResource(R.drawable.checkbox_checked);
        } else {
            imgGlow.setImageResource(R.drawable.checkbox_unchecked);
        }

        // One typeface, loaded from the asset named in AppConstants, is shared by every label
        // below and by the time-format preview.
        Typeface tf = Typeface.createFromAsset(getApplication()
                .getAssets(), AppConstants.fontFileName);

        TextView text1 = (TextView) findViewById(R.id.txtColor);
        text1.setTypeface(tf);

        text1 = (TextView) findViewById(R.id.txtColor1);
        text1.setTypeface(tf);

        text1 = (TextView) findViewById(R.id.txtSize);
        text1.setTypeface(tf);

        text1 = (TextView) findViewById(R.id.txtSize1);
        text1.setTypeface(tf);

        text1 = (TextView) findViewById(R.id.txtSmall);
        text1.setTypeface(tf);

        text1 = (TextView) findViewById(R.id.txtLarge);
        text1.setTypeface(tf);

        text1 = (TextView) findViewById(R.id.txtShowSeconds);
        text1.setTypeface(tf);

        text1 = (TextView) findViewById(R.id.txtShowSeconds1);
        text1.setTypeface(tf);

        text1 = (TextView) findViewById(R.id.txtDate);
        text1.setTypeface(tf);

        text1 = (TextView) findViewById(R.id.txtDate1);
        text1.setTypeface(tf);

        text1 = (TextView) findViewById(R.id.txtDayofweek);
        text1.setTypeface(tf);

        text1 = (TextView) findViewById(R.id.txtDayofweek1);
        text1.setTypeface(tf);

        text1 = (TextView) findViewById(R.id.txtGlow);
        text1.setTypeface(tf);

        text1 = (TextView) findViewById(R.id.txtGlow1);
        text1.setTypeface(tf);

        text1 = (TextView) findViewById(R.id.txtDateformat);
        text1.setTypeface(tf);

        text1 = (TextView) findViewById(R.id.txtDateformat1);
        text1.setTypeface(tf);

        text1 = (TextView) findViewById(R.id.txtTimeformat);
        text1.setTypeface(tf);

        txtTimeFormat.setTypeface(tf);

        // Progress is set from the stored size and the maximum set to 60 before the listener is
        // attached, so neither call writes back to ClockPreferences.
        seekBarSize = (SeekBar) findViewById(R.id.seekBar1);
        seekBarSize.setProgress(ClockPreferences.getSize(context));
        seekBarSize.setMax(60);
        seekBarSize.setOnSeekBarChangeListener(new SizeSeekListener(this));

        bannerAdView = (AdView) findViewById(R.id.ad_view);
        // The banner is requested only when a network is active or connecting; otherwise GONE
        // removes it from the layout so it takes no space.
        if (isNetworkAvailable()) {
            bannerAdView.setVisibility(View.VISIBLE);
            loadBannerAd();
        } else {
            bannerAdView.setVisibility(View.GONE);
        }

        // The toolbar becomes the action bar and its built-in title is then cleared; the
        // toolbar_title view inside it gets the asset font, which is loaded here a second time.
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.app_name);
        TextView tcTxtView = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        Typeface tfTollbar = Typeface.createFromAsset(getAssets(), AppConstants.fontFileName);
        tcTxtView.setTypeface(tfTollbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(null);

        ActionBar ab = getSupportActionBar();
        // Shows the up arrow; onOptionsItemSelected turns its android.R.id.home click into a
        // return to Start_Activity.
        ab.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ab.setElevation(25f);
        }

        // The interstitial is built last, and its listener is attached before the first load, so
        // any close of this ad reaches SettingsAdListener, which reloads it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new SettingsAdListener(this));
        loadInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner before super.onDestroy(); bannerAdView is assigned in onCreate
        // whether or not a banner was requested.
        bannerAdView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up starts Start_Activity with FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an
        // existing instance in the task, then finishes this screen; true is returned without
        // calling super.
        if (item.getItemId() == android.R.id.home) {

            try {
                Intent intent = new Intent(this, Start_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (item.getItemId() == R.id.share_app) {
            // The shared text is shareText followed directly by rateAppUrl, sent as plain text to
            // an app that accepts ACTION_SEND.
            String shareApp = AppConstants.shareText
                    + AppConstants.rateAppUrl;
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareApp);
            startActivity(sendIntent);
        } else if (item.getItemId() == R.id.moreapp) {
            // If no app can view the developer URL, ActivityNotFoundException is caught and a long
            // toast is shown.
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

        // Share, more apps, rate and any other item also reach the default handling in super.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns false when there is no active network, which covers a null from
     * getActiveNetworkInfo(); a connecting network counts as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
