package com.syrerex.sdk.cloud.ota

import com.syrerex.OtaStatus
import com.syrerex.sdk.cloud.AppliancePairingInternal
import com.syrerex.sdk.cloud.ble.IncomingApplianceStatusResponseMessage
import com.syrerex.util.DispatcherProvider
import com.syrerex.version.VersionVector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

internal class CompanionOtaController(
    private val scope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
    private val isOtaRequiredAction: IsOtaRequiredAction,
    private val pairingInternal: AppliancePairingInternal,
    private val messageRepository: CompanionOtaMessageRepository,
    private val otaCapabilities: ApplianceOtaCapabilities,
) {
    companion object

    /**
     * With default settings this flow keeps no replay and no buffer, so emit suspends until every
     * current collector takes the event, and events emitted while nobody collects are lost.
     */
    private val events = MutableSharedFlow<Event>()

    private sealed class WifiOtaResult {
        data class Started(val message: IncomingApplianceStatusResponseMessage?) : WifiOtaResult()

        data class Error(val reason: OtaStatus.Error.Reason?) : WifiOtaResult()

        data object UpToDate : WifiOtaResult()

        data object Skipped : WifiOtaResult()

        // True only for Started, even when its message is null. Error, UpToDate and Skipped all
        // count as not started.
        val isStarted: Boolean
            get() = this is Started
    }

    sealed class Event {
        data class Versioning(
            val serialNumber: String,
            val softwareVersion: String,
            val versionVector: VersionVector?,
            val isRequiredOtaUpdate: Boolean,
            val isRescueOtaUpdate: Boolean,
        ) : Event()

        data class Starting(val startRequest: OtaJobRequest.Start) : Event()

        data class Scheduled(val startRequest: OtaJobRequest.Start) : Event()

        data class Message(val value: IncomingApplianceStatusResponseMessage) : Event()

        data class Status(val value: OtaStatus) : Event()

        /**
         * The request is nullable, so collectors must handle an Ended event that carries no start
         * request.
         */
        data class Ended(val startRequest: OtaJobRequest.Start?) : Event()
    }
}
