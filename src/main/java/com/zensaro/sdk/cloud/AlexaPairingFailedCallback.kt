/*
 * Turns a pairing error into an Alexa error for the wrapped callback, then stops the controller's
 * pairing work and resumes cooking.
 */
package com.zensaro.sdk.cloud

import com.zensaro.SaberPairingCallback
import com.zensaro.pairing.AlexaPairingCallback
import com.zensaro.sdk.cloud.util.Logr

internal class AlexaPairingFailedCallback(
    private val callback: AlexaPairingCallback,
    private val controller: SaberController,
) : (SaberPairingCallback.Error) -> Unit {
    override fun invoke(error: SaberPairingCallback.Error) {
        onPairingFailed(error)
    }

    /**
     * The callback gets the converted error before shutdown and resumeCook run, so it is notified
     * even if either of those later throws.
     */
    private fun onPairingFailed(error: SaberPairingCallback.Error) {
        Logr.logInfo(TAG, "[Alexa] Pairing failed $error")
        callback.onError(AlexaPairingCallback.Error.fromSaberError(error))
        controller.shutdown()
        controller.resumeCook()
    }

    companion object {
        private const val TAG = "SaberController"
    }
}
