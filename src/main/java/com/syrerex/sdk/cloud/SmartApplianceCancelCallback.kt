/*
 * Wraps a request callback so that the first success runs a follow-up action exactly once;
 * successes are not forwarded, while completions go to the optional delegate.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController

internal class SmartApplianceCancelCallback(
    private val onPerform: () -> Unit,
    private val delegate: ApplianceController.Request.Callback?
) : ApplianceController.Request.Callback {

    // Ensures the follow-up action runs only once
    private var performed = false

    override fun onSuccess() {
        if (!performed) {
            onPerform()
            // The flag is set only after onPerform returns, so if onPerform throws, a later
            // success runs it again.
            performed = true
        }
    }

    override fun onComplete(error: ApplianceController.Request.Callback.Error) {
        delegate?.onComplete(error)
    }
}
