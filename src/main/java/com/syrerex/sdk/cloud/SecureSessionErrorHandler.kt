/*
 * Handles a secure-session error by clearing the bleSecureConnected flag and discarding the
 * controller's secure session manager.
 */
package com.syrerex.sdk.cloud

import kotlinx.coroutines.flow.FlowCollector

private class SecureSessionErrorHandler(private val controller: SiLabsApplianceController) {
    suspend fun handle(collector: FlowCollector<Boolean>, cause: Throwable) {
        controller.bleSecureConnected.value = false
        controller.secureSessionManager = null
    }
}
