/*
 * Lazily created singleton that hands touch events straight to the activity monitor, without the
 * tracking check TouchEvents applies.
 */
package app.lifecycle2;

import android.view.MotionEvent;


public class TouchForwarder {
    private static TouchForwarder instance;

    private TouchForwarder() {
    }

    public static TouchForwarder getInstance() {
        if (instance == null) {
            instance = new TouchForwarder();
        }
        return instance;
    }

    void forwardTouch(MotionEvent motionEvent) {
        ActivityMonitor.getInstance().onTouchEvent(motionEvent);
    }
}
