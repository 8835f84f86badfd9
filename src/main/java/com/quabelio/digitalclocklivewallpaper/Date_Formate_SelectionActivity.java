/*
 * Renders every date pattern on today's date, so the user picks by example rather than by pattern
 * text, and marks the stored position. onCreate must run before any static helper, because it sets
 * current, formats and txtPreview, which refreshPreview and onAdDismissed read without checks.
 * Each row bind reads the stored position again, so redrawing the list is all it takes to move the
 * mark.
 */
package com.quabelio.digitalclocklivewallpaper;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.quabelio.digitalclocklivewallpaper.util.ClockPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date format screen. Each row of the list shows today's date in one of the date_formats, the
 * stored one marked; DateFormatItemListener stores the tapped row's position. Back goes through
 * the interstitial when one is loaded, and DateFormatAdListener then closes the screen.
 */
public class Date_Formate_SelectionActivity extends AppCompatActivity {

    // the screen on show, for the static callbacks of the two listeners
    static Date_Formate_SelectionActivity current;
    /**
     * This screen as a Context, used by the static helpers and the adapter for preference reads.
     */
    Context context;
    ArrayAdapter<String> adapter;
    TextView txtPreview;
    private String[] formats;
    private InterstitialAd interstitialAd;

    /**
     * Builds a fresh formatter on every call in the device locale; the pattern comes from
     * date_formats and the date is the current moment.
     */
    static String formatToday(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * Shows the stored pattern applied to today; the stored position must be a valid index into
     * formats, or the array lookup throws.
     */
    static void refreshPreview() {
        current.txtPreview.setText(
                formatToday(current.formats[ClockPreferences.getDateFormat(current.context)]));
    }

    static void onAdDismissed() {
        current.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_formate_selection);
        context = this;
        // Set before refreshPreview, which reaches this screen only through current.
        current = this;
        formats = getResources().getStringArray(R.array.date_formats);
        txtPreview = (TextView) findViewById(R.id.txtPreview);
        refreshPreview();

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, formats) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView may hand back a recycled row, so both the text and the mark are
                // set again on every call.
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(formatToday(formats[position]));
                // The mark sits at the row's right end, the third of the left, top, right and
                // bottom slots.
                row.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        position == ClockPreferences.getDateFormat(context)
                                ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked, 0);
                return row;
            }
        };
        ListView list = (ListView) findViewById(R.id.listDateFormats);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new DateFormatItemListener(this));

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new DateFormatAdListener(this));
        // Loading starts now so the ad has the whole visit to become ready before back is pressed.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        // With no ad ready, back closes the screen at once; otherwise closing waits for the ad to
        // be dismissed.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            super.onBackPressed();
        }
    }
}
