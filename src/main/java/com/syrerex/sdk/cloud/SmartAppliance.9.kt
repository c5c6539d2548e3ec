package com.syrerex.sdk.cloud

import android.content.Context
import com.syrerex.ApplianceController
import com.syrerex.model.CookProgram
import com.syrerex.model.CookingApplianceProgram
import com.syrerex.model.SessionState
import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.SmartCookSessionId
import com.syrerex.model.Temperature
import com.syrerex.notifications.toNotificationCookTarget
import com.syrerex.sdk.cloud.ble.TriggerType
import com.syrerex.sdk.cloud.db.SdkStorageRepository
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.models.SmartCookStep
import com.syrerex.sdk.cloud.notifications.ApplianceNotifier
import com.syrerex.sdk.cloud.notifications.SdkDeviceErrorNotification
import com.syrerex.sdk.cloud.notifications.SdkDeviceEvent
import com.syrerex.sdk.cloud.notifications.SdkDeviceWarningNotification
import com.syrerex.sdk.cloud.notifications.SdkJuneNotification
import com.syrerex.sdk.cloud.notifications.SdkSessionEvent
import com.syrerex.sdk.cloud.ota.ApplianceOtaCapabilities
import com.syrerex.sdk.cloud.ota.IsOtaRequiredAction
import com.syrerex.sdk.cloud.rest.JuneApi
import com.syrerex.sdk.cloud.rest.RegistrationManager
import com.syrerex.sdk.cloud.socket.OkHttpMessaging
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.util.DispatcherProvider
import java.time.Duration
import java.time.Instant

internal class SmartAppliance(
    internal val registrationManager: RegistrationManager,
    internal val clock: Clock,
    internal val juneApi: JuneApi,
    internal val pairing: AppliancePairingInternal,
    private val context: Context,
    private val messaging: OkHttpMessaging,
    private val notifier: ApplianceNotifier,
    private val isOtaRequiredAction: IsOtaRequiredAction,
    internal val storageRepository: SdkStorageRepository,
    internal val dispatcherProvider: DispatcherProvider,
    private val btlePairingController: BtlePairingController
) : ApplianceController, ApplianceOtaCapabilities {

    /**
     * Optional fields default to null and percentage defaults to 0.0f, so a status can be built
     * from state, target and session id alone.
     */
    internal data class ApplianceSessionStatus(
        override val state: SessionState,
        override val target: SlottedCookTarget,
        override val sessionId: ApplianceController.CookSessionId,
        override val program: CookingApplianceProgram? = null,
        val percentage: Float = 0.0f,
        val timerMs: Long? = null,
        val elapsedTimeMs: Long? = null,
        val remainingTimeMs: Long? = null,
        val currentProbeTempMc: Int? = null,
        override val activeStep: SmartCookStep? = null,
        val nextPrompt: ApplianceController.PromptInfo? = null,
        val timerStarted: Instant? = null,
        val timerDuration: Duration? = null,
        val ambientTempMc: Int? = null,
    ) : ApplianceController.CookSessionStatus {

        override val activeSessionId: Int?
            get() = currentProbeTempMc

        override val planId: Int?
            get() = ambientTempMc

        override val startTime: Instant?
            get() = timerStarted

        override val duration: Duration?
            get() = timerDuration

        override val elapsedTime: Long?
            get() = remainingTimeMs

        override val remainingTime: Long?
            get() = elapsedTimeMs

        override val promptInfo: ApplianceController.PromptInfo?
            get() = nextPrompt
    }

    @annotations.ClassMarker
    internal data class SaberCookingAlert(
        private val cookSessionId: ApplianceController.CookSessionId?,
        private val alertType: ApplianceController.CookingAlert.AlertType,
        private val alertDetail: ApplianceController.CookingAlert.AlertDetail,
        private val alertDetailByte: Byte
    ) : ApplianceController.CookingAlert {
        /**
         * Type and detail both come from promptId. The raw detail byte is also kept so a
         * notification can still carry it when decoding gave None.
         */
        constructor(
            cookSessionId: ApplianceController.CookSessionId?,
            promptId: Int,
            alertDetail: Byte
        ) : this(
            cookSessionId = cookSessionId,
            alertType = SaberCookingAlert.resolveAlertType(promptId),
            alertDetail = SaberCookingAlert.resolveAlertDetail(promptId, alertDetail),
            alertDetailByte = alertDetail
        )

        override val type: ApplianceController.CookingAlert.AlertType
            get() = alertType

        override fun getSessionId(): ApplianceController.CookSessionId? = cookSessionId

        /**
         * Returns null when the alert type has no notification or lacks the session it needs.
         * Callers must treat null as "nothing to post", not as a failure.
         */
        fun toNotification(): SdkJuneNotification? {
            return SaberCookingAlert.createNotification(
                alertType = type,
                alertDetailByte = alertDetailByte,
                cookSessionId = getSessionId()
            )
        }

        companion object {
            /**
             * The prompt id is narrowed with toByte, so only its low 8 bits select the type; 257,
             * for example, matches the same type as 1. An unmatched code is logged and becomes
             * UNKNOWN instead of throwing.
             */
            private fun resolveAlertType(alertTypeCode: Int): ApplianceController.CookingAlert.AlertType {
                return (
                    ApplianceController.CookingAlert.AlertType.fromCode(alertTypeCode.toByte())
                        ?: ApplianceController.CookingAlert.AlertType.UNKNOWN.also {
                            Logr.logError(
                                "SmartAppliance",
                                "Unknown type of alert $alertTypeCode"
                            )
                        }
                    )
            }

            // The detail byte is decoded according to the alert type given by the prompt id.
            private fun resolveAlertDetail(promptId: Int, alertDetail: Byte): ApplianceController.CookingAlert.AlertDetail {
                // The type is looked up again here instead of being passed in, so an unmatched
                // prompt id takes the else branch and quietly gives None. Only resolveAlertType
                // logs it.
                val alertType = ApplianceController.CookingAlert.AlertType.fromCode(promptId.toByte())
                return when (alertType) {
                    ApplianceController.CookingAlert.AlertType.WARNING -> {
                        val warningDetail = ApplianceController.CookingAlert.AlertDetail.Warning.fromCode(alertDetail)

                        return warningDetail ?: ApplianceController.CookingAlert.AlertDetail.None
                    }
                    ApplianceController.CookingAlert.AlertType.WHISKEY_ERROR -> {
                        val warningDetail = ApplianceController.CookingAlert.AlertDetail.WhiskeyError.fromCode(alertDetail)

                        return warningDetail ?: ApplianceController.CookingAlert.AlertDetail.None
                    }
                    else -> ApplianceController.CookingAlert.AlertDetail.None
                }
            }

            internal fun createNotification(
                alertType: ApplianceController.CookingAlert.AlertType,
                alertDetailByte: Byte,
                cookSessionId: ApplianceController.CookSessionId?
            ): SdkJuneNotification? {
                // This when is an expression over the whole enum, so adding an AlertType value
                // will not compile until it gets a branch here.
                return when (alertType) {
                    ApplianceController.CookingAlert.AlertType.TEMPERATURE_REACHED -> {
                        return SdkDeviceEvent.CavityTemperatureReached(
                            deviceId = null
                        )
                    }
                    ApplianceController.CookingAlert.AlertType.SHUTDOWN_COMPLETE -> {
                        return SdkDeviceEvent.ShutdownComplete
                    }
                    ApplianceController.CookingAlert.AlertType.PROGRAM_COMPLETE -> {
                        // Completion needs the program, target, token and plan from a
                        // SmartCookSessionId. Any other id type, or null, gives no notification.
                        val smartCookSessionId = (cookSessionId as? SmartCookSessionId) ?: return null

                        return SdkSessionEvent.TempsSessionComplete(
                            program = smartCookSessionId.cookProgramId,
                            target = smartCookSessionId.target.toNotificationCookTarget(),
                            sessionToken = smartCookSessionId.saberSessionId,
                            planId = smartCookSessionId.cookPlanId,
                            ambientTempMc = null,
                            deviceId = null,
                            expiresAt = null,
                        )
                    }
                    ApplianceController.CookingAlert.AlertType.PROBE_DISCONNECTED -> {
                        val smartCookSessionId = (cookSessionId as? SmartCookSessionId) ?: return null

                        return SdkSessionEvent.ProbeDisconnected(
                            program = smartCookSessionId.cookProgramId,
                            target = smartCookSessionId.target.toNotificationCookTarget(),
                            sessionToken = smartCookSessionId.saberSessionId,
                            planId = smartCookSessionId.cookPlanId,
                            deviceId = null,
                        )
                    }
                    ApplianceController.CookingAlert.AlertType.OVER_TEMPERATURE -> {
                        return null
                    }
                    ApplianceController.CookingAlert.AlertType.FLARE_UP -> {
                        return null
                    }
                    ApplianceController.CookingAlert.AlertType.UNKNOWN -> {
                        return null
                    }
                    ApplianceController.CookingAlert.AlertType.WHISKEY_ERROR -> {
                        // The undecoded byte is passed on, so a code that AlertDetail.WhiskeyError
                        // does not know still reaches the notification.
                        return SdkDeviceErrorNotification.HardwareError(alertDetailByte)
                    }
                    ApplianceController.CookingAlert.AlertType.WARNING -> {
                        // As with hardware errors, the raw byte is sent rather than the decoded
                        // AlertDetail.Warning.
                        return SdkDeviceWarningNotification.DeviceWarning(alertDetailByte)
                    }
                }
            }
        }
    }

    /**
     * Each link's state is kept separately so callers can tell which transport is up.
     * getCombinedState gives a single overall value.
     */
    internal data class ConnectionStates(
        private val bleState: ApplianceController.ConnectionState,
        private val wifiState: ApplianceController.ConnectionState,
    ) {
        fun getBleState(): ApplianceController.ConnectionState = bleState
        fun getWifiState(): ApplianceController.ConnectionState = wifiState

        // A connected link wins over a pending one; otherwise the appliance counts as disconnected.
        fun getCombinedState(): ApplianceController.ConnectionState {
            // Order of the checks matters. With BLE PENDING and Wi-Fi CONNECTED the result is
            // CONNECTED. With both PENDING it is PENDING. Any other mix counts as DISCONNECTED.
            val states = listOf(bleState, wifiState)
            return when {
                states.contains(ApplianceController.ConnectionState.CONNECTED) -> ApplianceController.ConnectionState.CONNECTED
                states.contains(ApplianceController.ConnectionState.PENDING) -> ApplianceController.ConnectionState.PENDING
                else -> ApplianceController.ConnectionState.DISCONNECTED
            }
        }
    }

    companion object {
        /**
         * Tags mix bare languages such as "fr" with regional ones such as "fr-CA". A caller
         * matching them has to accept both forms.
         */
        private val SUPPORTED_LOCALES =
            listOf("cs", "da", "de", "el", "en-GB", "en-HK", "en-US", "es", "es-MX", "fi", "fr", "fr-CA", "hr", "hu", "is", "it", "ja", "ko", "nl", "no", "pl", "pt", "pt-BR", "ro", "ru", "sk", "sl", "sv", "zh")

        internal fun getSupportedLocales(): List<String> {
            // The same list instance is returned on every call.
            return SUPPORTED_LOCALES
        }

        // A trigger set on the prompt takes precedence over one derived from the trigger type.
        internal fun createTrigger(
            triggerType: TriggerType,
            triggerTargetTemp: Temperature,
            prompt: CookProgram.Prompt?
        ): CookProgram.Trigger? {
            val trigger = prompt?.trigger
            if (trigger != null) {
                return trigger
            }

            // Only probe ceiling and floor map to a trigger, with the target taken in
            // milliCelsius. Every other type gives null, so the caller gets no trigger unless the
            // prompt supplies one. The when covers each value, so a new TriggerType must be added
            // here.
            return when (triggerType) {
                TriggerType.PROBE_TEMP_CEILING -> {
                    CookProgram.Trigger.ProbeTempAbove(triggerTargetTemp.milliCelsius)
                }
                TriggerType.PROBE_TEMP_FLOOR -> {
                    CookProgram.Trigger.ProbeTempBelow(triggerTargetTemp.milliCelsius)
                }
                TriggerType.UNKNOWN -> null
                TriggerType.DURATION -> {
                    null
                }
                TriggerType.REMAINING -> {
                    null
                }
                TriggerType.ETA_DURATION -> {
                    null
                }
                TriggerType.ETA_REMAINING -> {
                    null
                }
                TriggerType.FOOD_PRESENT -> {
                    null
                }
                TriggerType.USER_INTERACTION -> {
                    null
                }
                TriggerType.AT_TEMP,
                TriggerType.ETA_PROBE_TEMP_CEILING,
                TriggerType.CAVITY_TEMP_CEILING,
                TriggerType.CAVITY_TEMP_FLOOR,
                TriggerType.PROBE_CONNECTED,
                TriggerType.DOOR_EVENT -> null
            }
        }
    }
}
