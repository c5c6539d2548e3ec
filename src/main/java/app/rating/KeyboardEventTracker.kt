/*
 * Adds up how long the soft keyboard stays visible between start and stop. start registers this
 * object as the callback of a listener built by the provider. Each visible event opens a span and
 * each hidden event adds the elapsed time to the total. stop detaches the listener and clears all
 * state.
 */
package app.rating

import android.app.Activity
import java.lang.ref.WeakReference

internal class KeyboardEventTracker(
    private val keyboardEventListenerProvider: KeyboardListenerProvider
) : KeyboardDurationDetector, KeyboardVisibilityListener.KeyboardCallback {

    private var keyboardListener: WeakReference<KeyboardVisibilityListener>? = null

    private var visibleSince: Long? = null
    private var accumulatedDuration: Long = 0

    /**
     * Keeps only positive values; null or zero means no span is open.
     */
    private val Long?.validOrNull get() = takeIf { it?.let { visible -> visible > 0 } ?: false }

    override val duration: Long?
        get() = accumulatedDuration.takeIf { it > 0 }

    override fun start(activity: Activity) {
        // A listener is created only when none is held or the held one was collected, so repeated
        // start calls don't attach twice.
        if (keyboardListener?.get() == null) {
            keyboardListener = WeakReference(keyboardEventListenerProvider.createKeyboardListener(activity, this))
        }
    }

    override fun stop() {
        keyboardListener
            ?.get()
            ?.detachListener()
        keyboardListener = null
        visibleSince = null
        accumulatedDuration = 0
    }

    override fun onVisibilityChanged(visible: Boolean, timestamp: Long) {
        if (visible) {
            visibleSince = timestamp
        } else {
            addVisibleDuration(timestamp)
        }
    }

    /**
     * Example: visible at 1_000 and hidden at 4_000 adds 3_000; a hide with no open span adds
     * nothing.
     */
    private fun addVisibleDuration(timestamp: Long) =
        visibleSince.validOrNull?.let { timestamp - visibleSince!! }
            ?.also { accumulatedDuration += it }
            ?.also { visibleSince = null }
}
