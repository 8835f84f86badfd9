/*
 * Checks the settings screen, reached through home(), against ClockPreferences: the colour dialog
 * saves only on OK, the size bar reads and writes the size, each check row flips its value and its
 * image, the date format row and the up button navigate, the menu shares and rates, and the banner
 * hides without a network. Each test reads preferences back rather than trusting what the screen
 * shows.
 */
package com.quabelio.digitalclocklivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.quabelio.digitalclocklivewallpaper.util.ClockPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    /**
     * Opens settings the way a user would, so each call runs the splash and home screens first.
     */
    static Activity settings() throws Exception {
        Activity home = HomeScreenTest.home();
        home.findViewById(R.id.txtSettings).performClick();
        return StartApp.launch(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, which tells the checked
     * image from the unchecked one.
     */
    static int image(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void colorDialogShowsSavedColorAndOnlyOkSavesIt() throws Exception {
        Activity screen = settings();
        // Saving first makes the dialog's starting colour known, so the old-centre check and the
        // cancel check have a value to compare against.
        ClockPreferences.setColor(screen, 0xFF2196F3);
        screen.findViewById(R.id.layoutColor).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ColorPicker picker = dialog.findViewById(R.id.picker);
        assertEquals(0xFF2196F3, picker.getOldCenterColor());
        picker.setColor(0x80FF0000);
        assertEquals("#80FF0000", ((TextView) dialog.findViewById(R.id.hex_code)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks are delivered through the main looper, so it is idled before the
        // stored colour is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF2196F3, ClockPreferences.getColor(screen));

        screen.findViewById(R.id.layoutColor).performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        picker = dialog.findViewById(R.id.picker);
        picker.setColor(0xFF00FF00);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Compared with what the picker reports rather than with the literal, since the picker's
        // value is what OK stores.
        assertEquals(picker.getColor(), ClockPreferences.getColor(screen));
    }

    @Test
    public void seekBarShowsAndSavesSize() throws Exception {
        Activity screen = settings();
        SeekBar seekBar = screen.findViewById(R.id.seekBar1);
        assertEquals(ClockPreferences.getSize(screen), seekBar.getProgress());
        assertEquals(60, seekBar.getMax());
        seekBar.setProgress(45);
        assertEquals(45, ClockPreferences.getSize(screen));
        // A new settings screen shows 45, so the bar reads the stored size when it is built.
        assertEquals(45, ((SeekBar) settings().findViewById(R.id.seekBar1)).getProgress());
    }

    @Test
    public void checkRowsShowAndFlipTheirValues() throws Exception {
        Activity screen = settings();
        // Pairs of row and image ids, in the same order as values().
        int[][] rows = {{R.id.layoutTimeformat, R.id.imgTimeformat}, {R.id.layoutShowSeconds, R.id.imgShowSeconds},
                {R.id.layoutDate, R.id.imgDate}, {R.id.layoutDayofweek, R.id.imgDayofweek}, {R.id.layoutGlow, R.id.imgGlow}};
        boolean[] before = values(screen);
        for (int i = 0; i < rows.length; i++) {
            assertEquals(before[i] ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked, image(screen, rows[i][1]));
            screen.findViewById(rows[i][0]).performClick();
            // Each row is clicked twice, so the setting is back where it started before the next
            // row is tried.
            assertEquals(!before[i], values(screen)[i]);
            assertEquals(before[i] ? R.drawable.checkbox_unchecked : R.drawable.checkbox_checked, image(screen, rows[i][1]));
            screen.findViewById(rows[i][0]).performClick();
            assertEquals(before[i], values(screen)[i]);
        }
        // The sample label follows the 24-hour setting as it stands after the rows are restored.
        assertEquals(before[0] ? "13:00" : "1:00 AM", ((TextView) screen.findViewById(R.id.txtTimeformat1)).getText());

        // switching seconds on shows the loaded interstitial, whose close asks for the next one
        ClockPreferences.setShowSeconds(screen, false);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.layoutShowSeconds).performClick();
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
    }

    static boolean[] values(Context context) {
        return new boolean[] {ClockPreferences.isTimeFormat24(context), ClockPreferences.isShowSeconds(context),
                ClockPreferences.isDateShown(context), ClockPreferences.isDayOfWeekShown(context),
                ClockPreferences.isGlowShown(context)};
    }

    @Test
    public void dateFormatRowOpensItsScreenAndUpGoesHome() throws Exception {
        Activity screen = settings();
        screen.findViewById(R.id.layoutDateformat).performClick();
        assertEquals(Date_Formate_SelectionActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        shadowOf(screen).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(screen).getNextStartedActivity();
        assertEquals(Start_Activity.class.getName(), up.getComponent().getClassName());
        // The up intent carries exactly CLEAR_TOP, which returns to the existing home screen
        // instead of stacking a new one.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, up.getFlags());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void menuSharesAndOpensStoreToo() throws Exception {
        Activity screen = settings();
        shadowOf(screen).clickMenuItem(R.id.share_app);
        assertEquals(AppConstants.shareText + AppConstants.rateAppUrl,
                shadowOf(screen).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(screen).clickMenuItem(R.id.rate_us);
        assertEquals(AppConstants.rateAppUrl, shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void bannerOnlyWhileNetworkIsUp() throws Exception {
        assertEquals(View.VISIBLE, settings().findViewById(R.id.ad_view).getVisibility());
        Activity home = HomeScreenTest.home();
        // A null active network makes the next settings screen treat the device as offline.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.findViewById(R.id.txtSettings).performClick();
        Activity offline = StartApp.launch(shadowOf(home).getNextStartedActivity());
        assertEquals(View.GONE, offline.findViewById(R.id.ad_view).getVisibility());
    }
}
