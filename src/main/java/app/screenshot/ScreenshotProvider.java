package app.screenshot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.instabug.library.screenshot.ScreenshotCaptureService;

import i20.a_2;

import app.lifecycle2.ActivityMonitor;

import app.platform.Logger;

import app.settings.SettingsManager;

import app.capture.CaptureResult;

import app.events.CaptureEventBus;

/**
 * Single instance. ScreenshotCaptureService results reach it through the event bus in accept.
 */
public class ScreenshotProvider implements a_2 {

    public static final ScreenshotProvider INSTANCE = new ScreenshotProvider();

    private Intent intent;
    /**
     * Only the latest callback receives results, because each captureScreenshot call replaces it.
     */
    private ScreenshotRequester.Callback callback;

    // Ensure we are registered to the event bus upon creation
    private ScreenshotProvider() {
        // INSTANCE is created eagerly at class initialisation, so this subscription happens once.
        CaptureEventBus.getInstance().subscribe(this);
    }

    public static ScreenshotProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Captures the initial screenshot shortly after the capture permission result arrived
     */
    private void captureInitial(final ScreenshotRequester.Callback listener) {
        // The no-argument Handler uses the calling thread's Looper, so this must run on a thread
        // that has one. Capture starts 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                captureScreenshot(new ScreenshotRequester.Callback() {

                    @Override
                    public void onError(Throwable e) {
                        Logger.error("IBG-Core", "initial screenshot capturing got error: " + e.getMessage(), e);
                        if (listener != null) {
                            listener.onError(e);
                            // After notifying the listener of an initial failure, screenshot
                            // capture is switched off in settings.
                            SettingsManager.getInstance().setScreenshotCaptureEnabled(false);
                        }
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (listener != null) {
                            listener.onSuccess(bitmap);
                        }
                    }

                });
            }
        }, 500);
    }

    /**
     * After capturing the screenshot in ScreenshotCaptureService, the result is
     * delivered through the event bus as a CaptureResult and handled here
     *
     * @param o
     */
    @Override
    public void accept(Object o) {
        // Assumes the bus only delivers CaptureResult here. Any other type throws
        // ClassCastException.
        CaptureResult captureResult = (CaptureResult) o;
        handleResult(captureResult);
    }

    /**
     * Receives the result of the screen capture permission request
     *
     * @param resultCode
     * @param intent
     * @param shouldCaptureNow
     * @param listener
     */
    public void onActivityResult(int resultCode, Intent intent, boolean shouldCaptureNow, ScreenshotRequester.Callback listener) {
        // Only an OK result with a non-null intent is kept. Any other result clears an intent
        // stored earlier.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            this.intent = intent;
        } else {
            this.intent = null;
        }

        // The delayed initial capture happens only when asked for now and a listener is given.
        if (shouldCaptureNow && listener != null) {
            captureInitial(listener);
        }
    }

    /**
     * This method is invoked when the service sends an event of type
     * CaptureResult which holds the state of the capture request and its result
     *
     * @param captureResult
     */
    public void handleResult(CaptureResult captureResult) {
        if (callback != null) {
            // Type 0 is success and 1 is error. Other types, a missing bitmap or error, or no
            // callback all drop the result silently.
            switch (captureResult.getType()) {
                case 0:
                    if (captureResult.getBitmap() != null) {
                        callback.onSuccess(captureResult.getBitmap());
                    }
                    break;
                case 1:
                    if (captureResult.getError() != null) {
                        callback.onError(captureResult.getError());
                    }
                    break;
            }
        }
    }

    /**
     * Assigns the callback and starts the capturing service
     * @param callback
     */
    public void captureScreenshot(ScreenshotRequester.Callback callback) {
        // Set before starting the service so the result event finds this callback.
        this.callback = callback;

        // With no current context no service starts, and the callback is never called.
        Context currentAppContext = ActivityMonitor.getInstance().getCurrentContext();

        if (currentAppContext != null) {
            currentAppContext.startService(
                    ScreenshotCaptureService.newIntent(
                            currentAppContext,
                            intent
                    )
            );
        }
    }
}
