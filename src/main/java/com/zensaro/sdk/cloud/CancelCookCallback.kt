package com.zensaro.sdk.cloud

import com.syrerex.ApplianceController

// Performs the action only on the first success; errors are forwarded to the callback
internal class CancelCookCallback(
    private val action: () -> Unit,
    private val callback: ApplianceController.Request.Callback?,
) : ApplianceController.Request.Callback {
    private var performed = false
    override fun onComplete(error: ApplianceController.Request.Callback.Error) {
        callback?.onComplete(error)
    }

    override fun onSuccess() {
        // performed is set only after action returns, so if action throws, a later success runs it
        // again. Every error is forwarded, even after a success.
        if (!performed) {
            action.invoke()
            performed = true
        }
    }
}
