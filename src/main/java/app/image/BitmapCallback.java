package app.image;

import android.graphics.Bitmap;

import ui.base.ViewHost;

/**
 * Receives a loaded bitmap through {@link #onBitmap}, or {@link #onEmpty} when there is none.
 */
interface BitmapCallback extends ViewHost {
    /**
     * Called only when a non-null bitmap is delivered.
     */
    void onBitmap(Bitmap bitmap);
    /**
     * Called in place of onBitmap when the delivered bitmap is null.
     */
    void onEmpty();
}
