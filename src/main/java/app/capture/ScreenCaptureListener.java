/*
 * Forwards the platform's screen-capture callback to the TriggerListener's onScreenshot; when no
 * listener was supplied, the callback does nothing.
 */
package app.capture;

import android.app.Activity;

import triggers.TriggerListener;

public final class ScreenCaptureListener implements Activity.ScreenCaptureCallback {

    private final TriggerListener callback;

    public ScreenCaptureListener(
            TriggerListener callback
    ) {
        this.callback = callback;
    }

    @Override
    public void onScreenCaptured() {
        if (callback != null) {
            callback.onScreenshot();
        }
    }

}
