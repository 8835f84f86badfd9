/*
 * Reads and writes every clock setting in one private SharedPreferences file, opened again on each
 * call from whatever Context is passed, so the settings screens and the wallpaper service see the
 * same values. Setters use apply, which updates the in-memory values at once and writes to disk
 * later, so a get right after a set returns the new value. Each getter's default is what a fresh
 * install shows.
 */
package com.quabelio.digitalclocklivewallpaper.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The clock's settings, shared by the settings screens and the wallpaper. The date format is a
 * position in the date_formats array.
 */
public class ClockPreferences {

    /**
     * Same name and mode on every call, so every Context in the app reaches the same file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("clock_settings", Context.MODE_PRIVATE);
    }

    public static int getColor(Context context) {
        // Opaque white by default.
        return prefs(context).getInt("color", 0xFFFFFFFF);
    }

    public static void setColor(Context context, int color) {
        prefs(context).edit().putInt("color", color).apply();
    }

    public static int getSize(Context context) {
        // The default 30 is the middle of the 0 to 60 range the size bar offers.
        return prefs(context).getInt("size", 30);
    }

    public static void setSize(Context context, int size) {
        prefs(context).edit().putInt("size", size).apply();
    }

    public static int getDateFormat(Context context) {
        // The default 0 picks the first pattern in date_formats.
        return prefs(context).getInt("date_format", 0);
    }

    public static void setDateFormat(Context context, int dateFormat) {
        prefs(context).edit().putInt("date_format", dateFormat).apply();
    }

    public static boolean isTimeFormat24(Context context) {
        // The defaults here and below are 12-hour time, no seconds, date and weekday shown, and no
        // glow.
        return prefs(context).getBoolean("time_format_24", false);
    }

    public static void setTimeFormat24(Context context, boolean value) {
        prefs(context).edit().putBoolean("time_format_24", value).apply();
    }

    public static boolean isShowSeconds(Context context) {
        return prefs(context).getBoolean("show_seconds", false);
    }

    public static void setShowSeconds(Context context, boolean value) {
        prefs(context).edit().putBoolean("show_seconds", value).apply();
    }

    public static boolean isDateShown(Context context) {
        return prefs(context).getBoolean("date_shown", true);
    }

    public static void setDateShown(Context context, boolean value) {
        prefs(context).edit().putBoolean("date_shown", value).apply();
    }

    public static boolean isDayOfWeekShown(Context context) {
        return prefs(context).getBoolean("day_of_week_shown", true);
    }

    public static void setDayOfWeekShown(Context context, boolean value) {
        prefs(context).edit().putBoolean("day_of_week_shown", value).apply();
    }

    public static boolean isGlowShown(Context context) {
        return prefs(context).getBoolean("glow_shown", false);
    }

    public static void setGlowShown(Context context, boolean value) {
        prefs(context).edit().putBoolean("glow_shown", value).apply();
    }
}
