/*
 * Wraps an optional request callback: onSuccess runs the supplied action instead of forwarding to
 * it, and onComplete hands its error on to the wrapped callback.
 */
package com.zensaro.sdk.cloud.local

import com.syrerex.ApplianceController

internal class CancelCookCallback(
    private val action: () -> Unit,
    private val callback: ApplianceController.Request.Callback?
) : ApplianceController.Request.Callback {

    /**
     * Stops repeated onSuccess calls from running action again.
     */
    private var performed: Boolean = false

    override fun onSuccess() {
        if (!performed) {
            action()
            performed = true
        }
    }

    override fun onComplete(error: ApplianceController.Request.Callback.Error) {
        callback?.onComplete(error)
    }
}
