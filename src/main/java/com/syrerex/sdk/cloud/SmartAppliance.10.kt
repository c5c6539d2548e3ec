package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.cook.CavityTempStatus
import com.syrerex.model.CookMode
import com.syrerex.model.CookProgram
import com.syrerex.model.SmartCookSessionId
import com.syrerex.model.Temperature
import com.syrerex.notifications.toNotificationCookTarget
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.notifications.ApplianceNotifier
import com.syrerex.sdk.cloud.notifications.SdkJuneNotification
import com.syrerex.sdk.cloud.notifications.SdkPromptEvent
import com.syrerex.sdk.cloud.ota.ApplianceOtaCapabilities
import com.syrerex.sdk.cloud.rest.RegistrationManager
import com.syrerex.sdk.cloud.socket.OkHttpMessaging
import z20.d0_2
import z20.z_2

/**
 * Implements both the controller and OTA capability interfaces; clock and registrationManager stay
 * internal so other classes in this module can reach them.
 */
internal class SmartAppliance(
    internal val clock: Clock,
    private val messaging: OkHttpMessaging,
    internal val registrationManager: RegistrationManager,
    private val notifier: ApplianceNotifier,
    private val bleConnectionRepository: BleConnectionRepository,
) : ApplianceController, ApplianceOtaCapabilities {

    /**
     * As a data class, two prompts are equal only when session id, prompt id and prompt all match.
     * getPromptId exposes the private id to satisfy the interface.
     */
    private data class SaberCookingPrompt(override val cookSessionId: SmartCookSessionId, private val promptId: Int, val prompt: CookProgram.Prompt?) : ApplianceController.CookingPrompt {
        override fun getPromptId(): Int {
            return promptId
        }

        fun toNotification(): SdkJuneNotification {
            // The event carries only the session identifiers and the prompt id. The prompt itself
            // is never sent, and the five trailing fields are always null.
            return SdkPromptEvent(cookSessionId.cookProgramId, cookSessionId.target.toNotificationCookTarget(), cookSessionId.saberSessionId, cookSessionId.cookPlanId, promptId, null, null, null, null, null)
        }
    }

    /**
     * Every field is nullable and each getter returns its field unchanged, so any reading missing
     * from a status comes back as null rather than a default.
     */
    data class SmartCookStatus(
        private val targetCavityTemp: Temperature?,
        private val cookMode: CookMode?,
        private val timeSinceBootMs: d0_2?,
        private val simpleIntensity: z_2?,
        private val cavityTempStatus: CavityTempStatus?,
        private val actualCavityTemp: Temperature?,
        private val displayCavityTempUnrounded: Temperature?,
        private val displayCavityTempF: Temperature?,
        private val displayCavityTempC: Temperature?
    ) : ApplianceController.CookStatus {
        override fun getMode(): CookMode? {
            return cookMode
        }

        override fun getCavityTemperature(): Temperature? {
            return actualCavityTemp
        }

        override fun getCavityTempStatus(): CavityTempStatus? {
            return cavityTempStatus
        }

        override fun getIntensity(): z_2? {
            return simpleIntensity
        }

        override fun getProbeTemperature(): Temperature? {
            return displayCavityTempC
        }

        override fun getTargetTemperature(): Temperature? {
            return displayCavityTempUnrounded
        }

        override fun getFlameStatus(): d0_2? {
            return timeSinceBootMs
        }

        override fun getAmbientTemperature(): Temperature? {
            return targetCavityTemp
        }

        override fun getPeakTemperature(): Temperature? {
            return displayCavityTempF
        }
    }
}
