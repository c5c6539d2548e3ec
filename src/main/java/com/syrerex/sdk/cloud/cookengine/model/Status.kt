/*
 * Holds one snapshot of a cook engine's status, decoded from snake_case JSON keys. Every field is
 * nullable and defaults to null, so keys missing from a payload decode as null. summarize renders
 * only the fields that are set, for logging. toSessionState reduces programState and the probe
 * fields to a single SessionState.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.syrerex.sdk.cloud.cookengine.model

import com.syrerex.model.SessionState
import com.syrerex.sdk.cloud.cookengine.UUIDSerializer
import com.syrerex.sdk.cloud.cookengine.model.ProgramState.StateName
import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import java.util.UUID

@Serializable
data class Status(

    @SerialName("engine_id")
    @Serializable(with = UUIDSerializer::class)
    val engineId: UUID? = null,

    @SerialName("program_id")
    @Serializable(with = UUIDSerializer::class)
    val programId: UUID? = null,

    @SerialName("plan_id")
    val planId: UInt? = null,

    @SerialName("session_id")
    val sessionId: UInt? = null,

    @SerialName("step_id")
    val stepId: UShort? = null,

    @SerialName("prompt_id")
    val promptId: UShort? = null,

    @SerialName("time_total")
    @Contextual
    val timeTotalMs: Instant? = null,

    @SerialName("time_elapsed")
    val timeElapsedMs: Long? = null,

    @SerialName("time_remaining")
    val timeRemainingMs: Long? = null,

    @SerialName("step_time_total")
    val stepTimeTotalMs: Long? = null,

    @SerialName("step_time_elapsed")
    val stepTimeElapsedMs: Long? = null,

    @SerialName("step_start_time")
    val stepStartedTimeMs: Long? = null,

    @SerialName("step_time_remaining")
    val stepTimeRemainingMs: Long? = null,

    @SerialName("probe_temp")
    val probeTempCelsius: Double? = null,

    // Not part of the serialized form.
    @Transient
    val ambientTempCelsius: Double? = null,

    @SerialName("probe_present")
    val probePresent: Boolean? = null,

    @SerialName("probe_required")
    val probeRequired: Boolean? = null,

    @SerialName("program_start_time")
    @Contextual
    val programStartTime: Instant? = null,

    val pc: Int? = null,

    @SerialName("program_state")
    val programState: StateName? = null,

    ) {
    /**
     * Fields are listed in declaration order, and null fields are skipped. For example, a Status
     * with only planId=3u and pc=7 gives "Status(planId:3, pc:7)", and an all-null Status gives
     * "Status()".
     */
    fun summarize() = buildList {
        engineId?.let { add("engineId:$it") }
        programId?.let { add("programId:$it") }
        planId?.let { add("planId:$it") }
        sessionId?.let { add("sessionId:$it") }
        stepId?.let { add("stepId:$it") }
        promptId?.let { add("promptId:$it") }
        timeTotalMs?.let { add("timeTotalMs:$it") }
        timeElapsedMs?.let { add("timeElapsedMs:$it") }
        timeRemainingMs?.let { add("timeRemainingMs:$it") }
        stepTimeTotalMs?.let { add("stepTimeTotalMs:$it") }
        stepTimeElapsedMs?.let { add("stepTimeElapsedMs:$it") }
        stepStartedTimeMs?.let { add("stepStartedTimeMs:$it") }
        stepTimeRemainingMs?.let { add("stepTimeRemainingMs:$it") }
        probeTempCelsius?.let { add("probeTempCelsius:$it") }
        // This field is transient and is never read from JSON, but it still appears here when it
        // was set in code.
        ambientTempCelsius?.let { add("ambientTempCelsius:$it") }
        probePresent?.let { add("probePresent:$it") }
        probeRequired?.let { add("probeRequired:$it") }
        programStartTime?.let { add("programStartTime:$it") }
        pc?.let { add("pc:$it") }
        programState?.let { add("programState:$it") }
    }.joinToString(", ", "Status(", ")")

    /**
     * This when is an expression with no else branch, so a new StateName constant stops this from
     * compiling until it is mapped.
     */
    fun toSessionState(): SessionState {
        return when (programState) {
            null -> SessionState.UNKNOWN
            // Any probe reading, even 0.0, is enough to give PROBED.
            StateName.Unloaded -> if (probeTempCelsius == null) SessionState.IDLE else SessionState.PROBED
            // READY needs both flags to be exactly true, and null counts as false. For example,
            // probePresent=true with probeRequired=null gives PRIMED.
            StateName.Loaded -> if (probePresent == true && probeRequired == true) SessionState.READY else SessionState.PRIMED
            StateName.AwaitingUserConfirmation -> SessionState.PAUSED
            StateName.AwaitingTimer -> SessionState.ACTIVE
            // These waiting and monitoring states share ACTIVE_FIXED, while AwaitingTimer alone
            // maps to ACTIVE.
            StateName.Executing,
            StateName.AwaitingProbeTemp,
            StateName.MonitorProbeTemp,
            StateName.MonitorResetProbeTemp,
            StateName.AwaitingCavityTemp -> SessionState.ACTIVE_FIXED
            // Suspended and Restore fall back to UNKNOWN, the same as a missing programState.
            StateName.Suspended -> SessionState.UNKNOWN
            StateName.Finished -> SessionState.COMPLETE
            StateName.Exception -> SessionState.ERROR
            StateName.Restore -> SessionState.UNKNOWN
        }
    }
}
