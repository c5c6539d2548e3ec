/*
 * Models five internal notification kinds as a sealed hierarchy, so a when over them can be
 * exhaustive. Each variant holds its session data in its constructor, while applianceId and
 * temperatureUnit are shared mutable fields that start as null.
 */
package com.zensaro.sdk.cloud.notifications

import com.zensaro.ApplianceController
import com.zensaro.model.Temperature
import com.zensaro.rustlib.PrimitiveFactory
import com.zensaro.sdk.cloud.ble.SessionType
import java.util.UUID

sealed class JuneNotificationInternal {
    /**
     * Lives in the base class, not a constructor, so data-class equals, hashCode and toString
     * ignore it, and copy() yields null here.
     */
    var applianceId: String? = null
    /**
     * Same caveats as applianceId: it is set after construction and dropped by copy().
     */
    var temperatureUnit: ApplianceController.TemperatureUnit? = null

    data class TempsSessionCompleteInternal(
        val sessionType: SessionType,
        val sessionIndex: UByte,
        val sessionId: UByte,
        val planId: UInt,
        val programId: UUID,
        val probeTemp: Temperature,
        val cavityTemp: Temperature
    ) : JuneNotificationInternal()

    /**
     * The only variant with no plan or program id, just a duration in milliseconds.
     */
    data class DurationSessionCompleteInternal(
        val sessionType: SessionType,
        val sessionIndex: UByte,
        val sessionId: UByte,
        val durationMs: Int
    ) : JuneNotificationInternal()

    data class SessionCompleteWithStepDetailsInternal(
        val sessionType: SessionType,
        val sessionIndex: UByte,
        val sessionId: UByte,
        val planId: UInt,
        val programId: UUID,
        val triggerType: PrimitiveFactory.TriggerType,
        val triggerTargetTemp: Temperature,
        val probeTemp: Temperature
    ) : JuneNotificationInternal()

    /**
     * Session index and id are Int here, not UByte.
     */
    data class ProbeDisconnectedInternal(
        val sessionType: SessionType,
        val sessionIndex: Int,
        val sessionId: Int,
        val planId: UInt,
        val programId: UUID,
    ) : JuneNotificationInternal()

    data class PromptEventInternal(
        val sessionType: SessionType,
        val sessionIndex: UByte,
        val sessionId: UByte,
        val planId: UInt,
        val programId: UUID,
        val promptId: Int,
        val triggerType: PrimitiveFactory.TriggerType,
        val triggerTargetTemp: Temperature,
        val probeTemp: Temperature,
        val cavityTemp: Temperature
    ) : JuneNotificationInternal()
}
