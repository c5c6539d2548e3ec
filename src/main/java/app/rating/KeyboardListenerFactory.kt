/*
 * Builds a KeyboardVisibilityListener, which attaches itself to the activity's window as soon as
 * it is created.
 */
package app.rating

import android.app.Activity

class KeyboardListenerFactory : KeyboardListenerProvider {
    override fun createKeyboardListener(
        activity: Activity,
        keyboardCallback: KeyboardVisibilityListener.KeyboardCallback,
    ): KeyboardVisibilityListener {
        return KeyboardVisibilityListener(activity, keyboardCallback)
    }
}
