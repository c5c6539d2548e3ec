/*
 * A function object that, when invoked, reports one failed request with its message to every
 * callback in the set's iteration order, passing the same controller and request to each.
 */
package com.zensaro.sdk.cloud

import com.syrerex.ApplianceController

internal class FailRequestNotifier(
        private val callbacks: Set<ApplianceController.Callback>,
        private val controller: ApplianceController,
        private val request: ApplianceController.Request,
        private val message: String) : () -> Unit {

    private fun notifyCallbacks() {
        for (callback in callbacks) {
            callback.onRequestFailed(controller, request, message)
        }
    }

    override operator fun invoke() {
        notifyCallbacks()
    }
}
