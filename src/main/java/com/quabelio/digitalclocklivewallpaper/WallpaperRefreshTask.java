/*
 * Runnable wrapper that calls the engine's static refresh, printing and dropping any Throwable so
 * an error never escapes run() to whatever executes the task.
 */
package com.quabelio.digitalclocklivewallpaper;

class WallpaperRefreshTask implements Runnable {
    final MyWallpaperService.LiveWallpaperEngine engine;

    WallpaperRefreshTask(MyWallpaperService.LiveWallpaperEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        try {
            MyWallpaperService.LiveWallpaperEngine.refresh(engine);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
