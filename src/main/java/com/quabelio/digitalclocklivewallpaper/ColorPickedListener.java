/*
 * Runs when the colour dialog's OK button is pressed: it reads the picker's colour at that moment
 * and writes it to ClockPreferences, which the wallpaper reads again on its next frame.
 */
package com.quabelio.digitalclocklivewallpaper;

import android.content.DialogInterface;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.quabelio.digitalclocklivewallpaper.util.ClockPreferences;

final class ColorPickedListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;
    final ColorPicker picker;

    ColorPickedListener(SettingsActivity activity, ColorPicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

    /**
     * OK saves the picker's colour.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ClockPreferences.setColor(activity.context, picker.getColor());
    }
}
