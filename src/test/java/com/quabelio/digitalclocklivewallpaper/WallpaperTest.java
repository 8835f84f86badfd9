/*
 * Runs the wallpaper engine against a fake surface and checks what it draws and when. BitmapHolder
 * hands out a Canvas over a 480 by 800 bitmap and counts frames; the first test walks the
 * one-second loop and its stop on hiding, and the second checks the text lines for a fixed time
 * under different settings.
 */
package com.quabelio.digitalclocklivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.quabelio.digitalclocklivewallpaper.util.ClockPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Native graphics mode makes Robolectric really paint into the bitmap, so the pixel counts are
 * meaningful.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    /** The surface that the system hands the engine: a Canvas over a Bitmap. */
    static class BitmapHolder implements SurfaceHolder {
        /**
         * At this width and the default size, the clock line's text size is about 42.9 pixels.
         */
        final Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        /**
         * Counts lockCanvas calls, one per drawn frame.
         */
        int frames;

        /**
         * Counts exact matches only; antialiased edges blend with black, which is why the checks
         * ask for more than 100 rather than a fixed count.
         */
        int pixels(int color) {
            int[] all = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(all, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            return (int) Arrays.stream(all).filter(pixel -> pixel == color).count();
        }

        public Canvas lockCanvas() {
            frames++;
            return new Canvas(bitmap);
        }

        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        /**
         * Nothing to post: the bitmap already holds the frame.
         */
        public void unlockCanvasAndPost(Canvas canvas) {
        }

        public void addCallback(Callback callback) {
        }

        public void removeCallback(Callback callback) {
        }

        public boolean isCreating() {
            return false;
        }

        public void setType(int type) {
        }

        public void setFixedSize(int width, int height) {
        }

        public void setSizeFromLayout() {
        }

        public void setFormat(int format) {
        }

        public void setKeepScreenOn(boolean screenOn) {
        }

        public Rect getSurfaceFrame() {
            return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }

        public Surface getSurface() {
            return null;
        }
    }

    @Test
    public void visibleEngineDrawsClockEverySecondFromSettingsUntilHidden() {
        MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
        MyWallpaperService.LiveWallpaperEngine engine = (MyWallpaperService.LiveWallpaperEngine) service.onCreateEngine();
        BitmapHolder holder = new BitmapHolder();
        ClockPreferences.setColor(service, 0xFF00FF00);
        engine.onSurfaceCreated(holder);
        engine.onVisibilityChanged(true);
        // Becoming visible draws one frame straight away, without waiting for the handler.
        assertEquals(1, holder.frames);
        assertTrue(holder.pixels(0xFF00FF00) > 100);

        ClockPreferences.setTimeFormat24(service, true);
        ClockPreferences.setShowSeconds(service, true);
        ClockPreferences.setDateShown(service, false);
        ClockPreferences.setColor(service, 0xFFFF0000);
        // One second of looper time runs the posted frame, which reads the changed settings.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, holder.frames);
        // No green left shows that the black fill cleared the earlier frame.
        assertEquals(0, holder.pixels(0xFF00FF00));
        assertTrue(holder.pixels(0xFFFF0000) > 100);

        engine.onVisibilityChanged(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Once hidden, the engine posts nothing more, so five more seconds add no frames.
        assertEquals(2, holder.frames);
    }

    @Test
    public void clockTextFollowsEachSetting() {
        MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
        MyWallpaperService.LiveWallpaperEngine engine = (MyWallpaperService.LiveWallpaperEngine) service.onCreateEngine();
        Calendar calendar = Calendar.getInstance();
        // A fixed time keeps the expected strings stable.
        calendar.set(2026, Calendar.MARCH, 5, 14, 7, 9);
        // Defaults: 12-hour time without seconds, the first date pattern, and the weekday.
        assertEquals(Arrays.asList("2:07 PM", "05/03/2026", "Thursday"), engine.clockText(calendar.getTime()));

        ClockPreferences.setTimeFormat24(service, true);
        ClockPreferences.setShowSeconds(service, true);
        // Position 4 selects the fifth pattern in date_formats.
        ClockPreferences.setDateFormat(service, 4);
        ClockPreferences.setDayOfWeekShown(service, false);
        assertEquals(Arrays.asList("14:07:09", "March 5, 2026"), engine.clockText(calendar.getTime()));

        ClockPreferences.setTimeFormat24(service, false);
        ClockPreferences.setDateShown(service, false);
        // With the date off and the weekday already off, only the time line remains.
        assertEquals(Arrays.asList("2:07:09 PM"), engine.clockText(calendar.getTime()));
    }
}
