/*
 * Routes each secure-state value: true calls the controller's doOnSecureStart, false calls
 * doOnSecureStop, with no deduplication of repeats.
 */
package com.syrerex.sdk.cloud

import kotlinx.coroutines.flow.FlowCollector

private class SecureStateCollector(private val controller: SiLabsApplianceController) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            controller.doOnSecureStart()
        } else {
            controller.doOnSecureStop()
        }
    }
}
