/*
 * Turns each ApplianceStatus it receives into the controller's current status and then tells every
 * registered callback that the state changed. The store and the callbacks both run on the
 * controller's IO dispatcher.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class ApplianceStatusCollector(
    private val controller: SiLabsApplianceController
) : FlowCollector<ApplianceController.ApplianceStatus> {
    override suspend fun emit(value: ApplianceController.ApplianceStatus) {
        SiLabsApplianceController.log.d { "[${controller.applianceId}] updating applianceStatus with connection state: $value" }
        // The emitter suspends until every callback has returned. The store comes before the loop
        // so that each callback reads the new status from the controller.
        withContext(controller.dispatcherProvider.io()) {
            controller.applianceStatus = value
            controller.callbacks.forEach { it.onStateChanged(controller) }
        }
    }

}
