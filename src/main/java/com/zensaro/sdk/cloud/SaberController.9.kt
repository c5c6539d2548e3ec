/*
 * Declares a controller for an appliance that meets the generic ApplianceController contract,
 * using SaberCookStep as the step type and SlottedCookTarget for both other type parameters. It
 * keeps private references to pairing, REST, socket messaging, JSON mapping, notification and
 * Bluetooth collaborators, and nests SaberStatus as its session status snapshot.
 */
package com.zensaro.sdk.cloud

import com.fasterxml.jackson.databind.ObjectMapper
import com.zensaro.ApplianceController
import com.zensaro.model.CookingApplianceProgram
import com.zensaro.model.SessionState
import com.zensaro.model.SlottedCookTarget
import com.zensaro.sdk.cloud.models.saber.SaberCookStep
import com.zensaro.sdk.cloud.notifications.ApplianceNotifier
import com.zensaro.sdk.cloud.ota.ApplianceOtaCapabilities
import com.zensaro.sdk.cloud.rest.JuneApi
import com.zensaro.sdk.cloud.socket.OkHttpMessaging
import java.time.Duration
import java.time.Instant

/**
 * The `by client` clause forwards each ApplianceOtaCapabilities member not overridden here to the
 * client passed at construction.
 */
class SaberController(client: SaberClient, userProvider: UserProvider) :
    ApplianceController<SaberCookStep, SlottedCookTarget, SlottedCookTarget>,
    ApplianceOtaCapabilities by client {

    private val pairing: AppliancePairingInternal
    private val api: JuneApi

    private val messaging: OkHttpMessaging
    private val objectMapper: ObjectMapper
    private val notifier: ApplianceNotifier
    private val bleConnectionRepository: BleConnectionRepository
    private val btlePairingController: BtlePairingController

    /**
     * Only percentage and timerMs go beyond the interface. Every other property except state,
     * target and sessionId has a default, so those three alone build a status.
     */
    data class SaberStatus(
        override val state: SessionState,
        override val target: SlottedCookTarget,
        override val sessionId: ApplianceController.CookSessionId,
        override val program: CookingApplianceProgram? = null,
        val percentage: Float = 0.0f,
        val timerMs: Long? = null,
        override val elapsedTimeMs: Long? = null,
        override val remainingTimeMs: Long? = null,
        override val currentProbeTempMc: Int? = null,
        override val activeStep: SaberCookStep? = null,
        override val nextPrompt: ApplianceController.PromptInfo? = null,
        override val timerStarted: Instant? = null,
        override val timerDuration: Duration? = null) : ApplianceController.CookSessionStatus<SaberCookStep, SlottedCookTarget, SlottedCookTarget>
}
