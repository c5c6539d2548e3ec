/*
 * Reads an appliance's serial number, software version and OTA version vector over BLE messaging,
 * and asks the appliance to start a Wi-Fi OTA. Three state flows start as Unknown:
 * readBleSourcedValues fills them with Known values, and clearBleSourcedValues resets them. The
 * query methods wait on these flows with a timeout and return a Result. For the serial number and
 * software version, each query merges its flow with one shared appliance status response and
 * returns whichever non-null value arrives first; that status is fetched only while the pairing is
 * not paired.
 */
package com.syrerex.sdk.cloud.ota

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.model.ApplianceSourcedValue
import com.syrerex.model.knownValueOrNull
import com.syrerex.sdk.cloud.ApplianceMessenger
import com.syrerex.sdk.cloud.AppliancePairingInternal
import com.syrerex.sdk.cloud.ble.FetchApplianceStatusMessage
import com.syrerex.sdk.cloud.ble.IncomingApplianceStatusResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingOtaVersionVectorMessage
import com.syrerex.sdk.cloud.ble.IncomingSerialNumberMessage
import com.syrerex.sdk.cloud.ble.IncomingSoftwareRevisionMessage
import com.syrerex.sdk.cloud.ble.ReadOtaVersionVector
import com.syrerex.sdk.cloud.ble.ReadSerialNumberMessage
import com.syrerex.sdk.cloud.ble.ReadSoftwareRevisionMessage
import com.syrerex.sdk.cloud.messaging.requestForResponse
import com.syrerex.sdk.cloud.messaging.requestForResponseOrThrow
import com.syrerex.sdk.cloud.messaging.unwrapOrNull
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.firstResult
import com.syrerex.version.MessageVersion
import com.syrerex.version.VersionVector
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal class CompanionOtaMessageRepository(
    scope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
    private val pairing: AppliancePairingInternal,
    private val messenger: ApplianceMessenger,
    private val messageVersion: MessageVersion,
) {

    companion object {
        private val log = logging()
    }

    /**
     * The status is fetched lazily, only when a query first subscribes. replay = 1 lets queries
     * that overlap reuse one response. Once there have been no subscribers for 2 s, sharing stops
     * and the cached value expires, so a later query sends a fresh request. The flow emits null
     * when paired or when the fetch fails, and the queries filter that null out. For example,
     * serial number and software version queries made within 2 s of each other share one
     * FetchApplianceStatusMessage.
     */
    private val applianceStatus = flow { emit(queryApplianceStatus().getOrNull()) }.shareIn(
        scope,
        SharingStarted.WhileSubscribed(stopTimeoutMillis = 2000, replayExpirationMillis = 2000),
        replay = 1,
    )

    /**
     * Unknown means the value has not been read yet or has been cleared. Only readBleSourcedValues
     * sets a Known value, and querySerialNumber waits until one exists.
     */
    private val serialNumber = MutableStateFlow<ApplianceSourcedValue<String>>(ApplianceSourcedValue.Unknown)
    private val softwareVersion = MutableStateFlow<ApplianceSourcedValue<String>>(ApplianceSourcedValue.Unknown)
    /**
     * Known(null) is distinct from Unknown. It means a read finished but the version vector
     * request failed. queryVersionVector succeeds with null in that case, and only times out while
     * the value is still Unknown.
     */
    private val versionVector = MutableStateFlow<ApplianceSourcedValue<VersionVector?>>(ApplianceSourcedValue.Unknown)

    /**
     * After a reset, queries wait for the next BLE read instead of returning stale values. The
     * serial number and software version can still resolve from the status response.
     */
    fun clearBleSourcedValues() {
        log.info { "[${pairing.id}] Clearing BLE sourced values" }

        serialNumber.value = ApplianceSourcedValue.Unknown
        softwareVersion.value = ApplianceSourcedValue.Unknown
        versionVector.value = ApplianceSourcedValue.Unknown
    }

    /**
     * Sends request to the appliance to initiate an over the air update using Wi-Fi.
     *
     * @return true if the request was sent successfully and false otherwise.
     */
    suspend fun initiateWifiOta(logPrefix: String = "[${pairing.id}]"): Boolean {
        // Suspends until the messenger runs one of the two callbacks. The error-carrying
        // onComplete resumes with false and onSuccess resumes with true.
        return suspendCancellableCoroutine { cont ->
            messenger.initiateWifiOta(
                object : ApplianceController.Request.Callback {
                    override fun onComplete(error: ApplianceController.Request.Callback.Error) {
                        log.warn { "$logPrefix Unable to initiate Wi-Fi OTA: $error" }
                        cont.resume(false)
                    }

                    override fun onSuccess() {
                        log.info { "$logPrefix Sent request to initiate Wi-Fi OTA" }
                        cont.resume(true)
                    }
                },
            )
        }
    }

    internal suspend fun queryApplianceStatus(): Result<IncomingApplianceStatusResponseMessage?> =
        withContext(dispatcherProvider.io()) {
            // When paired, this returns success(null), so serial number and software version
            // queries depend only on BLE-read values.
            when (pairing.isPaired) {
                // no status is requested once paired
                true -> Result.success(null)
                // A timeout after 30 s or any other thrown error becomes a failed Result. The
                // shared status flow then emits null.
                false -> runCatching {
                    messenger
                        .requestForResponseOrThrow<IncomingApplianceStatusResponseMessage>(
                            request = FetchApplianceStatusMessage(messageVersion.version),
                            timeoutMillis = 30_000L,
                        )
                        .also { status -> log.verbose { "[${pairing.id}] Fetched: $status" } }
                }.onFailure {
                    log.debug { "[${pairing.id}] Failed to fetch appliance status: $it" }
                }
            }
        }

    /**
     * @param timeoutMillis the amount of time to wait for the serial number before aborting.
     * @return a [Result] with the serial number or a [Result] with the thrown exception.
     */
    suspend fun querySerialNumber(timeoutMillis: Long = 15_000L): Result<String> = merge(
        serialNumber.map { it.knownValueOrNull() },
        applianceStatus.take(1).map { it?.modelName },
    )
        .filterNotNull()
        .timeout(timeoutMillis.milliseconds)
        .flowOn(dispatcherProvider.io())
        .firstResult()

    /**
     * @param timeoutMillis the amount of time to wait for the software version before aborting.
     * @return a [Result] with the software version or a [Result] with the thrown exception.
     */
    suspend fun querySoftwareVersion(timeoutMillis: Long = 15_000L): Result<String> = merge(
        softwareVersion.map { it.knownValueOrNull() },
        applianceStatus.take(1).map { it?.trimmedText },
    )
        .filterNotNull()
        .timeout(timeoutMillis.milliseconds)
        .flowOn(dispatcherProvider.io())
        .firstResult()

    /**
     * @param timeoutMillis the amount of time to wait for the version vector before aborting.
     * @return a [Result] with the version vector or a [Result] with the thrown exception.
     */
    suspend fun queryVersionVector(timeoutMillis: Long = 15_000L): Result<VersionVector?> = versionVector
        .filterIsInstance<ApplianceSourcedValue.Known<*>>()
        .map { it.value as VersionVector? }
        .timeout(timeoutMillis.milliseconds)
        .flowOn(dispatcherProvider.io())
        .firstResult()

    /**
     * Attempts to read the serial number ([IncomingSerialNumberMessage]), software version
     * ([IncomingSoftwareRevisionMessage]), and version vector ([IncomingOtaVersionVectorMessage]).
     */
    suspend fun readBleSourcedValues(): Result<Unit> = runCatching {
        // The requests run one after another, each with a 5 s timeout. If the serial number or
        // software revision request throws, runCatching returns a failure before any flow is
        // updated.
        val serialNumber = messenger.requestForResponseOrThrow<IncomingSerialNumberMessage>(
            request = ReadSerialNumberMessage(),
            timeoutMillis = 5_000L,
        ).serialNumber

        // Runs only after the serial number request has succeeded.
        val softwareVersion = messenger.requestForResponseOrThrow<IncomingSoftwareRevisionMessage>(
            request = ReadSoftwareRevisionMessage(),
            timeoutMillis = 5_000L,
        ).softwareRevision

        // a failed version vector request leaves the version vector null
        val versionVector = messenger
            .requestForResponse<IncomingOtaVersionVectorMessage, _, _>(
                request = ReadOtaVersionVector(),
                timeoutMillis = 5_000L,
            )
            .unwrapOrNull()
            ?.versionVector

        log.info {
            "[${pairing.id}] Read BLE sourced values " + listOf(
                "Serial Number: $serialNumber",
                "Software Version: $softwareVersion",
                "Version Vector: $versionVector",
            ).joinToString()
        }

        // Assigned only after all three requests have completed, so the flows never hold values
        // from a partial read. The this. prefix is needed because the local values shadow the
        // properties.
        this.serialNumber.value = ApplianceSourcedValue.Known(serialNumber)
        this.softwareVersion.value = ApplianceSourcedValue.Known(softwareVersion)
        this.versionVector.value = ApplianceSourcedValue.Known(versionVector)
    }.onFailure {
        // On failure the earlier flow values stay as they were, so waiting queries keep waiting
        // until their own timeout.
        log.debug { "[${pairing.id}] Unable to read BLE sourced values: $it" }
    }
}
