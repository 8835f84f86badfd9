/*
 * Draws a digital clock as the live wallpaper. Each engine repaints itself through refresh: it
 * cancels any pending frame, draws one from ClockPreferences read afresh, and posts the next a
 * second later while visible, so a settings change shows within a second. Visibility and surface
 * callbacks start and stop that loop, and holder must be set by onSurfaceCreated before anything
 * can be drawn.
 */
package com.quabelio.digitalclocklivewallpaper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.quabelio.digitalclocklivewallpaper.util.ClockPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The live wallpaper: a digital clock drawn from the saved settings once a second while visible.
 */
public class MyWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new LiveWallpaperEngine();
    }

    class LiveWallpaperEngine extends Engine {
        /**
         * Made on the thread that builds the engine, so posted frames run on that thread's looper.
         */
        private final Handler handler = new Handler();
        /**
         * The Runnable posted for each next frame; the engine cancels pending frames by this one
         * instance.
         */
        private final WallpaperRefreshTask refreshTask = new WallpaperRefreshTask(this);
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Null until onSurfaceCreated; drawFrame draws nothing while it is null.
         */
        private SurfaceHolder holder;
        private boolean visible;

        LiveWallpaperEngine() {
            paint.setTypeface(Typeface.createFromAsset(getAssets(), AppConstants.fontFileName));
            // Centred alignment makes the x passed to drawText the middle of each line.
            paint.setTextAlign(Paint.Align.CENTER);
        }

        /**
         * Draws one frame and, while visible, posts the next one a second later.
         */
        static void refresh(LiveWallpaperEngine engine) {
            // Cancelling first keeps at most one frame pending when several callbacks call refresh
            // in a row.
            engine.handler.removeCallbacks(engine.refreshTask);
            engine.drawFrame();
            if (engine.visible) {
                // The delay counts from this call, not from a second boundary, so frames are not
                // aligned to the clock's ticks.
                engine.handler.postDelayed(engine.refreshTask, 1000);
            }
        }

        /**
         * The lines of the clock at the given time, from the saved settings: the time, then the
         * date and the day of week when they are on.
         */
        List<String> clockText(Date now) {
            boolean timeFormat24 = ClockPreferences.isTimeFormat24(MyWallpaperService.this);
            // For example, 24-hour with seconds builds HH:mm:ss, read 14:07:09, and 12-hour
            // without seconds builds h:mm a, read 2:07 PM.
            String time = (timeFormat24 ? "HH:mm" : "h:mm")
                    + (ClockPreferences.isShowSeconds(MyWallpaperService.this) ? ":ss" : "")
                    + (timeFormat24 ? "" : " a");
            List<String> lines = new ArrayList<>();
            lines.add(new SimpleDateFormat(time, Locale.getDefault()).format(now));
            if (ClockPreferences.isDateShown(MyWallpaperService.this)) {
                String[] formats = getResources().getStringArray(R.array.date_formats);
                // The stored position indexes date_formats, so it must stay below the array's
                // length.
                lines.add(new SimpleDateFormat(formats[ClockPreferences.getDateFormat(MyWallpaperService.this)],
                        Locale.getDefault()).format(now));
            }
            if (ClockPreferences.isDayOfWeekShown(MyWallpaperService.this)) {
                // EEEE is the full weekday name in the device locale.
                lines.add(new SimpleDateFormat("EEEE", Locale.getDefault()).format(now));
            }
            return lines;
        }

        private void drawFrame() {
            // lockCanvas can return null when the surface is not ready; that frame is skipped and
            // unlockCanvasAndPost is never reached.
            Canvas canvas = holder == null ? null : holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            // finally posts the canvas even if drawing throws, so the surface is not left locked.
            try {
                int color = ClockPreferences.getColor(MyWallpaperService.this);
                // size 0 to 60 gives a clock line of 1/28 to 1/7 of the width
                float textSize = canvas.getWidth() * (ClockPreferences.getSize(MyWallpaperService.this) + 20) / 560f;
                paint.setColor(color);
                if (ClockPreferences.isGlowShown(MyWallpaperService.this)) {
                    // A zero-offset shadow a quarter of the text size wide, in the text's own
                    // colour, makes the glow; clearing it matters because the one Paint is reused
                    // every frame.
                    paint.setShadowLayer(textSize / 4, 0, 0, color);
                } else {
                    paint.clearShadowLayer();
                }
                // A full black fill every frame wipes the previous digits before the new ones are
                // drawn.
                canvas.drawColor(Color.BLACK);
                List<String> lines = clockText(new Date());
                // The first baseline is the vertical centre and each line steps down 0.75 of the
                // main size: on an 800-pixel-high canvas with 42.9 that gives 400, about 432 and
                // about 464.
                float y = canvas.getHeight() / 2f;
                for (int i = 0; i < lines.size(); i++) {
                    // Only the time line is full size; the date and weekday lines are half size.
                    paint.setTextSize(i == 0 ? textSize : textSize / 2);
                    canvas.drawText(lines.get(i), canvas.getWidth() / 2f, y, paint);
                    y += textSize * 0.75f;
                }
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Stored before refresh, which reads it to decide whether to schedule the next frame.
            this.visible = visible;
            if (visible) {
                refresh(this);
            } else {
                handler.removeCallbacks(refreshTask);
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            this.holder = holder;
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            this.holder = holder;
            // A new size redraws at once and, if visible, restarts the loop.
            refresh(this);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing visible as well as the pending frame stops a later refresh from
            // rescheduling for a surface that is gone.
            visible = false;
            handler.removeCallbacks(refreshTask);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            visible = false;
            handler.removeCallbacks(refreshTask);
        }
    }
}
