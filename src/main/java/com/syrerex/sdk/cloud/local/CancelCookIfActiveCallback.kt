package com.syrerex.sdk.cloud.local

import com.syrerex.ApplianceController

/**
 * Runs the given action on the first success only; errors go to the wrapped callback.
 */
internal class CancelCookIfActiveCallback(
    private val fn: () -> Unit,
    private val callback: ApplianceController.Request.Callback?
) : ApplianceController.Request.Callback {
    private var invoked = false

    override fun onComplete(error: ApplianceController.Request.Callback.Error) {
        callback?.onComplete(error)
    }

    override fun onSuccess() {
        if (!invoked) {
            fn()
            // Set only after fn returns, so if fn throws, a later success runs it again. Errors
            // are forwarded every time.
            invoked = true
        }
    }
}
