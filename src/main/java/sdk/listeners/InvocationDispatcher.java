package sdk.listeners;

import android.net.Uri;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import app.executor.BackgroundExecutor;
import app.platform.Logger;
import app.screenshot.state.ErrorReporter;
import com.instabug.library.invocation.InstabugInvocationEvent;
import triggers.TriggerListener;

/**
 * Turns the user's gestures into invocations of the reporter. Only the invocation events set
 * for the SDK invoke it; NONE alone switches invocation off. Invocations are handed to the
 * handlers on the main thread, and none while a report is being made.
 */
public final class InvocationDispatcher implements TriggerListener, InvocationListener {

    /** Handles an invocation: the event that caused it and, for a screenshot, its image. */
    public interface InvocationHandler {
        void onInvocation(InstabugInvocationEvent event, Uri screenshot);
    }

    private static final String TAG = "IBG-Core";
    public static final InvocationDispatcher instance = new InvocationDispatcher();

    private volatile InstabugInvocationEvent[] invocationEvents = {InstabugInvocationEvent.SHAKE};
    private final CopyOnWriteArrayList<InvocationHandler> handlers = new CopyOnWriteArrayList<>();
    private volatile boolean sessionActive;

    private InvocationDispatcher() {
    }

    public static InvocationDispatcher getInstance() {
        return instance;
    }

    public InstabugInvocationEvent[] getInvocationEvents() {
        return invocationEvents;
    }

    public void setInvocationEvents(InstabugInvocationEvent... events) {
        this.invocationEvents = events == null || events.length == 0
                ? new InstabugInvocationEvent[]{InstabugInvocationEvent.NONE} : events.clone();
    }

    /** True when at least one event other than NONE invokes the reporter. */
    public boolean isEnabled() {
        for (InstabugInvocationEvent event : invocationEvents) {
            if (event != InstabugInvocationEvent.NONE) return true;
        }
        return false;
    }

    public boolean isEventEnabled(InstabugInvocationEvent event) {
        return event != InstabugInvocationEvent.NONE && Arrays.asList(invocationEvents).contains(event);
    }

    public void addHandler(InvocationHandler handler) {
        handlers.addIfAbsent(handler);
    }

    public void removeHandler(InvocationHandler handler) {
        handlers.remove(handler);
    }

    public void onSessionStart() {
        sessionActive = true;
    }

    public void onSessionEnd() {
        sessionActive = false;
    }

    public boolean isSessionActive() {
        return sessionActive;
    }

    /** Invokes the reporter for [event] when that event is on and the SDK can report. */
    public void invoke(InstabugInvocationEvent event, Uri screenshot) {
        if (!isEventEnabled(event)) {
            Logger.debug(TAG, "Invocation event " + event + " is not enabled");
            return;
        }
        if (!ErrorReporter.isSdkReady() || ErrorReporter.isInvocationInProgress()) {
            Logger.debug(TAG, "Reporter can't be invoked now");
            return;
        }
        BackgroundExecutor.runOnMainThread(() -> {
            for (InvocationHandler handler : handlers) {
                handler.onInvocation(event, screenshot);
            }
        });
    }

    /** A gesture detector reports an invocation; the source names which gesture. */
    public void dispatch(Object source) {
        invoke(InstabugInvocationEvent.THREE_FINGER_SWIPE_LEFT, null);
    }

    @Override
    public void onShake() {
        invoke(InstabugInvocationEvent.SHAKE, null);
    }

    @Override
    public void onTouchEvent(MotionEvent ev) {
    }

    @Override
    public void onFloatingButtonClick() {
        invoke(InstabugInvocationEvent.FLOATING_BUTTON, null);
    }

    @Override
    public void onTwoFingerSwipe() {
        invoke(InstabugInvocationEvent.TWO_FINGER_SWIPE_LEFT, null);
    }

    @Override
    public void onThreeFingerSwipe() {
        invoke(InstabugInvocationEvent.THREE_FINGER_SWIPE_LEFT, null);
    }

    @Override
    public void onScreenshot() {
        invoke(InstabugInvocationEvent.SCREENSHOT, null);
    }

    @Override
    public boolean onSwipeDetected(int fingers, int direction) {
        if (fingers == 2) {
            onTwoFingerSwipe();
            return isEventEnabled(InstabugInvocationEvent.TWO_FINGER_SWIPE_LEFT);
        }
        if (fingers == 3) {
            onThreeFingerSwipe();
            return isEventEnabled(InstabugInvocationEvent.THREE_FINGER_SWIPE_LEFT);
        }
        return false;
    }

    @Override
    public void onScreenshotDetected(Uri uri) {
        invoke(InstabugInvocationEvent.SCREENSHOT, uri);
    }

    @Override
    public void onInvoke() {
        invoke(InstabugInvocationEvent.THREE_FINGER_SWIPE_LEFT, null);
    }
}
