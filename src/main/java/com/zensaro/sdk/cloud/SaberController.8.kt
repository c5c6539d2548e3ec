/*
 * Defines a cloud-side appliance controller whose nested types turn cook status readings, device
 * alerts and cooking prompts into the shared ApplianceController shapes and into SDK
 * notifications. An alert starts as a numeric prompt id and a detail byte. The id is narrowed to a
 * byte and decoded into an alert type, and the byte is decoded into a detail. Later,
 * toNotification picks a notification from the type, the raw byte and the session id. Prompts are
 * simpler: their session, id and prompt are copied straight into a prompt event.
 */
package com.zensaro.sdk.cloud

import com.fasterxml.jackson.databind.ObjectMapper
import com.zensaro.ApplianceController
import com.zensaro.ApplianceController.CookSessionId
import com.zensaro.ApplianceController.CookingAlert
import com.zensaro.ApplianceController.CookingAlert.AlertDetail
import com.zensaro.ApplianceController.CookingAlert.AlertType
import com.zensaro.cook.CavityTempStatus
import com.zensaro.model.CookMode
import com.zensaro.model.CookProgram
import com.zensaro.model.SaberCookSessionId
import com.zensaro.model.Temperature
import com.zensaro.sdk.cloud.framework.Clock
import com.zensaro.sdk.cloud.notifications.ApplianceNotifier
import com.zensaro.sdk.cloud.notifications.SdkDeviceErrorNotification
import com.zensaro.sdk.cloud.notifications.SdkDeviceEvent
import com.zensaro.sdk.cloud.notifications.SdkDeviceWarningNotification
import com.zensaro.sdk.cloud.notifications.SdkJuneNotification
import com.zensaro.sdk.cloud.notifications.SdkPromptEvent
import com.zensaro.sdk.cloud.notifications.SdkSessionEvent
import com.zensaro.sdk.cloud.ota.ApplianceOtaCapabilities
import com.zensaro.sdk.cloud.rest.JuneApi
import com.zensaro.sdk.cloud.socket.OkHttpMessaging
import com.zensaro.sdk.cloud.util.Logr
import types.CookStatusDetails
import types.SimpleIntensity

class SaberController(
    applianceId: ApplianceId,
    private val clock: Clock,
    private val api: JuneApi,
    private val messaging: OkHttpMessaging,
    private val objectMapper: ObjectMapper,
    private val notifier: ApplianceNotifier
) : ApplianceController, ApplianceOtaCapabilities {

    /**
     * Pairing gets queryInfo as a function reference, so the helper can call back into this
     * controller. The feature list it receives holds only SOFTWARE_UPDATE.
     */
    internal val pairing = AppliancePairingInternal(
        applianceId,
        clock,
        notifier,
        ::queryInfo,
        listOf(ApplianceFeature.SOFTWARE_UPDATE)
    )

    /**
     * Each interface property below returns one stored field unchanged, with no unit conversion or
     * rounding. Callers reading through the interface see these fields under the interface names.
     */
    data class SaberCookStatus(
        val targetCavityTemp: Temperature?,
        override val cookMode: CookMode?,
        val timeSinceBootMs: CookStatusDetails?,
        override val simpleIntensity: SimpleIntensity?,
        override val cavityTempStatus: CavityTempStatus?,
        val actualCavityTemp: Temperature?,
        val displayCavityTempUnrounded: Temperature?,
        val displayCavityTempF: Temperature?,
        val displayCavityTempC: Temperature?
    ) : ApplianceController.CookStatus {
        override val grillTemperature: Temperature?
            get() = actualCavityTemp

        override val probeTemperature: Temperature?
            get() = displayCavityTempC

        override val targetTemperature: Temperature?
            get() = displayCavityTempUnrounded

        override val cookDetails: CookStatusDetails?
            get() = timeSinceBootMs

        override val peakTemperature: Temperature?
            get() = targetCavityTemp

        override val minTemperature: Temperature?
            get() = displayCavityTempF
    }

    data class SaberCookingAlert(
        override val cookSessionId: CookSessionId?,
        override val alertType: AlertType,
        val alertDetail: AlertDetail,
        val alertDetailByte: Byte
    ): ApplianceController.CookingAlert {
        /**
         * promptId is narrowed with toByte, which keeps its low 8 bits, so a prompt id of 257
         * decodes exactly like 1. The raw detail byte is stored next to its decoded form because
         * notifications are built from the raw byte.
         */
        constructor(
            cookSessionId: ApplianceController.CookSessionId?,
            promptId: Int,
            alertDetail: Byte
        ) : this(
            cookSessionId,
            alertTypeFor(promptId),
            alertDetailFor(promptId, alertDetail),
            alertDetail
        )

        fun toNotification(): SdkJuneNotification? = notificationFor(alertType, alertDetailByte, cookSessionId)

        companion object {
            fun notificationFor(
                alertType: AlertType,
                alertDetailByte: Byte,
                cookSessionId: ApplianceController.CookSessionId?
            ): SdkJuneNotification? {
                // This when has no else branch, so it must list every AlertType, and a new type
                // needs a branch here. Types mapped to null produce no notification at all.
                return when (alertType) {
                    AlertType.UNKNOWN,
                    AlertType.OVER_TEMPERATURE,
                    AlertType.FLARE_UP -> null
                    // Session events need a SaberCookSessionId; any other session id, or null,
                    // yields no notification.
                    AlertType.PROBE_DISCONNECTED -> (cookSessionId as? SaberCookSessionId)?.let { sessionId ->
                        SdkSessionEvent.ProbeDisconnected(
                            cookProgramId = sessionId.cookProgramId,
                            target = sessionId.target,
                            saberSessionId = sessionId.saberSessionId,
                            cookPlanId = sessionId.cookPlanId
                        )
                    }
                    AlertType.PROGRAM_COMPLETE -> (cookSessionId as? SaberCookSessionId)?.let { sessionId ->
                        SdkSessionEvent.TempsSessionComplete(
                            cookProgramId = sessionId.cookProgramId,
                            target = sessionId.target,
                            saberSessionId = sessionId.saberSessionId,
                            cookPlanId = sessionId.cookPlanId,
                            cookTimes = null,
                            finalTemps = null
                        )
                    }
                    // The reading is passed as null because an alert carries no temperature to
                    // fill it.
                    AlertType.TEMPERATURE_REACHED -> SdkDeviceEvent.CavityTemperatureReached(null)
                    AlertType.SHUTDOWN_COMPLETE -> SdkDeviceEvent.ShutdownComplete
                    // Error and warning notifications take the raw detail byte, not the decoded
                    // AlertDetail. They still get a value even when the decoded detail fell back
                    // to None.
                    AlertType.WHISKEY_ERROR -> SdkDeviceErrorNotification.HardwareError(alertDetailByte)
                    AlertType.WARNING -> SdkDeviceWarningNotification.fromValue(alertDetailByte)
                }
            }

            // Only WARNING and WHISKEY_ERROR decode their detail byte. Any other type, an
            // unrecognised prompt id, or a byte for which fromCode returns null gives None. The
            // type is decoded again here without logging, so an unknown id is logged only once, by
            // alertTypeFor.
            private fun alertDetailFor(promptId: Int, alertDetail: Byte) =
                when (AlertType.fromCode(promptId.toByte())) {
                    AlertType.WARNING -> CookingAlert.AlertDetail.Warning.fromCode(alertDetail)
                    AlertType.WHISKEY_ERROR -> CookingAlert.AlertDetail.WhiskeyError.fromCode(alertDetail)
                    else -> CookingAlert.AlertDetail.None
                } ?: CookingAlert.AlertDetail.None

            // Unknown alert codes are logged and mapped to UNKNOWN
            private fun alertTypeFor(promptId: Int): AlertType = AlertType.fromCode(promptId.toByte())
                ?: run {
                    Logr.logError(
                        "SaberController",
                        "Unknown type of alert $promptId"
                    )
                    AlertType.UNKNOWN
                }
        }
    }

    /**
     * Unlike an alert, a prompt always has a non-null session id.
     */
    private data class SaberCookingPrompt(
        override val cookSessionId: ApplianceController.CookSessionId,
        val promptId: Int,
        override val prompt: CookProgram.Prompt?
    ): ApplianceController.CookingPrompt {
        /**
         * The event's timing and suggestion fields stay null; only the session, prompt id and
         * prompt are filled in.
         */
        fun toNotification(): SdkJuneNotification =
            SdkPromptEvent(
                cookSessionId = cookSessionId,
                promptId = promptId,
                prompt = prompt,
                seenAt = null,
                createdAt = null,
                suggestedSessionStatus = null,
                suggestedNotifySeverity = null
            )

    }
}
