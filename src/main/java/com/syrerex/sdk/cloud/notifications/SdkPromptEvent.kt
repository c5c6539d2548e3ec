/*
 * Carries the state of a cook prompt and turns it into a public PromptEvent notification for its
 * appliance.
 */
package com.syrerex.sdk.cloud.notifications

import com.syrerex.model.CookProgram
import com.syrerex.model.Temperature
import com.syrerex.notifications.JuneNotification
import com.syrerex.notifications.NotificationCookTarget
import com.syrerex.notifications.PromptEventNotification
import java.util.UUID

/**
 * All fields are private and leave this class only through the notification built below.
 */
internal data class SdkPromptEvent(
    private val cookProgramId: UUID,
    private val cookTarget: NotificationCookTarget,
    private val sessionId: Int,
    private val cookPlanId: UInt,
    private val promptId: Int,
    private val trigger: CookProgram.Trigger?,
    private val triggerTargetTemp: Temperature?,
    private val probeTemp: Temperature?,
    private val cavityTemp: Temperature?
) : SdkJuneNotification() {

    /**
     * No notification is built while applianceId is null. cookProgramId is sent as recipeId and
     * cookPlanId as planId.
     */
    override val notification: JuneNotification? get() = applianceId?.let {
        // exitTrigger is null both when no trigger is set and when toExitTrigger has no mapping
        // for it.
        PromptEventNotification.PromptEvent(
            applianceId = it,
            recipeId = cookProgramId,
            cookTarget = cookTarget,
            planId = cookPlanId,
            sessionId = sessionId,
            promptId = promptId,
            exitTrigger = trigger?.toExitTrigger(),
            triggerTargetTemp = triggerTargetTemp,
            probeTemp = probeTemp,
            cavityTemp = cavityTemp
        )
    }
}
