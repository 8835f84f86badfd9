/*
 * Static strings shared by the activities: the font asset name, the share message and the two
 * store page URLs.
 */
package com.quabelio.digitalclocklivewallpaper;

public class AppConstants {

    public static String fontFileName = "AVENIRLTSTD-MEDIUM.OTF";

    /**
     * Ends with a space because the menus append rateAppUrl straight after it.
     */
    public static String shareText = "Hey! Check Out Digital Clock Live Wallpaper; "
            +"LED Digital Clock Live Wallpaper also display clock with date and day of week. ";

    public static String rateAppUrl = "https://play.google.com/store/apps/details?id="
            + "com.example.digitalclocklivewallpaper";

    public static String developerUrl = "https://play.google.com/store/apps/developer?id="
            +"Example+Developer";
}
