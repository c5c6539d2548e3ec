package app.rating

import android.app.Activity

/**
 * Creates the listener that reports keyboard visibility changes of an activity.
 */
interface KeyboardListenerProvider {
    fun createKeyboardListener(
        activity: Activity,
        keyboardCallback: KeyboardVisibilityListener.KeyboardCallback,
    ): KeyboardVisibilityListener
}
