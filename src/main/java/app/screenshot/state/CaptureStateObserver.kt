/*
 * Holds at most one subscription to the capture-state stream and passes each state to
 * onStateChanged, which acts only on ENABLED. A second subscribe call does nothing while a
 * subscription exists. unsubscribe disposes the subscription and clears the field, so a later
 * subscribe starts a new one.
 */
package app.screenshot.state

import app.device.info.CaptureState
import events.StateStreams
import features.FeatureFlags
import g20.Disposable

object CaptureStateObserver {
    private var subscription: Disposable? = null

    @JvmStatic
    fun subscribe() {
        if (subscription == null) {
            val stream = StateStreams.captureStateStream()
            subscription = stream.subscribe(StateConsumer)
        }
    }

    @JvmStatic
    fun unsubscribe() {
        subscription?.dispose()
        subscription = null
    }

    fun onStateChanged(state: CaptureState) {
        when (state) {
            CaptureState.ENABLED -> FeatureFlags.onEnabled()
            else -> Unit
        }
    }

    private object StateConsumer : (CaptureState) -> Unit {
        override fun invoke(state: CaptureState) {
            onStateChanged(state)
        }
    }
}
