/*
 * Holds one saved cook engine state for an appliance: the cook target, a program counter, the plan
 * and program identity, the program state, and optional probe, step, timing, session and trigger
 * values. toLogString turns it into a single log line that always lists the required fields and
 * lists the optional ones only when they are non-null.
 */
package com.syrerex.sdk.cloud.db

import com.syrerex.model.CookTarget
import com.syrerex.model.SlottedCookTarget
import com.syrerex.sdk.cloud.cookengine.model.ProgramState
import com.syrerex.sdk.cloud.cookengine.model.StepInfo
import java.util.UUID

internal data class CookEngineSnapshotEntity(
    val cookTarget: CookTarget,
    val pc: Int,
    val applianceId: String,
    val planId: Long,
    val programId: UUID,
    val programState: ProgramState.StateName,
    val probeTemperature: Double?,
    val stepInfo: StepInfo?,
    val stepStarted: Long?,
    val timeStarted: Long?,
    val sessionId: Int?,
    val probeTargetMaxMillis: Int? = null,
    val probeWaitMillis: Long? = null,
    val triggerBelowTemp: Int? = null,
    val triggerAboveTemp: Int? = null,
) {
    // Compact description listing only the fields that are set.
    fun toLogString(): String {
        val params = buildList {
            // A SlottedCookTarget is shown by its description. Any other target falls back to its
            // own string form.
            add("cookTarget=${(cookTarget as? SlottedCookTarget)?.description ?: cookTarget}")
            add("pc:${pc}")
            add("applianceId:${applianceId}")
            add("planId:${planId}")
            add("programId:${programId}")
            add("programState:${programState}")
            // Each optional field is appended only when non-null, so a snapshot with none of them
            // set prints just the six required entries.
            probeTemperature?.let { add("probeTemp:${it}")  }
            stepInfo?.let { add("stepInfo:${it}") }
            stepStarted?.let { add("stepStarted:${it}") }
            timeStarted?.let { add("timeStarted:${it}") }
            sessionId?.let { add("sessionId:${it}") }
            probeTargetMaxMillis?.let { add("probeTargetMaxMillis:${it}") }
            probeWaitMillis?.let { add("probeWaitMillis:${it}") }
            triggerBelowTemp?.let { add("triggerBelowTemp:${it}") }
            triggerAboveTemp?.let { add("triggerAboveTemp:${it}") }
        }.joinToString(", ")
        return "CookEngineSnapshotEntity($params)"
    }

    companion object
}
