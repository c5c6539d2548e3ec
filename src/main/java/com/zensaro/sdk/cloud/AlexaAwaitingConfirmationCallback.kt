/*
 * Wraps an AlexaPairingCallback as a function of BleDevice; each invocation logs an info line and
 * then calls the callback's onSuccess.
 */
package com.zensaro.sdk.cloud

import com.zensaro.ble.BleDevice
import com.zensaro.pairing.AlexaPairingCallback
import com.zensaro.sdk.cloud.util.Logr

internal class AlexaAwaitingConfirmationCallback(private val callback: AlexaPairingCallback) :
    (BleDevice) -> Unit {
    override fun invoke(device: BleDevice) {
        onAwaitingConfirmation(device)
    }

    /**
     * The device argument is not read; only the log and the callback happen.
     */
    private fun onAwaitingConfirmation(device: BleDevice) {
        Logr.logInfo(TAG, "[Alexa] Awaiting user confirmation")
        callback.onSuccess()
    }

    companion object {
        private const val TAG = "SaberController"
    }
}
