package com.syrerex.sdk.cloud.local

import com.syrerex.model.selectTargets
import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.probes.ProbeLinkManager
import com.syrerex.sdk.cloud.probes.toPortableProbeTarget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import t60.j_2

/**
 * Runs a [ProbeLinkManager] for incoming BLE messages and publishes slotted cook targets built
 * from the appliance capabilities and the linked probes until this coroutine is cancelled.
 * The probe link manager is stopped when collection ends.
 */
internal suspend fun JOSLMessagingController.observeCookTargets(scope: CoroutineScope) {
    val probeLinkManager = ProbeLinkManager(
        applianceId = getApplianceId(),
        messageConfig = getMessageVersion(),
        capabilitiesState = getCapabilitiesState(),
        messages = j_2.b(messenger.incomingMessages()).filterIsInstance<IncomingBleMessage>(),
        sendMessage = { message ->
            sendMessageForDelivery(listOf(message))
        },
    )
    // Started before collecting because the combined flow below waits for linkedProbes, which this
    // manager publishes.
    probeLinkManager.start(scope, getDispatcherProvider())

    try {
        combine(
            getCapabilitiesState(),
            probeLinkManager.linkedProbes,
        ) { capabilities, linkedProbes ->
            val wiredProbeCount = capabilities?.wiredProbeCount ?: resolveWiredProbeCount()
            selectTargets(
                wiredProbes = wiredProbeCount,
                activeLinkedProbes = linkedProbes.map { it.toPortableProbeTarget() }.toSet(),
            )
        }.distinctUntilChanged().collect { targets ->
            setSlottedCookTargets(targets)
        }
    } finally {
        // Runs on cancellation or failure too, so the manager stops whenever collection ends.
        probeLinkManager.stop()
    }
}
