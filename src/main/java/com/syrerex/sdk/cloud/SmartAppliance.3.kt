package com.syrerex.sdk.cloud

import android.content.Context
import com.syrerex.ApplianceController
import com.syrerex.ApplianceController.CookingAlert.AlertType
import com.syrerex.ApplianceDetailsRepository
import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.model.ApplianceDetails
import com.syrerex.model.CookProgram
import com.syrerex.sdk.cloud.ble.ErrorType
import com.syrerex.sdk.cloud.ble.IncomingApplianceStatusResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingErrorMessage
import com.syrerex.sdk.cloud.ble.IncomingNotificationMessage
import com.syrerex.sdk.cloud.ble.IncomingOtaPackageIdMessage
import com.syrerex.sdk.cloud.ble.IncomingOtaVersionVectorMessage
import com.syrerex.sdk.cloud.ble.NotificationType
import com.syrerex.sdk.cloud.ble.SessionType
import com.syrerex.sdk.cloud.db.SdkStorageRepository
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.framework.SchedulerFactory
import com.syrerex.sdk.cloud.models.findPrompt
import com.syrerex.sdk.cloud.notifications.ApplianceNotifier
import com.syrerex.sdk.cloud.ota.ApplianceOtaCapabilities
import com.syrerex.sdk.cloud.ota.CompanionOtaMessageRepository
import com.syrerex.sdk.cloud.ota.IsOtaRequiredAction
import com.syrerex.sdk.cloud.rest.JuneApi
import com.syrerex.sdk.cloud.rest.RegistrationManager
import com.syrerex.sdk.cloud.security.GetApplianceSecureSessionManager
import com.syrerex.sdk.cloud.snapshots.TrackActiveSnapshotsAction
import com.syrerex.sdk.cloud.socket.OkHttpMessaging
import com.syrerex.sdk.cloud.stream.Stream
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.sdk.cloud.util.SingleThreadedCoroutineScope
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.findPlanById
import com.syrerex.version.MessageFormatVersion
import com.syrerex.version.MutableMessageVersion
import java.util.Locale
import java.util.Optional
import kotlin.jvm.optionals.getOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SmartAppliance(
    private val context: Context,
    private val dispatcherProvider: DispatcherProvider,
    val pairing: AppliancePairingInternal,
    private val clock: Clock,
    private val juneApi: JuneApi,
    private val schedulerFactory: SchedulerFactory,
    private val messaging: OkHttpMessaging,
    private val registrationManager: RegistrationManager,
    private val notifier: ApplianceNotifier,
    private val bleConnectionRepository: BleConnectionRepository,
    private val btlePairingController: BtlePairingController,
    private val isOtaRequiredAction: IsOtaRequiredAction,
    private val otaManager: OtaManager,
    private val storageRepository: SdkStorageRepository,
    private val applianceDetailsRepository: ApplianceDetailsRepository,
    private val secureSessionManager: GetApplianceSecureSessionManager,
    private val trackActiveSnapshotsAction: TrackActiveSnapshotsAction
) : ApplianceController, ApplianceOtaCapabilities {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others in this scope.
     */
    private val scope = CoroutineScope(dispatcherProvider.io() + SupervisorJob())
    private val singleThreadedScope = SingleThreadedCoroutineScope(dispatcherProvider)

    /**
     * Empty means no connection state has been seen yet for this appliance.
     */
    private val bleStateFlow = MutableStateFlow<Optional<ApplianceController.ConnectionState>>(Optional.empty())
    /**
     * Lazy, so collection starts only on first access. States for other serial numbers and repeats
     * of the current state are dropped.
     */
    private val collectionJob = lazy {
        scope.launch {
            btlePairingController.connectionStates
                .filter { it.serialNumber == pairing.serialNumber }
                .filter { it.state != bleStateFlow.value.getOrNull() }
                .collect { bleStateFlow.value = Optional.of(it.state) }
        }
    }

    private var statusDetails: ApplianceStatusDetails? = null
    private var applianceDetails: ApplianceDetails? = null
    private val items: List<RocketItemDetails> = defaultRocketItems
    private val serialNumber: String

    private val connectedStream = Stream<Boolean>()

    private val bleStateStream: Stream<ApplianceController.ConnectionState>

    val messageVersion = MutableMessageVersion()

    private var applicationScope = CoroutineScope(dispatcherProvider.io() + SupervisorJob())
    val capabilitiesState = MutableStateFlow<Optional<ApplianceCapabilities>>(Optional.empty())

    private val callbacks: MutableSet<ApplianceController.Callback>
    private val messenger: ApplianceMessenger
    private val companionOtaMessageRepository: CompanionOtaMessageRepository
    private val applianceStream: Stream<String>
    private val appliance_MinSoftwareVersionStream: Stream<String>
    private val appliance_MinHardwareVersionStream: Stream<String>
    private val cookSessionTracker: CookSessionTracker

    private suspend fun handleIncomingApplianceStatusResponseMessage(
        message: IncomingApplianceStatusResponseMessage
    ) {
        // OTA package id and version vector are not read from the status message. They keep the
        // values last set by the package-id and version-vector handlers.
        val newStatusDetails = ApplianceStatusDetails(
            message.protocolVersion,
            message.isPaired,
            message.cloudStatus,
            message.otaStatus ?: message.legacyOtaStatus,
            message.tempUnit,
            message.modelName?.let { resolveModelName(it) },
            message.tempPrecision,
            message.serialNumber,
            message.probes,
            message.softwareVersion,
            message.hardwareVersion,
            message.wifiStatus,
            message.wifiSsid,
            message.wifiSignalStrength,
            message.localeTag?.let { Locale.forLanguageTag(it) },
            message.timeZone,
            message.fuelLevel,
            message.uptime,
            statusDetails?.otaPackageId,
            statusDetails?.otaVersionVector,
            message.displayOptions,
            message.isSetupComplete,
            message.batteryLevel,
            message.fuelWeight,
            message.tankTareWeight,
            message.fuelPercentage,
            message.tankScaleId,
            message.remainingFuelTime,
            message.cookingZones,
            message.displayName,
            message.featureFlags,
            message.tankScaleInsertType,
            message.cookingHardwareStatus
        )

        // The collection job filters BLE states by pairing.serialNumber, so this assignment
        // changes which states are accepted from now on.
        pairing.serialNumber = message.serialNumber
        message.serialNumber?.let {
            applianceStream.publish(it)
        }
        message.softwareVersion?.let {
            appliance_MinSoftwareVersionStream.publish(it)
        }
        message.hardwareVersion?.let {
            appliance_MinHardwareVersionStream.publish(it)
        }

        // Callbacks fire only when the device state actually differs from the current one, so
        // repeated status messages stay silent.
        message.deviceState?.takeIf { it != applianceStatus.deviceState }?.let {
            applianceStatus = applianceStatus.copy(deviceState = it)
            withContext(dispatcherProvider.main()) {
                callbacks.forEach { callback ->
                    callback.onStateChanged(this@SmartAppliance)
                }
            }
        }

        // Any cloud status other than CONNECTED or CONNECTING is reported as DISCONNECTED.
        message.cloudStatus?.let { cloudConnectionStatus ->
            bleStateStream.publish(
                when (cloudConnectionStatus) {
                    ApplianceController.CloudConnectionStatus.CONNECTED ->
                        ApplianceController.ConnectionState.CONNECTED
                    ApplianceController.CloudConnectionStatus.CONNECTING ->
                        ApplianceController.ConnectionState.PENDING
                    else -> {
                        Logr.logInfo(
                            "SmartAppliance",
                            "Wifi is not connected.  Status=${message.wifiStatus}"
                        )
                        ApplianceController.ConnectionState.DISCONNECTED
                    }
                }
            )
        }

        updateOtaStatus(message)

        // The copy sets these fields unconditionally, so a field missing from the message becomes
        // null in the saved details.
        withContext(dispatcherProvider.io()) {
            val existingDetails = awaitCachedApplianceDetails()
            applianceDetails = applianceDetailsRepository.save(
                existingDetails.copy(
                    serialNumber = newStatusDetails.serialNumber,
                    softwareVersion = newStatusDetails.softwareVersion,
                    hardwareVersion = newStatusDetails.hardwareVersion,
                    displayName = newStatusDetails.displayName,
                    tempUnit = newStatusDetails.tempUnit?.toModelUnit(),
                    displayOption = newStatusDetails.displayOptions?.toGrillDisplayOption(),
                    wifiMacAddress = newStatusDetails.wifiMacAddress
                )
            )
        }

        // Assigned only after the repository save, so callbacks and later OTA messages build on
        // the persisted state.
        statusDetails = newStatusDetails
        withContext(dispatcherProvider.main()) {
            callbacks.forEach { callback ->
                callback.onApplianceStatusDetails(this@SmartAppliance, newStatusDetails, pairing.id)
            }
        }
    }

    private fun handleIncomingErrorMessage(message: IncomingErrorMessage) {
        // The queue is cleared for every error type, including UNKNOWN, before the type is
        // checked.
        messenger.clearMessageQueue()
        when (message.errorType) {
            ErrorType.UNKNOWN -> {
                // do nothing
            }
            ErrorType.UNSUPPORTED_MESSAGE_VERSION -> {
                // A format newer than the latest this SDK knows means the SDK must upgrade.
                // Otherwise the appliance's version is adopted when it is at or above ours, or
                // exactly one below. For example, ours 5 and appliance 4 adopts 4, while ours 5
                // and appliance 3 reports APPLIANCE_SOFTWARE_NEEDS_UPGRADE.
                if (message.formatVersion > MessageFormatVersion.findLatest().value) {
                    // Error callbacks run on the caller's thread here, unlike the status handler,
                    // which switches to the main dispatcher.
                    callbacks.forEach { callback ->
                        callback.onError(ApplianceController.ApplianceErrorType.SDK_NEEDS_UPGRADE)
                    }
                } else if (messageVersion.version <= message.formatVersion ||
                    (messageVersion.version > message.formatVersion &&
                            messageVersion.version == message.formatVersion + 1)
                ) {
                    // Adopt the appliance's format version unless it lags ours by more than one.
                    messageVersion.setVersion(message.formatVersion)
                    // Sent again only after the version is adopted, so the retry uses the
                    // appliance's format.
                    messenger.resendPendingMessage()
                } else {
                    callbacks.forEach { callback ->
                        callback.onError(ApplianceController.ApplianceErrorType.APPLIANCE_SOFTWARE_NEEDS_UPGRADE)
                    }
                }
            }
            ErrorType.INVALID_APPLIANCE_STATE -> {
                callbacks.forEach { callback ->
                    callback.onError(ApplianceController.ApplianceErrorType.APPLIANCE_SHUTTING_DOWN)
                }
            }
        }
    }

    private fun handleIncomingNotificationMessage(message: IncomingNotificationMessage) {
        // Messages at or above the ROCKET format go to the newer handler, so the type branches
        // below only see older formats.
        if (message.msgVersion >= MessageFormatVersion.ROCKET.value) {
            handleIncomingNotification(message)
            return
        }

        when (message.type) {
            NotificationType.NONE -> {
                Logr.logError("SmartAppliance", "Wrong Notification Type has been reported")
                return
            }
            NotificationType.PROMPT -> {
                var cookPlanPrompt: CookProgram.Prompt? = null
                val cookSessionId = cookSessionTracker.findSessionId(
                    message.sessionIndex,
                    message.sessionId,
                    SessionType.fromValue(message.sessionType)
                )
                // A prompt whose session cannot be resolved is logged and dropped, and no callback
                // receives it.
                if (cookSessionId == null) {
                    Logr.logError("SmartAppliance", "Unable to find cookSessionId for session $message")
                    return
                }
                // cookPlanPrompt stays null if the program, plan or prompt is not found, but the
                // prompt is still delivered.
                cookSessionTracker.getCookProgram(cookSessionId.cookProgramId)?.let { cookProgram ->
                    cookProgram.findPlanById(cookSessionId.cookPlanId)?.let { cookPlan ->
                        cookPlanPrompt = cookPlan.findPrompt(message.promptId)
                    }
                }
                callbacks.forEach { callback ->
                    val prompt = SaberCookingPrompt(cookSessionId, message.promptId, cookPlanPrompt)
                    callback.onCookingPrompt(this@SmartAppliance, prompt)
                    callback.onSdkNotification(
                        this@SmartAppliance,
                        prompt.toNotification().apply { label = pairing.appliance.name }
                    )
                }
            }
            NotificationType.ALERT -> {
                // Only the low 8 bits of promptId form the alert code. For example, 300 becomes
                // 44.
                val alertType = AlertType.fromCode(message.promptId.toByte())
                // Only these two alert types need a session. If it cannot be found, the whole
                // handler returns without notifying anyone.
                val cookSessionId = if (alertType == AlertType.PROBE_DISCONNECTED ||
                    alertType == AlertType.PROGRAM_COMPLETE
                ) {
                    cookSessionTracker.findSessionId(
                        message.sessionIndex,
                        message.sessionId,
                        SessionType.fromValue(message.sessionType)
                    ).also { cookSessionId ->
                        if (cookSessionId == null) {
                            Logr.logError(
                                "SmartAppliance",
                                "Unable to find cookSessionId for session $message"
                            )
                            return
                        }
                    }
                } else {
                    // Other alert types are delivered with no session id.
                    null
                }

                callbacks.forEach { callback ->
                    val cookingAlert = SaberCookingAlert(cookSessionId, message.promptId, message.alertDetail)
                    callback.onCookingAlert(this@SmartAppliance, cookingAlert)
                    // Alerts without a notification mapping reach onCookingAlert only.
                    cookingAlert.toNotification()?.let { notification ->
                        callback.onSdkNotification(
                            this@SmartAppliance,
                            notification.apply { label = pairing.appliance.name }
                        )
                    }
                }
            }
        }
    }

    private fun handleIncomingOtaPackageIdMessage(message: IncomingOtaPackageIdMessage) {
        // With no earlier details, a new ApplianceStatusDetails is built that carries only the
        // package id.
        statusDetails = applianceStatusDetails?.copy(
            otaPackageId = message.packageId
        ) ?: ApplianceStatusDetails(
            otaPackageId = message.packageId
        )
        callbacks.forEach { callback ->
            callback.onApplianceStatusDetails(this, statusDetails!!, pairing.id)
        }
    }

    private fun handleIncomingOtaVersionVectorMessage(message: IncomingOtaVersionVectorMessage) {
        // Same pattern as the package-id handler. With no earlier details, only the version vector
        // is set.
        statusDetails = applianceStatusDetails?.copy(
            otaVersionVector = message.versionVector
        ) ?: ApplianceStatusDetails(
            otaVersionVector = message.versionVector
        )
        callbacks.forEach { callback ->
            callback.onApplianceStatusDetails(this, statusDetails!!, pairing.id)
        }
    }
}
