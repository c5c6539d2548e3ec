/*
 * Passes each touch event, while tracking is enabled, to the invocation dispatcher and then to the
 * activity monitor.
 */
package app.lifecycle2;

import android.view.MotionEvent;

import triggers.TriggerListener;
import sdk.listeners.InvocationDispatcher;
import app.device.info.TrackingState;

public abstract class TouchEvents {

    public static void recordTouch(MotionEvent motionEvent) {
        if (TrackingState.isEnabled()) {
            TriggerListener contract = InvocationDispatcher.getInstance();
            if (contract != null) {
                contract.onTouchEvent(motionEvent);
            }
            // The dispatcher may receive null, but the monitor only gets non-null events.
            if (motionEvent != null) {
                ActivityMonitor.getInstance().onTouchEvent(motionEvent);
            }
        }
    }
}
