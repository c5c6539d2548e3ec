package com.syrerex.sdk.cloud.ota

import org.lighthousegames.logging.logging
import com.syrerex.OtaStatus
import com.syrerex.sdk.cloud.AppliancePairingInternal
import com.syrerex.sdk.cloud.OtaApplier
import com.syrerex.sdk.cloud.OtaManager
import com.syrerex.sdk.cloud.SiLabsOtaApplier
import com.syrerex.util.DispatcherProvider
import com.syrerex.version.JoslVersion
import com.syrerex.version.MessageFormatVersion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex

internal class CompanionOtaController(
    private val scope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
    private val isOtaRequiredAction: IsOtaRequiredAction,
    private val pairing: AppliancePairingInternal,
    private val messageRepository: CompanionOtaMessageRepository,
    private val capabilities: ApplianceOtaCapabilities,
    private val otaManager: OtaManager,
    private val otaApplier: OtaApplier,
) {

    private val mutex = Mutex()

    private var job: Job? = null

    private var otaType: OtaStatus.Type? = null

    private var progress: OtaApplier.Progress? = null

    private var startRequest: OtaJobRequest.Start? = null

    private val statusFlow = statusFlow()

    val otaStatusFlow
        get() = statusFlow

    val mutexIsLocked
        get() = mutex.isLocked

    /**
     * The buffer is unbounded, so emitting never suspends or drops for slow collectors; there is
     * no replay, so events sent before anyone collects are lost.
     */
    val events = MutableSharedFlow<Event>(extraBufferCapacity = Int.MAX_VALUE)

    /**
     * Queries the OTA server for updates available to the appliance.
     *
     * The query sends the following information:
     * - Serial number of the appliance
     * - Version vector of the appliance, or its software version where no version vector is available
     * - An ordinal representing the compatibility version of the messaging protocol such that the server
     *   returns candidates suitable for the appliance's messaging protocol version.
     *
     * @param versioning the version information to send with the query
     *
     * @return the result of the OTA server query; [Result.failure] when no version to query with could be obtained.
     */
    private suspend fun queryServerForAvailableUpdates(versioning: Event.Versioning): Result<Unit> {
        logger.debug { "[${pairing.id}] queryServerForAvailableUpdates($versioning)" }

        val serialNumber = versioning.serialNumber

        /**
         * Query the OTA server with the version vector of the appliance.
         *
         * Without a version vector, the software version is used instead when the appliance is in a rescue OTA
         * update, or when `readBleSourcedValues` reports that the appliance exclusively performs Wi-Fi OTA.
         * Otherwise the query fails.
         */
        val version =
            versioning.versionVector?.rawValue
                ?: when (versioning.isRescueOtaUpdate) {
                    true -> {
                        logger.info { "[${pairing.id}] In rescue OTA state and no version vector available, falling back to software version: ${versioning.softwareVersion}" }

                        versioning.softwareVersion
                    }

                    else -> when (readBleSourcedValues().getOrNull()) {
                        // A failed read is treated like false, so the query fails.
                        true -> {
                            logger.info { "[${pairing.id}] Appliance exclusively performs Wi-Fi OTA, using software version: ${versioning.softwareVersion}" }

                            versioning.softwareVersion
                        }

                        else -> return Result.failure(
                            exception = IllegalStateException("Could not obtain version vector to query OTA server")
                        )
                    }
                }

        // The compatibility value is the latest known message format, not one read from the
        // appliance.
        val finalCompatibilityValue = MessageFormatVersion.findLatest().value

        val logText =
            "[${pairing.id}] [OTA server query] [serial=$serialNumber, version=$version, compatibility=$finalCompatibilityValue]"

        logger.verbose { "$logText Begin" }

        // wiFiOtaOnly comes from the applier type, not from the readBleSourcedValues result used
        // above.
        return otaManager.queryAvailableUpdates(
            serialNumber = serialNumber,
            versionVector = version,
            compatibilityVersion = finalCompatibilityValue,
            wiFiOtaOnly = otaApplier is SiLabsOtaApplier,
        )
            .also { result ->
                logger.verbose { "$logText $result" }
            }
    }

    private suspend fun queryVersioning(): Result<Event.Versioning> =
        runCatching {
            // Failure to read the serial number or software version fails the whole result.
            val serialNumber = messageRepository.querySerialNumber().getOrThrow()

            val softwareVersion = messageRepository.querySoftwareVersion().getOrThrow()

            val versionVector =
                if (!readBleSourcedValues().getOrThrow()) {
                    // A missing version vector is not fatal here; it becomes null.
                    messageRepository.queryVersionVector().getOrNull()
                } else {
                    null
                }

            val wiFiOtaOnly = otaApplier is SiLabsOtaApplier

            // Thrown inside runCatching, so this surfaces as Result.failure rather than escaping.
            if (wiFiOtaOnly && versionVector == null) {
                val message = "[${pairing.id}] Performing SiLabs OTA, but no version vector available"

                throw IllegalStateException(message)
            }

            // A rescue OTA update is always required; otherwise ask whether the appliance needs one
            val isUpgradeRequired =
                if (!JoslVersion.isLegacy(softwareVersion) && versionVector?.isValid != true && !wiFiOtaOnly) {
                    isOtaRequiredAction.isOtaRequired(pairing.id, softwareVersion, versionVector) is IsOtaRequiredAction.Result.Required
                } else {
                    true
                }

            Event.Versioning(
                serialNumber = serialNumber,
                softwareVersion = softwareVersion,
                versionVector = versionVector,
                isUpgradeRequired = isUpgradeRequired,
                isRescueOtaUpdate = JoslVersion.isLegacy(softwareVersion) || versionVector?.isValid == true || wiFiOtaOnly,
            )
        }

    private fun replaceJob(
        job: Job?,
    ) {
        // Cancels the previous job before replacing it; passing null just cancels and clears it.
        this.job?.cancel()

        this.job = job
    }

    /**
     * Both must hold; SiLabsOtaSetup progress left over while the status is not Applying does not
     * count.
     */
    val isSiLabsOtaSetupInProgress
        get() = currentStatus() is OtaStatus.Applying && progress is OtaApplier.Progress.SiLabsOtaSetup

    companion object {
        private val logger = logging()
    }

}
