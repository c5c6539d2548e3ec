/*
 * Applies OTA controller events collected during appliance startup to the appliance's state: check
 * time, status messages, command flow and versioning handling. As a FlowCollector, it receives
 * each emitted event through handleEvent in emission order.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ota.CompanionOtaController
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Handles the [CompanionOtaController.Event]s collected while the appliance starts up.
 */
internal class StartupEventCollector(private val appliance: SmartAppliance) : FlowCollector<CompanionOtaController.Event> {
    /**
     * Collecting a flow with this object sends every event to handleEvent.
     */
    override suspend fun emit(value: CompanionOtaController.Event) = handleEvent(value)

    suspend fun handleEvent(event: CompanionOtaController.Event) {
        // Scheduled and Ended change nothing. The versioning handler runs on the IO dispatcher,
        // and the collector waits for it before it takes the next event.
        when (event) {
            is CompanionOtaController.Event.Starting -> appliance.lastOtaCheck = appliance.clock.now()
            is CompanionOtaController.Event.Scheduled,
            is CompanionOtaController.Event.Ended -> {}
            is CompanionOtaController.Event.Message -> appliance.updateOtaStatus(event.value, true)
            is CompanionOtaController.Event.Status -> appliance.commandFlow.value = event.value
            is CompanionOtaController.Event.Versioning ->
                withContext(appliance.dispatcherProvider.io()) { OtaVersioningEventHandler(appliance, event).handle() }
        }
    }


}
