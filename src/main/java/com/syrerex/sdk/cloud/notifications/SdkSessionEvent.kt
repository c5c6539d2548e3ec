/*
 * Models cook-session events and turns each into its public SessionEventNotification counterpart.
 * The notification getter switches on the concrete subtype and copies its fields, plus
 * applianceId, into the matching notification type. Each subtype maps to exactly one notification
 * type.
 */
package com.syrerex.sdk.cloud.notifications

import com.syrerex.model.CookProgram
import com.syrerex.model.Temperature
import com.syrerex.notifications.JuneNotification
import com.syrerex.notifications.NotificationCookTarget
import com.syrerex.notifications.SessionEventNotification
import java.util.UUID

/**
 * Being sealed lets the getter's when cover all four subclasses with no else branch, so adding a
 * subclass requires adding a branch here.
 */
internal sealed class SdkSessionEvent : SdkJuneNotification() {
    // Returns null when no appliance id is available.
    override val notification: JuneNotification? get() = when (this) {
        is DurationSessionComplete -> applianceId?.let { applianceId ->
            SessionEventNotification.DurationSessionComplete(
                applianceId,
                cookTarget,
                sessionId,
                durationMs
            )
        }

        is ProbeDisconnected -> applianceId?.let { applianceId ->
            SessionEventNotification.ProbeDisconnected(
                applianceId,
                cookProgramId,
                cookTarget,
                cookPlanId,
                sessionId
            )
        }

        is SessionCompleteWithStepDetails -> applianceId?.let { applianceId ->
            SessionEventNotification.SessionCompleteWithStepDetails(
                applianceId,
                cookProgramId,
                cookTarget,
                cookPlanId,
                sessionId,
                trigger?.let { it.toExitTrigger() },
                triggerTargetTemp,
                probeTemp
            )
        }

        is TempsSessionComplete -> applianceId?.let { applianceId ->
            SessionEventNotification.TempsSessionComplete(
                applianceId,
                cookProgramId,
                cookTarget,
                sessionId,
                cookPlanId,
                probeTemperature,
                cavityTemperature
            )
        }
    }

    /**
     * Carries no cookProgramId or cookPlanId, so its notification is built from the target,
     * session id and duration alone; durationMs is passed through unchanged.
     */
    data class DurationSessionComplete(
        val cookTarget: NotificationCookTarget,
        val sessionId: Int,
        val durationMs: Int,
    ) : SdkSessionEvent()

    /**
     * Every field is non-null, so only a missing applianceId can make its notification null.
     */
    data class ProbeDisconnected(
        val cookProgramId: UUID,
        val cookTarget: NotificationCookTarget,
        val sessionId: Int,
        val cookPlanId: UInt,
    ) : SdkSessionEvent()

    /**
     * A null trigger stays null instead of calling toExitTrigger, and triggerTargetTemp may be
     * null, while probeTemp is always required.
     */
    data class SessionCompleteWithStepDetails(
        val cookProgramId: UUID,
        val cookTarget: NotificationCookTarget,
        val sessionId: Int,
        val cookPlanId: UInt,
        val trigger: CookProgram.Trigger?,
        val triggerTargetTemp: Temperature?,
        val probeTemp: Temperature
    ) : SdkSessionEvent()

    /**
     * The getter passes sessionId before cookPlanId here, the reverse of the ProbeDisconnected
     * branch, so check that order when changing either constructor.
     */
    data class TempsSessionComplete(
        val cookProgramId: UUID,
        val cookTarget: NotificationCookTarget,
        val sessionId: Int,
        val cookPlanId: UInt,
        val probeTemperature: Temperature?,
        val cavityTemperature: Temperature?
    ) : SdkSessionEvent()
}
