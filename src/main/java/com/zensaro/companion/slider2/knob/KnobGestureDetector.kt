/*
 * Turns hardware key events into listener calls by matching each event's key code and action as a
 * pair. Only releases of the D-pad up and down keys reach the listener, whose return value is
 * passed back. Presses and releases of the center key are reported as handled with no callback,
 * and every other event is unhandled.
 */
package com.zensaro.companion.slider2.knob

import android.view.KeyEvent

/**
 * Wrapper class that listens to hardware key events and adapts them to the
 * [Listener] callbacks.
 */
class KnobGestureDetector(private val listener: Listener) {

    /**
     * Callback from a [KnobGestureDetector].
     */
    interface Listener {
        fun onUpKey(): Boolean
        fun onDownKey(): Boolean
    }


    companion object {
        private val dpadUpReleased = KeyEvent.KEYCODE_DPAD_UP to KeyEvent.ACTION_UP
        private val dpadDownReleased = KeyEvent.KEYCODE_DPAD_DOWN to KeyEvent.ACTION_UP

        private val centerKeyUp = KeyEvent.KEYCODE_DPAD_CENTER to KeyEvent.ACTION_UP
        private val centerKeyDown = KeyEvent.KEYCODE_DPAD_CENTER to KeyEvent.ACTION_DOWN
    }

    fun onKeyEvent(event: KeyEvent): Boolean {
        val keyEvent = event.keyCode to event.action
        return when (keyEvent) {
            dpadUpReleased -> listener.onUpKey()
            dpadDownReleased -> listener.onDownKey()
            centerKeyUp, centerKeyDown -> true
            else -> false
        }
    }
}
