/*
 * Turns incoming appliance messages into controller state, stored data and callbacks. Capability
 * messages update probe targets at once, then resolve and save the SKU on the IO dispatcher before
 * applying the capabilities on the main dispatcher. Status responses build an
 * ApplianceStatusDetails, push identity and connection values into streams, and fire state-change
 * callbacks only when the device state differs. They then persist the details, keep them as the
 * previous status for the next response, and notify listeners. Error messages always clear the
 * outgoing queue first and may renegotiate the message version, while notification messages become
 * cooking prompts or alerts delivered to every registered callback.
 */
package com.zensaro.sdk.cloud

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import com.zensaro.ApplianceController
import com.zensaro.ApplianceDetailsRepository
import com.zensaro.appliance.ApplianceStatusDetails
import com.zensaro.model.ApplianceDetails
import com.zensaro.model.SaberCookProgram
import com.zensaro.model.probeTargetsAbove
import com.zensaro.sdk.cloud.ble.ErrorType
import com.zensaro.sdk.cloud.ble.IncomingApplianceCapabilitiesMessage
import com.zensaro.sdk.cloud.ble.IncomingApplianceStatusResponseMessage
import com.zensaro.sdk.cloud.ble.IncomingErrorMessage
import com.zensaro.sdk.cloud.ble.IncomingNotificationMessage
import com.zensaro.sdk.cloud.ble.NotificationType
import com.zensaro.sdk.cloud.ble.SessionType
import com.zensaro.sdk.cloud.db.SdkStorageRepository
import com.zensaro.sdk.cloud.framework.Clock
import com.zensaro.sdk.cloud.framework.SchedulerFactory
import com.zensaro.sdk.cloud.models.findPromptById
import com.zensaro.sdk.cloud.notifications.ApplianceNotifier
import com.zensaro.sdk.cloud.ota.ApplianceOtaCapabilities
import com.zensaro.sdk.cloud.ota.IsOtaRequiredAction
import com.zensaro.sdk.cloud.rest.JuneApi
import com.zensaro.sdk.cloud.rest.RegistrationManager
import com.zensaro.sdk.cloud.security.ApplianceSecureSessionManager
import com.zensaro.sdk.cloud.security.GetApplianceSecureSessionManager
import com.zensaro.sdk.cloud.snapshots.TrackActiveSnapshotsAction
import com.zensaro.sdk.cloud.socket.OkHttpMessaging
import com.zensaro.sdk.cloud.stream.Stream
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.util.DispatcherProvider
import com.zensaro.util.findPlanById
import com.zensaro.version.MessageFormatVersion
import com.zensaro.version.MutableMessageVersion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ls.h_2
import ls.o_2
import nt.l_2
import ww.x_2
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.Timer
import java.util.UUID

class SaberController : ApplianceController, ApplianceOtaCapabilities {
    companion object {
        private const val TAG = "SaberController"

        private val supportedLocaleTags = listOf(
            "cs",
            "da",
            "de",
            "el",
            "en-GB",
            "en-HK",
            "en-US",
            "es",
            "es-MX",
            "fi",
            "fr",
            "fr-CA",
            "hr",
            "hu",
            "is",
            "it",
            "ja",
            "ko",
            "nl",
            "no",
            "pl",
            "pt",
            "pt-BR",
            "ro",
            "ru",
            "sk",
            "sl",
            "sv",
            "zh"
        )

        private val instanceId = UUID.randomUUID()
    }

    private var sessionScope: CoroutineScope? = null
    private var cookStatus: ApplianceController.ApplianceCookStatus? = null
    /**
     * Last status built from a status response; the next response reads its OTA package id and
     * version vector, which the message itself does not carry.
     */
    internal var statusDetails: ApplianceStatusDetails? = null
    private var timer: Timer? = null
    private var weakReference: WeakReference<Any>? = null
    internal var secureSessionManager: ApplianceSecureSessionManager? = null
    /**
     * Replaced by the saved copy once a capabilities message has resolved the SKU.
     */
    internal var applianceDetails: ApplianceDetails? = null
    private var stateFlag: Boolean = false
    private val context: Context
    internal val dispatcherProvider: DispatcherProvider
    internal val pairing: AppliancePairingInternal
    private val clock: Clock
    internal val juneApi: JuneApi
    private val schedulerFactory: SchedulerFactory
    private val messaging: OkHttpMessaging
    internal val registrationManager: RegistrationManager
    private val objectMapper: ObjectMapper
    private val notifier: ApplianceNotifier
    private val bleConnectionRepository: BleConnectionRepository
    private val scheduler: h_2
    private val btlePairingController: BtlePairingController
    private val isOtaRequiredAction: IsOtaRequiredAction
    private val otaManager: OtaManager
    internal val sdkStorageRepository: SdkStorageRepository
    internal val applianceDetailsRepository: ApplianceDetailsRepository
    private val getApplianceSecureSessionManager: GetApplianceSecureSessionManager
    private val trackActiveSnapshotsAction: TrackActiveSnapshotsAction
    internal val scope: CoroutineScope
    private val sharedState: x_2<*>
    private val lazyValue: l_2<*>
    private val entries: List<Any>
    internal val deviceId: String
    /**
     * Lowered to the appliance's reported version when it rejects the current one and is exactly
     * one step below.
     */
    internal val messageVersion: MutableMessageVersion
    internal val eventStream: Stream<*>
    internal val stateStream: Stream<*>
    private val stateSource: o_2
    internal val connectionStateStream: Stream<ApplianceController.ConnectionState>
    private val connectionStateSource: o_2
    /**
     * Replaced by a copy only when a status response reports a different device state.
     */
    private var applianceStatus: ApplianceController.ApplianceStatus
    /**
     * Keyed by cook program id; prompt notifications look up the plan and prompt here.
     */
    private val cookPrograms: MutableMap<String, SaberCookProgram>
    internal val callbacks: MutableSet<ApplianceController.Callback>
    internal val messenger: SaberMessenger
    private val otaApplier: SaberOtaApplier
    /**
     * Pushed from status responses: this stream gets deviceModel, nameStream gets serialNumber and
     * secondaryStream gets macAddress, each only when non-null.
     */
    private val primaryStream: Stream<String>
    private val nameStream: Stream<String>
    private val secondaryStream: Stream<String>

    /**
     * Probe targets are updated synchronously on the caller's thread; the SKU work is launched
     * separately, so capabilities are applied only after the stored details load.
     */
    private fun handleIncomingApplianceCapabilitiesMessage(message: IncomingApplianceCapabilitiesMessage) {
        Logr.logDebug(TAG, "Received IncomingApplianceCapabilitiesMessage = $message")

        message.capabilities.probeCount?.let { probeCount ->
            updateProbeTargets(
                probeTargetsAbove(probeCount.toInt())
            )
        }

        scope.launch(dispatcherProvider.ioDispatcher()) {
            val applianceDetails = loadApplianceDetails()
            // A null SKU in the message falls back to the stored one, so an older stored SKU is
            // never wiped by a message without it.
            val sku = message.capabilities.sku ?: applianceDetails.sku

            this@SaberController.applianceDetails = applianceDetailsRepository.saveDetails(
                applianceDetails.copy(sku = sku)
            )

            // The copy carries the resolved SKU, so applyCapabilities sees the same SKU that was
            // saved.
            val internalCapabilities = message.capabilities.copy(sku = sku)

            withContext(dispatcherProvider.mainDispatcher()) {
                applyCapabilities(internalCapabilities)
            }
        }
    }

    /**
     * Suspends: it switches to the main dispatcher for callbacks and notification and to the IO
     * dispatcher for storage, so it must run inside a coroutine.
     */
    internal suspend fun handleIncomingApplianceStatusResponseMessage(message: IncomingApplianceStatusResponseMessage) {
        ApplianceStatusDetails(
            batteryLevel = message.version,
            isCharging = message.isFlagEnabled,
            cloudConnectionStatus = message.cloudConnectionStatus,
            otaStatus = message.otaUpdateStatus,
            tempUnit = message.temperatureUnit,
            displayName = message.productName?.normalizeApplianceName(),
            tempPrecision = message.temperaturePrecision,
            serialNumber = message.deviceModel,
            hardwareErrors = message.hardwareErrors,
            hardwareSerialNumber = message.serialNumber,
            hardwareVersion = message.macAddress,
            wifiConnectionStatus = message.wifiConnectionStatus,
            wifiNetworkName = message.wifiNetworkName,
            wifiSignalStrength = message.signalStrength,
            locale = message.firmwareVersion?.let { Locale.forLanguageTag(it) },
            softwareVersion = message.hardwareVersion,
            fuelLevel = message.fuelLevel,
            systemEpochTimeSec = message.uptime,
            otaPackageId = statusDetails?.otaPackageId,
            otaVersionVector = statusDetails?.otaVersionVector,
            displayOptions = message.displayOptions,
            wifiOtaEnabled = message.isDualZone,
            fuelPercent = message.humidity,
            tankScaleTareWeight = message.weight,
            tankScaleFillWeight = message.capacity,
            tankScaleLowFuelPercent = message.progress,
            wifiMacAddress = message.deviceName,
            stopCookingCountDown = message.duration,
            componentsFirmwareVersions = message.firmwareComponents
        ).also { details ->
            Logr.logDebug(TAG, "ApplianceStatusDetails $details")
            pairing.setToken(message.deviceModel)

            message.deviceModel?.let {
                primaryStream.push(it)
            }
            message.serialNumber?.let {
                nameStream.push(it)
            }
            message.macAddress?.let {
                secondaryStream.push(it)
            }
            // The first let turns an unchanged state into null, so the second block, with its copy
            // and callbacks, runs only on a real change.
            message.deviceState?.let { status ->
                if (this.status.deviceState == status) return@let null else status
            }?.let { state ->
                applianceStatus = applianceStatus.copy(deviceState = state)
                // Callbacks are invoked on the main dispatcher, after applianceStatus already
                // holds the new state.
                withContext(dispatcherProvider.mainDispatcher()) {
                    callbacks.forEach { it.onStateChanged(this@SaberController) }
                }
            }

            message.wifiConnectionStatus?.let {
                // CONNECTED maps to CONNECTED, CONNECTING to PENDING, and any other Wi-Fi status
                // is logged and reported as DISCONNECTED; a null status pushes nothing.
                connectionStateStream.push(
                    when (it) {
                        ApplianceController.WifiConnectionStatus.CONNECTED -> ApplianceController.ConnectionState.CONNECTED
                        ApplianceController.WifiConnectionStatus.CONNECTING -> ApplianceController.ConnectionState.PENDING
                        else -> {
                            Logr.info(TAG, "Wifi is not connected.  Status=${message.wifiConnectionStatus}")
                            ApplianceController.ConnectionState.DISCONNECTED
                        }
                    }
                )
            }

            updateOtaStatus(message)

            // Details are persisted before statusDetails is assigned and before listeners hear of
            // them, so a listener that reads storage sees the new values.
            withContext(dispatcherProvider.ioDispatcher()) {
                sdkStorageRepository.applyStatusDetails(details)
            }
            statusDetails = details

            withContext(dispatcherProvider.mainDispatcher()) {
                notifier.notifyStatusDetails(details)
            }
        }
    }

    private fun handleIncomingErrorMessage(message: IncomingErrorMessage) {
        // Runs for every error type, including the ones the when below ignores.
        messenger.clearMessageQueue()

        Logr.logDebug(TAG, "Received Error message from appliance $message, \nSDK version = ${messageVersion.version}")
        when (message.errorType) {
            ErrorType.UNSUPPORTED_MESSAGE_VERSION -> {
                // An appliance speaking a format newer than the latest one this SDK knows means
                // the SDK is too old.
                if (message.sequence > MessageFormatVersion.getLatest().version) {
                    callbacks.forEach { it.onError(ApplianceController.ApplianceErrorType.SDK_NEEDS_UPGRADE) }
                } else if (messageVersion.version > message.sequence && (messageVersion.version <= message.sequence || messageVersion.version != message.sequence + 1)) {
                    callbacks.forEach { it.onError(ApplianceController.ApplianceErrorType.APPLIANCE_SOFTWARE_NEEDS_UPGRADE) }
                } else {
                    messageVersion.setVersion(message.sequence)
                    messenger.resendPendingMessage()
                }
            }

            ErrorType.INVALID_APPLIANCE_STATE -> {
                callbacks.forEach { it.onError(ApplianceController.ApplianceErrorType.APPLIANCE_SHUTTING_DOWN) }
            }

            else -> { /* no-op */ }
        }
    }

    private fun handleIncomingNotificationMessage(message: IncomingNotificationMessage) {
        // Newer message formats are handed whole to onNotificationReceived; the type-based
        // dispatch below serves only older formats.
        if (message.msgVersion >= MessageFormatVersion.ROCKET.version) {
            onNotificationReceived(message)
        } else when (message.type) {
            NotificationType.NONE -> {
                Logr.error(TAG, "Wrong Notification Type has been reported")
            }
            NotificationType.PROMPT -> {
                val cookSessionId = findCookSessionId(
                    message.sessionIndex,
                    message.sessionId,
                    SessionType.fromValue(message.sessionType)
                ) ?: run {
                    Logr.error(TAG, "Unable to find cookSessionId for session $message")
                    // Returns from the whole handler, so no callback receives the prompt when the
                    // session cannot be resolved.
                    return
                }

                // Either lookup may fail; the prompt is then null but is still delivered with its
                // session id and prompt id.
                val plan = cookPrograms[cookSessionId.cookProgramId]?.findPlanById(cookSessionId.cookPlanId)
                val prompt = plan?.findPromptById(message.promptId)

                callbacks.forEach { callback ->
                    val cookingPrompt: SaberCookingPrompt = SaberCookingPrompt(cookSessionId, message.promptId, prompt)
                    callback.onCookingPrompt(this@SaberController, cookingPrompt)

                    val notification = cookingPrompt.toNotification()
                    // The notification is stamped with the paired appliance id before it reaches
                    // the callback.
                    notification.setApplianceId(pairing.data.applianceId)
                    callback.onSdkNotification(this@SaberController, notification)
                }
            }
            NotificationType.ALERT -> {
                // For alerts the promptId field carries the alert code, narrowed to a byte before
                // lookup.
                val alertType = ApplianceController.CookingAlert.AlertType.fromCode(message.promptId.toByte())

                // Only these alerts belong to a specific cook session
                val cookSessionId = when (alertType) {
                    // Probe-disconnected and program-complete alerts need a session; if it cannot
                    // be found, the handler returns and no callback hears the alert. Every other
                    // alert goes out with a null session id.
                    ApplianceController.CookingAlert.AlertType.PROBE_DISCONNECTED,
                    ApplianceController.CookingAlert.AlertType.PROGRAM_COMPLETE -> {
                        findCookSessionId(
                            message.sessionIndex,
                            message.sessionId,
                            SessionType.fromValue(message.sessionType)
                        ) ?: run {
                            Logr.error(TAG, "Unable to find cookSessionId for session $message")
                            return
                        }
                    }
                    else -> null
                }

                callbacks.forEach { callback ->
                    val cookingAlert = SaberCookingAlert(
                        cookSessionId,
                        message.promptId,
                        message.alertDetail)

                    callback.onCookingAlert(this@SaberController, cookingAlert)

                    val notification = cookingAlert.toNotification()
                    // An alert may have no notification form; then callbacks get only
                    // onCookingAlert.
                    if (notification != null) {
                        notification.setApplianceId(pairing.data.applianceId)
                        callback.onSdkNotification(this@SaberController, notification)
                    }
                }
            }
            else -> { /* no-op */ }
        }
    }
}
