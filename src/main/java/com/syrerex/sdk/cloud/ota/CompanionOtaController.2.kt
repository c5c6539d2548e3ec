package com.syrerex.sdk.cloud.ota

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.OtaStatus
import com.syrerex.sdk.cloud.AppliancePairingInternal
import com.syrerex.sdk.cloud.OtaApplier
import com.syrerex.sdk.cloud.OtaManager
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex

class CompanionOtaController(
    private val scope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
    private val isOtaRequiredAction: IsOtaRequiredAction,
    private val pairing: AppliancePairingInternal,
    private val messageRepository: CompanionOtaMessageRepository,
    private val capabilities: ApplianceOtaCapabilities,
    private val otaManager: OtaManager,
    private val otaApplier: OtaApplier
) {

    /**
     * With no replay or buffer, emit suspends until current subscribers receive the event, and
     * events emitted with no subscribers are dropped.
     */
    private val events: MutableSharedFlow<Event> = MutableSharedFlow()

    private val statusFlow: Flow<OtaStatus> = statusFlow()

    private val mutex = Mutex(locked = false)
    private var otaType: OtaStatus.Type? = null
    private var progress: OtaApplier.Progress? = null
    private var startRequest: OtaJobRequest.Start? = null

    /**
     * Starts an OTA update: uses Wi-Fi when the appliance supports it, is connected to the cloud
     * and has Wi-Fi OTA enabled, otherwise falls back to BLE when supported.
     */
    private suspend fun initiate(
        deferredVersioning: Deferred<Result<Event.Versioning>>,
        forciblyUseBle: Boolean,
        checkForUpdatedOnly: Boolean
    ) {
        val logPrefix = "[${pairing.id}]"

        val result1 = deferredVersioning.await()
        result1.onFailure { error ->
            logger.e(error) { "$logPrefix Unable to obtain versioning to initiate OTA" }
            // Versioning is unknown here, so the error reports the BLE type with the rescue and
            // required flags both false.
            events.emit(
                Event.Status(
                    OtaStatus.Error(
                        OtaStatus.Type.BLE,
                        OtaStatus.Error.Reason.UPDATE_FAILED_NETWORK_CONNECTION_ERROR,
                        false,
                        false
                    )
                )
            )
            return
        }

        val versioning = result1.getOrThrow()
        // coroutineScope does not return until its async child finishes, so
        // collectAvailableUpdates runs to completion here and the deferred passed on below is
        // already complete.
        val deferredAvailableUpdates = coroutineScope {
            async {
                collectAvailableUpdates(versioning)
            }
        }

        val isProvisionalPairing = pairing.isProvisional
        val isRescueOtaUpdate = versioning.isRescueOtaUpdate
        // A failed capability lookup throws out of initiate without emitting any status event.
        val applianceSupportsBleOta = isBleOtaSupported().getOrThrow()
        val applianceSupportsWifiOta = when {
            // Provisional pairings and rescue updates never use Wi-Fi OTA, and isWifiOtaSupported
            // is not queried for them.
            isProvisionalPairing || isRescueOtaUpdate -> false

            else -> isWifiOtaSupported().getOrThrow()
        }

        var cloudConnected = false
        var wifiOtaEnabled = false
        if (applianceSupportsWifiOta) {
            // A failed status query yields null, which counts as neither cloud-connected nor Wi-Fi
            // OTA enabled.
            val incomingMessage = queryApplianceStatusForCloudConnectivity().getOrNull()
            cloudConnected = incomingMessage?.cloudStatus == ApplianceController.CloudConnectionStatus.CONNECTED
            wifiOtaEnabled = incomingMessage?.isActive == true
        }

        logger.i {
            "$logPrefix Initiating OTA" +
                " | Provisional Pairing: $isProvisionalPairing" +
                ", Rescue OTA: $isRescueOtaUpdate" +
                ", Supports BLE OTA: $applianceSupportsBleOta" +
                ", Supports Wi-Fi OTA: $applianceSupportsWifiOta" +
                ", Cloud Connected: $cloudConnected" +
                ", Wi-Fi OTA Enabled: $wifiOtaEnabled" +
                ", Forcibly using BLE OTA: $forciblyUseBle"
        }

        val useWiFi = applianceSupportsWifiOta && cloudConnected == true && wifiOtaEnabled == true
        val result2 = when {
            /* preconditions */

            forciblyUseBle -> WifiOtaResult.Skipped
            useWiFi.not() -> WifiOtaResult.Skipped

            /* attempt ota using wifi */

            else -> runWifiOta(deferredAvailableUpdates)
        }

        logger.d {
            "$logPrefix useWifi? $useWiFi, result=$result2"
        }

        when (result2) {
            /* wifi ota has started */

            is WifiOtaResult.Started -> {
                // A Started result with no message emits nothing.
                result2.message?.let { message ->
                    events.emit(Event.Message(message))
                }
            }

            /* no update was available via wifi ota */

            WifiOtaResult.UpToDate -> {
                events.emit(Event.Status(OtaStatus.UpToDate))
            }

            /* wifi ota failed, skipped, or preconditions aren't met... fallback to BLE OTA */

            is WifiOtaResult.Error,
            WifiOtaResult.Skipped -> {
                // Branch order matters: BLE is always chosen as the fallback when supported, and
                // the Wi-Fi error branches are reached only when it is not.
                when {
                    /* BLE OTA is supported, fallback to BLE */

                    applianceSupportsBleOta -> {
                        // checkForUpdatedOnly only affects the BLE path.
                        initiateBleOta(versioning, deferredAvailableUpdates, checkForUpdatedOnly)
                    }

                    /* Wi-Fi OTA is supported, but appliance not connected to cloud */

                    applianceSupportsWifiOta && cloudConnected == false -> {
                        logger.w { "$logPrefix Cannot initiate OTA. Appliance only supports Wi-Fi OTA, but is not connected to cloud." }
                        events.emit(
                            Event.Status(
                                OtaStatus.Error(
                                    OtaStatus.Type.WIFI,
                                    OtaStatus.Error.Reason.UPDATE_FAILED_NETWORK_CONNECTION_ERROR,
                                    versioning.isRescueOtaUpdate,
                                    versioning.isRequiredOtaUpdate
                                )
                            )
                        )
                    }

                    /* Wi-Fi OTA is supported, but disabled on the appliance */

                    applianceSupportsWifiOta && cloudConnected == true && wifiOtaEnabled == false -> {
                        logger.w { "$logPrefix Cannot initiate OTA. Appliance only supports Wi-Fi OTA, but disabled Wi-Fi OTA." }
                        events.emit(
                            Event.Status(
                                OtaStatus.Error(
                                    OtaStatus.Type.WIFI,
                                    OtaStatus.Error.Reason.APPLIANCE_WIFI_OTA_DISABLED,
                                    versioning.isRescueOtaUpdate,
                                    versioning.isRequiredOtaUpdate
                                )
                            )
                        )
                    }

                    /* Wi-Fi OTA is supported, but failed for some reason */

                    applianceSupportsWifiOta && cloudConnected == true && wifiOtaEnabled == true -> {
                        val errorResult = result2 as? WifiOtaResult.Error
                        // A Skipped result has no reason. For example, forced BLE on an appliance
                        // without BLE support but with a usable Wi-Fi path lands here and reports
                        // a network connection error.
                        val reason = errorResult?.reason ?: OtaStatus.Error.Reason.UPDATE_FAILED_NETWORK_CONNECTION_ERROR
                        logger.w { "$logPrefix Cannot initiate OTA. Appliance only supports Wi-Fi OTA, but encountered: reason=$reason, result=$result2" }
                        events.emit(
                            Event.Status(
                                OtaStatus.Error(
                                    OtaStatus.Type.WIFI,
                                    reason,
                                    versioning.isRescueOtaUpdate,
                                    versioning.isRequiredOtaUpdate
                                )
                            )
                        )
                    }

                    /* Appliance does not support any OTA */

                    else -> {
                        // Reached when neither transport is supported. The error still reports the
                        // WIFI type.
                        logger.e { "$logPrefix Cannot initiate OTA. Appliance does not support OTAs through any transport." }
                        events.emit(
                            Event.Status(
                                OtaStatus.Error(
                                    OtaStatus.Type.WIFI,
                                    OtaStatus.Error.Reason.APPLIANCE_DOES_NOT_SUPPORT_OTA,
                                    versioning.isRescueOtaUpdate,
                                    versioning.isRequiredOtaUpdate
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    companion object {
        internal val logger: KmLog = logging()
    }
}
