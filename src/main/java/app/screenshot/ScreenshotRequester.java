/*
 * Hands a capturer in to request a screenshot; Callback receives the bitmap or the failure.
 */
package app.screenshot;

import android.graphics.Bitmap;

import app.screenshot2.ScreenshotCapturer;

public interface ScreenshotRequester {

    void request(ScreenshotCapturer capturer);

    interface Callback {
        void onSuccess(Bitmap bitmap);

        void onError(Throwable throwable);
    }
}
