/*
 * Models SDK session events (a probe disconnect and three kinds of session completion), and each
 * one converts to the matching SessionEventNotification. Each conversion copies its fields across
 * by name and runs inside a let on the nullable applianceId. An event that has no appliance
 * therefore yields null instead of a notification.
 */
package com.zensaro.sdk.cloud.notifications

import com.zensaro.model.CookProgram
import com.zensaro.model.SlottedCookTarget
import com.zensaro.model.Temperature
import com.zensaro.notifications.JuneNotification
import com.zensaro.notifications.SessionEventNotification
import cookplan.CookPlanId
import java.util.UUID

public sealed class SdkSessionEvent : SdkJuneNotification() {

    public data class ProbeDisconnected(
        public val cookProgramId: UUID,
        public val cookTarget: SlottedCookTarget,
        public val sessionId: Int,
        public val cookPlanId: CookPlanId,
    ) : SdkSessionEvent() {

        override fun toJuneNotification(): JuneNotification? {
            // A null applianceId skips the let, so the caller receives null. A non-null value
            // becomes the notification's applianceId.
            return applianceId?.let {
                SessionEventNotification.ProbeDisconnected(
                    applianceId = it,
                    cookProgramId = cookProgramId,
                    cookTarget = cookTarget,
                    cookPlanId = cookPlanId,
                    sessionId = sessionId,
                )
            }
        }
    }

    public data class SessionCompleteWithStepDetails(
        public val cookProgramId: UUID,
        public val cookTarget: SlottedCookTarget,
        public val sessionId: Int,
        public val cookPlanId: CookPlanId,
        public val trigger: CookProgram.Trigger?,
        public val triggerTargetTemp: Temperature?,
        public val probeTemp: Temperature,
    ) : SdkSessionEvent() {

        override fun toJuneNotification(): JuneNotification? {
            // trigger goes through toExitTrigger only when it is present, so a null trigger stays
            // null. triggerTargetTemp may also be null, but probeTemp is required.
            return applianceId?.let {
                SessionEventNotification.SessionCompleteWithStepDetails(
                    applianceId = it,
                    cookProgramId = cookProgramId,
                    cookTarget = cookTarget,
                    cookPlanId = cookPlanId,
                    sessionId = sessionId,
                    trigger = trigger?.toExitTrigger(),
                    triggerTargetTemp = triggerTargetTemp,
                    probeTemp = probeTemp,
                )
            }
        }
    }

    public data class TempsSessionComplete(
        public val cookProgramId: UUID,
        public val cookTarget: SlottedCookTarget,
        public val sessionId: Int,
        public val cookPlanId: CookPlanId,
        public val probeTemperature: Temperature?,
        public val cavityTemperature: Temperature?,
    ) : SdkSessionEvent() {

        /**
         * Both temperatures are optional and are forwarded unchanged. A completion with neither a
         * probe nor a cavity reading still produces a notification when applianceId is set.
         */
        override fun toJuneNotification(): JuneNotification? {
            return applianceId?.let {
                SessionEventNotification.TempsSessionComplete(
                    applianceId = it,
                    cookProgramId = cookProgramId,
                    cookTarget = cookTarget,
                    sessionId = sessionId,
                    cookPlanId = cookPlanId,
                    probeTemperature = probeTemperature,
                    cavityTemperature = cavityTemperature,
                )
            }
        }
    }

    /**
     * Unlike the other events, this one carries no cookProgramId or cookPlanId. The session is
     * identified only by cookTarget and sessionId, and durationMs is forwarded as an Int.
     */
    public data class DurationSessionComplete(
        public val cookTarget: SlottedCookTarget,
        public val sessionId: Int,
        public val durationMs: Int,
    ) : SdkSessionEvent() {

        override fun toJuneNotification(): JuneNotification? {
            // The same applianceId rule applies here: with no appliance, no
            // DurationSessionComplete notification is built.
            return applianceId?.let {
                SessionEventNotification.DurationSessionComplete(
                    applianceId = it,
                    cookTarget = cookTarget,
                    sessionId = sessionId,
                    durationMs = durationMs,
                )
            }
        }
    }
}
