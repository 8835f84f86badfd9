/*
 * Writes every seek-bar progress change straight to ClockPreferences as the clock size, whether or
 * not the user moved it; the start and stop tracking callbacks do nothing.
 */
package com.quabelio.digitalclocklivewallpaper;

import android.widget.SeekBar;

import com.quabelio.digitalclocklivewallpaper.util.ClockPreferences;

final class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SettingsActivity activity;

    SizeSeekListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ClockPreferences.setSize(activity.context, progress);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
