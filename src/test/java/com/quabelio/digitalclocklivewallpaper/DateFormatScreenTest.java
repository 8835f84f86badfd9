/*
 * Checks the date format screen end to end: reached from settings, each row shows today's date in
 * its pattern with a mark on the stored one, a tap moves the stored position, the mark and the
 * preview together, and back ends with the screen finishing.
 */
package com.quabelio.digitalclocklivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.quabelio.digitalclocklivewallpaper.util.ClockPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DateFormatScreenTest {

    /**
     * Formats the same way the screen does, so both sides of each comparison use the same default
     * locale and clock.
     */
    static String today(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static void assertRows(ListView list, String[] formats, int chosen) {
        for (int i = 0; i < formats.length; i++) {
            // A null convertView makes the adapter inflate a fresh row for each position.
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            assertEquals(today(formats[i]), row.getText().toString());
            // Index 2 of the compound drawables is the right-hand one, where the screen puts the
            // mark.
            assertEquals(i == chosen ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked,
                    shadowOf(row.getCompoundDrawables()[2]).getCreatedFromResId());
        }
    }

    @Test
    public void tapStoresRowMovesMarkAndPreviewThenBackLeavesThroughAd() throws Exception {
        Activity settings = SettingsScreenTest.settings();
        settings.findViewById(R.id.layoutDateformat).performClick();
        Activity screen = StartApp.launch(shadowOf(settings).getNextStartedActivity());
        String[] formats = screen.getResources().getStringArray(R.array.date_formats);
        ListView list = screen.findViewById(R.id.listDateFormats);
        TextView preview = screen.findViewById(R.id.txtPreview);
        assertRows(list, formats, 0);
        assertEquals(today(formats[0]), preview.getText().toString());

        // Picking 4 and then 2 checks that the mark can move back up the list, not only down.
        for (int position : new int[] {4, 2}) {
            list.performItemClick(null, position, position);
            assertEquals(position, ClockPreferences.getDateFormat(screen));
            assertRows(list, formats, position);
            assertEquals(today(formats[position]), preview.getText().toString());
        }

        assertFalse(screen.isFinishing());
        // Whether or not an interstitial was loaded, back must end with the screen finishing.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
