/*
 * Models the notifications that come from appliance cook sessions as a closed set of immutable
 * records. Each variant's constructor takes the raw session fields plus the wired-probe count. At
 * construction, each variant computes its cookTarget through the shared companion mapper. Unsigned
 * byte indices are widened to Int before that mapping. applianceId is assigned after construction.
 */
package com.syrerex.sdk.cloud.notifications

import com.syrerex.model.Temperature
import com.syrerex.notifications.NotificationCookTarget
import com.syrerex.sdk.cloud.ble.SessionType
import com.syrerex.sdk.cloud.ble.TriggerType
import java.util.UUID

internal sealed class JuneNotificationInternal(){

    /**
     * Declared in the sealed base rather than in any constructor, so the subclasses' equals,
     * hashCode, toString and copy ignore it, and a copy starts with null here.
     */
    var applianceId: String? = null

    companion object {
        // Probed sessions at or beyond the wired probe count belong to wireless probes.
        private fun createCookTarget(
            sessionType: SessionType,
            sessionIndex: Int,
            maxWiredProbeCount: Int
        ): NotificationCookTarget? {
            // The index is passed on unchanged and not offset by the wired count. For example,
            // with PROBED and maxWiredProbeCount 2, index 3 gives WirelessProbe(3) and index 1
            // gives WiredProbe(1). UNKNOWN leaves cookTarget null.
            return when (sessionType) {
                SessionType.UNKNOWN -> { null }
                SessionType.PROBED -> {
                    if(sessionIndex >= maxWiredProbeCount)
                        NotificationCookTarget.WirelessProbe(sessionIndex)
                    else
                        NotificationCookTarget.WiredProbe(sessionIndex)
                }
                // Timed and timer sessions skip the probe-count comparison, so maxWiredProbeCount
                // has no effect on them.
                SessionType.TIMED -> { NotificationCookTarget.Timed(sessionIndex) }
                SessionType.TIMER -> { NotificationCookTarget.Timer(sessionIndex)
                }
            }
        }
    }

    data class PromptEventInternal(
        val sessionType: SessionType,
        val sessionIndex: UByte,
        val sessionId: UByte,
        val planId: UInt,
        val programId: UUID,
        val promptId : Int,
        val triggerType : TriggerType,
        val triggerTargetTemp : Temperature,
        val probeTemp : Temperature,
        val cavityTemp : Temperature,
        val maxWiredProbeCount : Int
    ) : JuneNotificationInternal(){
        /**
         * Evaluated once in the class body, so it stays out of equals and hashCode. UByte.toInt
         * yields 0 to 255, so no index turns negative.
         */
        val cookTarget = createCookTarget(sessionType,sessionIndex.toInt(),maxWiredProbeCount)
    }

    data class DurationSessionCompleteInternal(
        val sessionType: SessionType,
        val sessionIndex: UByte,
        val sessionId: UByte,
        val durationMs : Int,
        val maxWiredProbeCount : Int
    ) : JuneNotificationInternal(){
        val cookTarget = createCookTarget(sessionType,sessionIndex.toInt(),maxWiredProbeCount)
    }

    data class ProbeDisconnectedInternal(
        val sessionType: SessionType,
        val sessionIndex: Int,
        val sessionId: Int,
        val planId: UInt,
        val programId: UUID,
        val maxWiredProbeCount : Int
    ) : JuneNotificationInternal(){
        /**
         * The indices here are already Int and are used as given. A negative index with a PROBED
         * session falls below any non-negative count and maps to WiredProbe.
         */
        val cookTarget = createCookTarget(sessionType,sessionIndex,maxWiredProbeCount)
    }


    data class TempsSessionCompleteInternal(
        val sessionType: SessionType,
        val sessionIndex: UByte,
        val sessionId: UByte,
        val planId: UInt,
        val programId: UUID,
        val probeTemp : Temperature,
        val cavityTemp : Temperature,
        val maxWiredProbeCount : Int
    ) : JuneNotificationInternal(){
        val cookTarget = createCookTarget(sessionType,sessionIndex.toInt(),maxWiredProbeCount)
    }


    data class SessionCompleteWithStepDetailsInternal(
        val sessionType: SessionType,
        val sessionIndex: UByte,
        val sessionId: UByte,
        val planId: UInt,
        val programId: UUID,
        val triggerType: TriggerType,
        val triggerTargetTemp: Temperature,
        val probeTemp: Temperature,
        val maxWiredProbeCount: Int
    ) : JuneNotificationInternal(){
        val cookTarget = createCookTarget(sessionType,sessionIndex.toInt(),maxWiredProbeCount)
    }
}
