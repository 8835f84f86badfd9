/*
 * Falls back to the system's full list of live wallpapers and closes straight away, leaving only
 * that list on screen.
 */
package com.quabelio.digitalclocklivewallpaper;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Opened when the chooser for this one wallpaper can't be found: opens the system's list of live
 * wallpapers, where the user picks this one, and closes.
 */
public class SetWallpaper_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
        } catch (ActivityNotFoundException e) {
            // With no list either, the trace is printed and the screen still closes, so nothing is
            // shown.
            e.printStackTrace();
        }
        finish();
    }
}
