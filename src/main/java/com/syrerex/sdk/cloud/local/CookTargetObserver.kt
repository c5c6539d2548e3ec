package com.syrerex.sdk.cloud.local

import com.syrerex.model.selectTargets
import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.probes.ProbeLinkManager
import com.syrerex.sdk.cloud.probes.toPortableProbeTarget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.rx3.asFlow

/**
 * Runs a [ProbeLinkManager] for incoming BLE messages and publishes slotted cook targets built
 * from the appliance capabilities and the linked probes until this coroutine is cancelled.
 * The probe link manager is stopped when collection ends.
 */
internal suspend fun JOSLMessagingController.observeCookTargets(scope: CoroutineScope) {
    val probeLinkManager = ProbeLinkManager(
        applianceId = applianceId,
        messageVersion = messageVersion,
        applianceCapabilities = capabilitiesFlow.filterNotNull(),
        incomingMessages = messenger.incomingMessages.asFlow().filterIsInstance<IncomingBleMessage>(),
        sendMessage = { message ->
            sendMessageForDelivery(listOf(message))
        },
    )
    // Started before collecting because the combined flow below waits for linkedProbes, which this
    // manager publishes.
    probeLinkManager.start(scope, dispatcherProvider)

    try {
        combine(
            capabilitiesFlow,
            probeLinkManager.linkedProbes,
        ) { capabilities, linkedProbes ->
            val wiredProbeCount = capabilities?.wiredProbeCount ?: resolveWiredProbeCount()
            selectTargets(
                maxWiredProbes = wiredProbeCount,
                portableProbeTargets = linkedProbes.map { it.toPortableProbeTarget() }.toSet(),
            )
        }.distinctUntilChanged().collect { targets ->
            setSlottedCookTargets(targets)
        }
    } finally {
        // Runs on cancellation or failure too, so the manager stops whenever collection ends.
        probeLinkManager.stop()
    }
}
