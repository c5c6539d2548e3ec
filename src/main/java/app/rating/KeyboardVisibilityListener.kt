/*
 * Tracks whether the soft keyboard is shown by installing a window-insets listener on the
 * activity's decor view at construction. Each insets pass compares IME visibility with the stored
 * flag and calls the callback only when it changes, passing a microsecond timestamp. The activity
 * is held weakly, so attaching and detaching do nothing once it is gone.
 */
package app.rating

import android.app.Activity
import android.view.View
import android.view.WindowInsets
import app.executor.BackgroundExecutor
import java.lang.ref.WeakReference

class KeyboardVisibilityListener(
    activity: Activity,
    private val callback: KeyboardCallback,
) {
    private val activityRef = WeakReference(activity)
    /**
     * Starts false, so a first insets pass that already reports the keyboard shown fires a
     * callback with true.
     */
    private var keyboardVisible = false

    private val insetsListener =
        View.OnApplyWindowInsetsListener { _, insets ->
            // Timestamp in microseconds
            val timestamp = System.nanoTime() / 1_000
            notifyVisibility(insets, timestamp)
            // The same insets are returned, so the listener only observes them.
            insets
        }

    init {
        attachListener()
    }

    private fun notifyVisibility(
        insets: WindowInsets,
        timestamp: Long,
    ) {
        // Repeated passes reporting the same state as the stored flag cause no callback.
        val visible = insets.isVisible(WindowInsets.Type.ime())

        (visible != keyboardVisible)
            .takeIf { it }
            ?.also { flipVisibility(!keyboardVisible, timestamp) }
    }

    private fun flipVisibility(
        visible: Boolean,
        timestamp: Long,
    ) {
        keyboardVisible = visible
        dispatchVisibility(visible, timestamp)
    }

    private fun dispatchVisibility(visible: Boolean, timestamp: Long) {
        callback.onVisibilityChanged(visible, timestamp)
    }

    private fun attachListener() {
        activityRef.get()
            ?.window
            ?.decorView
            ?.setOnApplyWindowInsetsListener(insetsListener)
    }

    /**
     * Clears any insets listener on the decor view, not just this one.
     */
    fun detachListener() {
        activityRef.get()
            ?.window
            ?.decorView
            ?.setOnApplyWindowInsetsListener(null)
    }

    interface KeyboardCallback {
        fun onVisibilityChanged(visible: Boolean, timestamp: Long)
    }
}
