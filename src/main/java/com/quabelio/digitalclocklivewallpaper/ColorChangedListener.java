/*
 * Mirrors each colour the picker moves to into the dialog's hex label; it only updates text and
 * saves nothing.
 */
package com.quabelio.digitalclocklivewallpaper;

import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;

final class ColorChangedListener implements ColorPicker.OnColorChangedListener {
    final SettingsActivity activity;
    final TextView hexCode;

    ColorChangedListener(SettingsActivity activity, TextView hexCode) {
        this.activity = activity;
        this.hexCode = hexCode;
    }

    /**
     * Shows the colour as #AARRGGBB, alpha first, since the dialog has an opacity bar.
     */
    @Override
    public final void onColorChanged(int color) {
        // %08X pads to eight upper-case digits and prints a negative int as its 32 unsigned bits,
        // so 0x80FF0000 reads #80FF0000 and opaque white 0xFFFFFFFF reads #FFFFFFFF.
        hexCode.setText(String.format("#%08X", color));
    }
}
