package com.syrerex.sdk.cloud.local

import com.syrerex.config.SdkUsageType
import com.syrerex.sdk.cloud.BtlePairingController
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the id that session snapshots are tracked for, depending on how the SDK is used.
 */
internal class ActiveSessionSnapshotsLambda(private val controller: JOSLMessagingController) : suspend (FlowCollector<String>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<String>) {
        // Exactly one id is emitted per collection: the companion id when used as an appliance,
        // the appliance id when used as a companion.
        when (controller.sdkUsageType) {
            SdkUsageType.APPLIANCE -> {
                val pairingRequest = BtlePairingController.PairingRequest.CompanionType.ANDROID_APP
                collector.emit(controller.registrationManager.companionIdSource(pairingRequest))
            }
            SdkUsageType.COMPANION -> collector.emit(controller.applianceId)
        }
    }
}
