/*
 * Wraps an AlexaPairingCallback as a no-argument function; each invocation logs an info line and
 * then calls the callback's onCancelled.
 */
package com.zensaro.sdk.cloud

import com.zensaro.pairing.AlexaPairingCallback
import com.zensaro.sdk.cloud.util.Logr

internal class AlexaHandshakeStartedCallback(
    private val callback: AlexaPairingCallback,
) : () -> Unit {
    override fun invoke() {
        logHandshakeStarted()
    }

    private fun logHandshakeStarted() {
        Logr.logInfo(TAG, "[Alexa] Handshake started")
        callback.onCancelled()
    }

    companion object {
        private const val TAG = "SaberController"
    }
}
