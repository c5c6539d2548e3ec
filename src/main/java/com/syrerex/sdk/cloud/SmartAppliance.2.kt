package com.syrerex.sdk.cloud

import android.content.Context
import com.syrerex.ApplianceController
import com.syrerex.ApplianceDetailsRepository
import com.syrerex.model.ApplianceDetails
import com.syrerex.sdk.cloud.ble.IncomingApplianceCapabilitiesMessage
import com.syrerex.sdk.cloud.ble.IncomingNotificationMessage
import com.syrerex.sdk.cloud.db.SdkStorageRepository
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.framework.SchedulerFactory
import com.syrerex.sdk.cloud.notifications.ApplianceNotifier
import com.syrerex.sdk.cloud.notifications.CookEnginePromptEvent
import com.syrerex.sdk.cloud.notifications.JuneNotificationInternal
import com.syrerex.sdk.cloud.notifications.JuneNotificationInternal.DurationSessionCompleteInternal
import com.syrerex.sdk.cloud.notifications.JuneNotificationInternal.ProbeDisconnectedInternal
import com.syrerex.sdk.cloud.notifications.JuneNotificationInternal.PromptEventInternal
import com.syrerex.sdk.cloud.notifications.JuneNotificationInternal.SessionCompleteWithStepDetailsInternal
import com.syrerex.sdk.cloud.notifications.JuneNotificationInternal.TempsSessionCompleteInternal
import com.syrerex.sdk.cloud.notifications.SdkDeviceErrorNotification
import com.syrerex.sdk.cloud.notifications.SdkDeviceEvent
import com.syrerex.sdk.cloud.notifications.SdkDeviceWarningNotification
import com.syrerex.sdk.cloud.notifications.SdkJuneNotification
import com.syrerex.sdk.cloud.notifications.SdkPromptEvent
import com.syrerex.sdk.cloud.notifications.SdkSessionEvent
import com.syrerex.sdk.cloud.notifications.SdkSessionEvent.DurationSessionComplete
import com.syrerex.sdk.cloud.notifications.SdkSessionEvent.ProbeDisconnected
import com.syrerex.sdk.cloud.notifications.SdkSessionEvent.SessionCompleteWithStepDetails
import com.syrerex.sdk.cloud.notifications.SdkSessionEvent.TempsSessionComplete
import com.syrerex.sdk.cloud.ota.ApplianceOtaCapabilities
import com.syrerex.sdk.cloud.ota.IsOtaRequiredAction
import com.syrerex.sdk.cloud.rest.JuneApi
import com.syrerex.sdk.cloud.rest.RegistrationManager
import com.syrerex.sdk.cloud.security.GetApplianceSecureSessionManager
import com.syrerex.sdk.cloud.snapshots.TrackActiveSnapshotsAction
import com.syrerex.sdk.cloud.socket.OkHttpMessaging
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.sdk.cloud.util.SingleThreadedCoroutineScope
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

internal class SmartAppliance internal constructor(
        private val context: Context,
        internal val dispatcherProvider: DispatcherProvider,
        internal val pairing: AppliancePairingInternal,
        internal val clock: Clock,
        internal val juneApi: JuneApi,
        private val schedulerFactory: SchedulerFactory,
        private val messaging: OkHttpMessaging,
        internal val registrationManager: RegistrationManager,
        private val notifier: ApplianceNotifier,
        private val bleConnectionRepository: BleConnectionRepository,
        private val btlePairingController: BtlePairingController,
        private val isOtaRequiredAction: IsOtaRequiredAction,
        private val otaManager: OtaManager,
        internal val storageRepository: SdkStorageRepository,
        private val applianceDetailsRepository: ApplianceDetailsRepository,
        private val secureSessionManager2: GetApplianceSecureSessionManager,
        private val trackActiveSnapshotsAction: TrackActiveSnapshotsAction,
        private val singleThreadedScope: SingleThreadedCoroutineScope,
) : ApplianceController, ApplianceOtaCapabilities {

    /**
     * Cached details, replaced by the saved result each time a capabilities message is handled.
     */
    private var applianceDetails: ApplianceDetails? = null
    private val scope: CoroutineScope
    private val statusFlow: MutableStateFlow<*>
    internal val callbacks: MutableSet<ApplianceController.Callback>

    /**
     * Maps a decoded notification to its public type. Types that are already public pass through
     * by cast, while internal variants are rebuilt and need a resolved cook target. Returns null
     * when that target is missing, so the caller drops the notification after logging it.
     */
    private fun toSdkNotification(
            message: IncomingNotificationMessage,
            notification: JuneNotificationInternal
    ): SdkJuneNotification? = when (notification) {
        is SdkDeviceErrorNotification,
        is SdkDeviceWarningNotification,
        is SdkDeviceEvent.CavityTemperatureReached,
        is SdkDeviceEvent.ShutdownComplete,
        is SdkPromptEvent,
        is SdkSessionEvent.DurationSessionComplete,
        is SdkSessionEvent.ProbeDisconnected,
        is SdkSessionEvent.TempsSessionComplete,
        is SdkSessionEvent.SessionCompleteWithStepDetails,
        is CookEnginePromptEvent,
        -> notification as SdkJuneNotification

        is TempsSessionCompleteInternal -> {
            val programId = notification.programId
            val cookTarget = notification.cookTarget
            // A missing cook target drops the whole event. The raw message is logged with the
            // pairing id so the dropped event can be traced.
            if (cookTarget == null) {
                LOG.e { "[${pairing.id}] Unable to resolve cook target: $message" }
                null
            } else {
                // sessionId is masked to its low 8 bits so the public value stays in 0..255, e.g.
                // 0x1FF (511) becomes 0xFF (255) and -1 becomes 255.
                TempsSessionComplete(
                        programId = programId,
                        cookTarget = cookTarget,
                        sessionId = notification.sessionId and 0xff,
                        planId = notification.planId,
                        probeTemp = notification.probeTemp,
                        cavityTemp = notification.cavityTemp,
                )
            }
        }
        is DurationSessionCompleteInternal -> {
            val cookTarget = notification.cookTarget
            if (cookTarget == null) {
                LOG.e { "[${pairing.id}] Unable to resolve cook target: $message" }
                null
            } else {
                // sessionId gets the same 8-bit mask, and durationMs becomes sessionDuration.
                DurationSessionComplete(
                        cookTarget = cookTarget,
                        sessionId = notification.sessionId and 0xff,
                        sessionDuration = notification.durationMs,
                )
            }
        }
        is ProbeDisconnectedInternal -> {
            val programId = notification.programId
            val cookTarget = notification.cookTarget
            if (cookTarget == null) {
                LOG.e { "[${pairing.id}] Unable to resolve cook target: $message" }
                null
            } else {
                // Unlike the other branches, sessionId is passed on as received, without the 0xff
                // mask.
                ProbeDisconnected(
                        programId = programId,
                        cookTarget = cookTarget,
                        sessionId = notification.sessionId,
                        planId = notification.planId,
                )
            }
        }
        is SessionCompleteWithStepDetailsInternal -> {
            val programId = notification.programId
            val cookTarget = notification.cookTarget
            if (cookTarget == null) {
                LOG.e { "[${pairing.id}] Unable to resolve cook target: $message" }
                null
            } else {
                // sessionId is masked to 0..255. The trigger is built without an air temperature,
                // and triggerTargetTemp is also forwarded as its own field.
                SessionCompleteWithStepDetails(
                        programId = programId,
                        cookTarget = cookTarget,
                        sessionId = notification.sessionId and 0xff,
                        planId = notification.planId,
                        triggerType = Companion.createTrigger(
                            triggerType = notification.triggerType,
                            triggerTargetTemp = notification.triggerTargetTemp,
                            airTempTemp = null,
                        ),
                        triggerTargetTemp = notification.triggerTargetTemp,
                        probeTemp = notification.probeTemp,
                )
            }
        }
        is PromptEventInternal -> {
            val programId = notification.programId
            val cookTarget = notification.cookTarget
            if (cookTarget == null) {
                LOG.e { "[${pairing.id}] Unable to resolve cook target: $message" }
                null
            } else {
                // Same shape as the step-details branch, plus promptId and cavityTemp. sessionId
                // is masked to 0..255.
                SdkPromptEvent(
                        programId = programId,
                        cookTarget = cookTarget,
                        sessionId = notification.sessionId and 0xff,
                        planId = notification.planId,
                        promptId = notification.promptId,
                        triggerType = Companion.createTrigger(
                            triggerType = notification.triggerType,
                            triggerTargetTemp = notification.triggerTargetTemp,
                            airTempTemp = null,
                        ),
                        triggerTargetTemp = notification.triggerTargetTemp,
                        probeTemp = notification.probeTemp,
                        cavityTemp = notification.cavityTemp,
                )
            }
        }
    }

    /**
     * Handle an incoming notification from the appliance.
     *
     * Resolves cook targets for notifications that reference a program ID and
     * rebroadcasts them as [SdkJuneNotification] events to all registered callbacks.
     *
     * @param message The raw incoming notification message.
     */
    private fun handleIncomingNotification(message: IncomingNotificationMessage) {
        val initialNotification = message.notification
        // A message without a notification payload has nothing to map, so it is logged and
        // ignored.
        if (initialNotification == null) {
            Logr.e("SmartAppliance", "Empty notification received")
            return
        }

        val sdkNotification = toSdkNotification(message, initialNotification)

        if (sdkNotification != null) {
            // The appliance id is set on the single shared instance before fan-out, so every
            // callback receives the same object with the id already filled in.
            sdkNotification.setApplianceId(pairing.data.applianceId)

            callbacks.forEach { callback ->
                callback.onSdkNotification(
                        smartAppliance = this,
                        sdkNotification = sdkNotification,
                )
            }
        }
    }

    /**
     * Handle an incoming capabilities message from the appliance.
     *
     * Persists the received hardware capability data to [ApplianceDetails] and
     * broadcasts the updated [ApplianceController.ApplianceCapabilities] to all registered callbacks.
     *
     * @param message The incoming capabilities message from the appliance.
     */
    private fun handleIncomingApplianceCapabilitiesMessage(message: IncomingApplianceCapabilitiesMessage) {
        // The update is launched on scope, so this method returns at once and the save and
        // callbacks happen later.
        scope.launch(dispatcherProvider.io()) {
            val appliance = awaitCachedApplianceDetails()
            // A capabilities message without a sku keeps the sku already stored for this
            // appliance.
            val sku = message.capabilities.sku ?: appliance.getSKU()
            // copy keeps every field not listed here. The message's wiredProbeCount is stored as
            // maxWiredProbes.
            val newApplianceDetails = appliance.copy(
                    grillSerialNumber = message.capabilities.grillSerialNumber,
                    sku = sku,
                    otherCapabilities = message.capabilities.otherCapabilities,

                    // Capabilities
                    deviceClass = message.capabilities.deviceClass,
                    burnerCount = message.capabilities.burnerCount,
                    controlInterfaces = message.capabilities.controlInterfaces,
                    sensorInterfaces = message.capabilities.sensorInterfaces,
                    region = message.capabilities.region,
                    stopCookingDuration = message.capabilities.stopCookingDuration,
                    fuelType = message.capabilities.fuelType,
                    maxWiredProbes = message.capabilities.wiredProbeCount,
                    maxWirelessProbes = message.capabilities.maxWirelessProbes,
                    burnerSpecs = message.capabilities.burnerSpecs,
                    cavityTemperatureSpecs = message.capabilities.cavityTemperatureSpecs,
                    probeTemperatureSpecs = message.capabilities.probeTemperatureSpecs,
            )

            // Persist appliance information and then notify listeners
            applianceDetails = applianceDetailsRepository.save(newApplianceDetails)

            // Listeners get the same resolved sku that was saved, not the possibly null value from
            // the message.
            val newCapabilities = message.capabilities.copy(sku = sku)
            // Saving runs on the io dispatcher. Callbacks are invoked on the main dispatcher only
            // after the save has returned.
            withContext(dispatcherProvider.main()) {
                callbacks.applyCapabilities(smartAppliance = this@SmartAppliance, capabilities = newCapabilities)
            }
        }
    }
}
