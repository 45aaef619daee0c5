package com.talrobex.function.watchdog.wallpaper;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import unnamed.Logger;
import unnamed.WallpaperConfig;

/**
 * The app's live wallpaper: draws the wallpaper picture over the whole screen whenever it becomes
 * visible or the surface changes.
 */
public class CWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    public class WallpaperEngine extends Engine {

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Drawn again on every size or format change, since a new surface starts empty.
            draw(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Nothing is drawn while hidden; the picture is drawn again each time it becomes
            // visible.
            if (visible) {
                draw(getSurfaceHolder());
            }
        }

        public void draw(SurfaceHolder holder) {
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                // lockCanvas returns null when the surface is not ready. Then nothing is drawn and
                // nothing is posted.
                if (canvas != null) {
                    Drawable drawable = getResources().getDrawable(WallpaperConfig.getWallpaperResId());
                    // Stretched to the whole canvas, so the picture's aspect ratio is not kept.
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                }
            } catch (Exception e) {
                Logger.logException("wallpaper", e);
            } finally {
                // Unlocked in finally, so a failed draw still releases the surface.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
