/*
 * Handles a tap in the date-format list by storing the row position as the date format in
 * ClockPreferences, then refreshing the static preview and calling notifyDataSetChanged so the
 * list rebinds its rows with the new choice.
 */
package com.quabelio.digitalclocklivewallpaper;

import android.view.View;
import android.widget.AdapterView;

import com.quabelio.digitalclocklivewallpaper.util.ClockPreferences;

final class DateFormatItemListener implements AdapterView.OnItemClickListener {
    final Date_Formate_SelectionActivity activity;

    DateFormatItemListener(Date_Formate_SelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClockPreferences.setDateFormat(activity.context, position);
        Date_Formate_SelectionActivity.refreshPreview();
        activity.adapter.notifyDataSetChanged();
    }
}
