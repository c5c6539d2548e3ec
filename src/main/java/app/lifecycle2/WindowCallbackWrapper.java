/*
 * Wraps an existing Window.Callback and forwards each window callback to it. Any Exception thrown
 * on the way becomes a neutral result: false for boolean methods, null for view or action-mode
 * results, and nothing for void ones. Touch dispatch also passes each MotionEvent to
 * TouchEvents.recordTouch. Throwables that are not Exceptions still propagate to the window.
 */
package app.lifecycle2;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

public class WindowCallbackWrapper implements Window.Callback {
    /**
     * Only dispatchTouchEvent tests this for null. In every other method a null value raises a
     * NullPointerException, which the catch absorbs into the neutral result.
     */
    private Window.Callback callback;

    /**
     * Package-private, so wrappers can only be created from code in app.lifecycle2.
     */
    WindowCallbackWrapper(Window.Callback callback) {
        this.callback = callback;
    }

    /**
     * Gives callers the wrapped callback itself, not the wrapper.
     */
    public Window.Callback getCallback() {
        return this.callback;
    }

    /**
     * On failure the event is reported as not consumed, so the window treats it as unhandled.
     */
    @Override // android.view.Window.Callback
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        try {
            return this.callback.dispatchGenericMotionEvent(motionEvent);
        } catch (Exception unused) {
            return false;
        }
    }

    @Override // android.view.Window.Callback
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        try {
            return this.callback.dispatchKeyEvent(keyEvent);
        } catch (Exception unused) {
            return false;
        }
    }

    @Override // android.view.Window.Callback
    public boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        try {
            return this.callback.dispatchKeyShortcutEvent(keyEvent);
        } catch (Exception unused) {
            return false;
        }
    }

    @Override // android.view.Window.Callback
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        try {
            return this.callback.dispatchPopulateAccessibilityEvent(accessibilityEvent);
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * The event is forwarded first and recorded second, so recordTouch runs after the wrapped
     * callback has handled it. With no wrapped callback the event is still recorded and reported
     * as unhandled.
     */
    @Override // android.view.Window.Callback
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        boolean dispatchTouchEvent;
        try {
            Window.Callback callback = this.callback;
            if (callback != null) {
                dispatchTouchEvent = callback.dispatchTouchEvent(motionEvent);
                TouchEvents.recordTouch(motionEvent);
            } else {
                dispatchTouchEvent = false;
                TouchEvents.recordTouch(motionEvent);
            }
            return dispatchTouchEvent;
        } catch (Exception unused) {
            return false;
        }
    }

    @Override // android.view.Window.Callback
    public boolean dispatchTrackballEvent(MotionEvent motionEvent) {
        try {
            return this.callback.dispatchTrackballEvent(motionEvent);
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Void callbacks swallow the failure entirely, so the window carries on as if the wrapped
     * callback had finished normally.
     */
    @Override // android.view.Window.Callback
    public void onActionModeFinished(ActionMode actionMode) {
        try {
            this.callback.onActionModeFinished(actionMode);
        } catch (Exception unused) {
        }
    }

    @Override // android.view.Window.Callback
    public void onActionModeStarted(ActionMode actionMode) {
        try {
            this.callback.onActionModeStarted(actionMode);
        } catch (Exception unused) {
        }
    }

    @Override // android.view.Window.Callback
    public void onAttachedToWindow() {
        try {
            this.callback.onAttachedToWindow();
        } catch (Exception unused) {
        }
    }

    @Override // android.view.Window.Callback
    public void onContentChanged() {
        try {
            this.callback.onContentChanged();
        } catch (Exception unused) {
        }
    }

    /**
     * A false result here means the panel menu is not shown.
     */
    @Override // android.view.Window.Callback
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        try {
            return this.callback.onCreatePanelMenu(featureId, menu);
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * A null result means no custom panel view is supplied.
     */
    @Override // android.view.Window.Callback
    public View onCreatePanelView(int featureId) {
        try {
            return this.callback.onCreatePanelView(featureId);
        } catch (Exception unused) {
            return null;
        }
    }

    @Override // android.view.Window.Callback
    public void onDetachedFromWindow() {
        try {
            this.callback.onDetachedFromWindow();
        } catch (Exception unused) {
        }
    }

    @Override // android.view.Window.Callback
    public boolean onMenuItemSelected(int featureId, MenuItem menuItem) {
        try {
            return this.callback.onMenuItemSelected(featureId, menuItem);
        } catch (Exception unused) {
            return false;
        }
    }

    @Override // android.view.Window.Callback
    public boolean onMenuOpened(int featureId, Menu menu) {
        try {
            return this.callback.onMenuOpened(featureId, menu);
        } catch (Exception unused) {
            return false;
        }
    }

    @Override // android.view.Window.Callback
    public void onPanelClosed(int featureId, Menu menu) {
        try {
            this.callback.onPanelClosed(featureId, menu);
        } catch (Exception unused) {
        }
    }

    @Override // android.view.Window.Callback
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        try {
            return this.callback.onPreparePanel(featureId, view, menu);
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * A false result means the search was not started.
     */
    @Override // android.view.Window.Callback
    public boolean onSearchRequested() {
        try {
            return this.callback.onSearchRequested();
        } catch (Exception unused) {
            return false;
        }
    }

    @Override // android.view.Window.Callback
    public void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams) {
        try {
            this.callback.onWindowAttributesChanged(layoutParams);
        } catch (Exception unused) {
        }
    }

    @Override // android.view.Window.Callback
    public void onWindowFocusChanged(boolean hasFocus) {
        try {
            this.callback.onWindowFocusChanged(hasFocus);
        } catch (Exception unused) {
        }
    }

    /**
     * A null ActionMode lets the system handle starting the action mode itself.
     */
    @Override // android.view.Window.Callback
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        try {
            return this.callback.onWindowStartingActionMode(callback);
        } catch (Exception unused) {
            return null;
        }
    }

    @Override // android.view.Window.Callback
    public boolean onSearchRequested(SearchEvent searchEvent) {
        try {
            return this.callback.onSearchRequested(searchEvent);
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Behaves like the one-argument overload, passing the type through unchanged.
     */
    @Override // android.view.Window.Callback
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        try {
            return this.callback.onWindowStartingActionMode(callback, type);
        } catch (Exception unused) {
            return null;
        }
    }
}
