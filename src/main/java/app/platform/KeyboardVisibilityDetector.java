/*
 * Watches an activity's root view for soft keyboard visibility changes and for focus moving
 * between views. The constructor registers a layout listener and a focus listener on the root
 * view's ViewTreeObserver. Each layout pass starts a height check on a background task, whose
 * result is posted back to the main thread and reported to the KeyboardListener only when it
 * differs from the last known state. Focus moving onto an EditText is recorded in ServiceLocator,
 * while focus on any other view clears it, and removeListeners unregisters both listeners.
 */
package app.platform;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import app.di2.ServiceLocator;
import app.executor.BackgroundExecutor;
import com.instabug.library.view.d_2;

import java.lang.ref.WeakReference;

public class KeyboardVisibilityDetector implements ViewTreeObserver.OnGlobalFocusChangeListener {

    /**
     * Weak so the detector does not keep the activity alive; a cleared reference is treated
     * everywhere as a missing root view.
     */
    private final WeakReference activityRef;

    private final KeyboardListener listener;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public KeyboardVisibilityDetector(Activity activity, KeyboardListener listener) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.listener = listener;
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            private boolean lastKeyboardState;

            {
                // Seeds the baseline state through the setter, which never notifies, so a later
                // layout pass reports only a real change from the state at registration; the value
                // arrives asynchronously on the main thread.
                checkKeyboardOpen((Activity) activityRef.get(), this::setKeyboardState);
            }

            private void setKeyboardState(Boolean state) {
                lastKeyboardState = state;
            }

            private void updateKeyboardState(Boolean state) {
                // Comparing the Boolean with the boolean field unboxes it, so this is a value
                // comparison and repeated layout passes with the same result are ignored.
                if (state != lastKeyboardState) {
                    notifyListener(state);
                    lastKeyboardState = state;
                }
            }

            @Override
            public void onGlobalLayout() {
                checkKeyboardOpen((Activity) activityRef.get(), this::updateKeyboardState);
            }
        };

        // Each registration re-reads the weak reference; if the activity is already gone, no
        // listener is attached.
        addLayoutListener((Activity) activityRef.get());
        addFocusListener((Activity) activityRef.get());
    }

    private void notifyListener(boolean isKeyboardOpen) {
        listener.onKeyboardVisibilityChanged(isKeyboardOpen);
    }

    private void addFocusListener(Activity activity) {
        View rootView = findRootView(activity);
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        }
    }

    private void addLayoutListener(Activity activity) {
        View rootView = findRootView(activity);
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    View findRootView(Activity activity) {
        View rootView = null;
        // Any exception while reaching the decor view is logged and becomes a null result, which
        // every caller treats as no root view.
        try {
            if (activity != null) {
                rootView = activity.getWindow().getDecorView().getRootView();
            }
        } catch (Exception e) {
            CoreLog.logError("IBG-Core", "Couldn't find activity root view while registering keyboard listener due to: " + e.getMessage());
        }

        return rootView;
    }

    // Check if Keyboard is open or not on a different thread
    public final void checkKeyboardOpen(Activity activity, BooleanCallback callback) {
        // call the callback function from here using new Handler
        BackgroundExecutor.execute("open_keyboard_task", () -> {
            // Runs on the background executor; the keyboard counts as closed when the activity or
            // its root view is missing.
            boolean isOpen = false;
            if (activity != null) {
                View rootView = findRootView(activity);
                if (rootView != null) {
                    Rect r = new Rect();
                    rootView.getWindowVisibleDisplayFrame(r);

                    int windowsHeight = activity.getWindow().getDecorView().getRootView().getHeight();
                    // The covered height is the root height minus the visible frame height, e.g. a
                    // 2000 px root with a 1300 px visible frame gives 700 px, which means open if
                    // it exceeds the value d_2.a returns for 100f.
                    int keyboardHeight = windowsHeight - r.height();

                    int maxDp = d_2.a(activity, 100f);
                    isOpen = keyboardHeight > maxDp;
                }
            }
            boolean result = isOpen;

            // The callback runs on the main thread, so the layout listener's state field and the
            // KeyboardListener are only touched there.
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
        });
    }

    public final void removeListeners() {
        if (activityRef != null) {
            // If the activity has already been collected, no root view is found and neither
            // listener is removed.
            View rootView = findRootView((Activity) activityRef.get());
            if (rootView != null) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                rootView.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
            }
        }
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (newFocus == null) {
            return;
        }

        // a focused view that is not an EditText clears the tracked focused view
        if (!(newFocus instanceof EditText)) {
            ServiceLocator.getInstance().setFocusedView(null);
            ServiceLocator.getInstance().setFocusChanged(false);
            return;
        }

        // Refocusing the same EditText is not reported again.
        if ((oldFocus != null) && (oldFocus == newFocus)) {
            return;
        }

        // The focused view is stored weakly, then ServiceLocator is told about both the old and
        // new focus.
        ServiceLocator.getInstance().setFocusedView(new WeakReference<View>(newFocus));
        ServiceLocator.getInstance().onFocusChanged(oldFocus, newFocus);
    }

    /**
     * Takes a boxed Boolean so the layout listener's setters can be passed as method references.
     */
    public interface BooleanCallback {
        void onResult(Boolean result);
    }

    public interface KeyboardListener {
        void onKeyboardVisibilityChanged(boolean isKeyboardOpen);
    }


}
