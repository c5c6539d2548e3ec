/*
 * Decodes one timed-session status record from a binary message and turns it into the
 * appliance-facing session status types. The secondary constructor reads the fields in wire order.
 * From format V11 on, the plan id widens to four bytes and the step and prompt ids to two. Both
 * conversion methods first build a session id through sessionIdForAppliance and return null when
 * the slot index maps to no timed target. They differ only in whether they resolve the active
 * prompt.
 */
package com.syrerex.sdk.cloud.models

import com.syrerex.ApplianceController
import com.syrerex.model.CookProgram
import com.syrerex.model.GrillProgram
import com.syrerex.model.SessionState
import com.syrerex.model.SmartCookSessionId
import com.syrerex.model.TimedTarget
import com.syrerex.sdk.cloud.AppliancePairingInternal
import com.syrerex.sdk.cloud.SmartAppliance
import com.syrerex.util.findPlanById
import com.syrerex.util.findStepById
import com.syrerex.util.readU32
import com.syrerex.util.readU8
import com.syrerex.util.readUByte
import com.syrerex.util.readUInt
import com.syrerex.util.readUShort
import com.syrerex.util.readUuid
import com.syrerex.version.MessageFormatVersion

import java.nio.ByteBuffer
import java.util.UUID

internal data class TimedSessionStatus(
    val slotIndex: Int,
    val sessionId: Int,
    val programId: UUID,
    val planId: UInt,
    val timeRemaining: Long,
    val timeElapsed: Long,
    val stepId: Int,
    val promptTimeRemaining: Long,
    val promptTimeElapsed: Long,
    val promptId: Int,
    val state: SessionState,
) {
    /**
     * Kotlin evaluates the arguments in the order written, so each read consumes the buffer in
     * exact wire order, and moving any argument would shift every later field. The buffer must sit
     * at the start of the record and ends up past it.
     */
    constructor(buffer: ByteBuffer, msgVersion: Int) : this(
        slotIndex = buffer.readU8().toInt(),
        sessionId = buffer.get().toInt(),
        programId = buffer.readUuid(),
        planId = if(msgVersion>= MessageFormatVersion.V11.value) {
            // From V11 the plan id takes four bytes; older messages carry one byte, widened
            // unsigned, so 0xC8 gives 200.
            buffer.readUInt()
        } else buffer.get().toUByte().toUInt(),
        timeRemaining = buffer.readU32().toLong(),
        timeElapsed = buffer.readU32().toLong(),
        stepId = if(msgVersion>= MessageFormatVersion.V11.value) {
            // Step ids grow from one byte to two in V11, which also moves the offset of every
            // field after them.
            buffer.readUShort().toInt()
        } else buffer.get().toInt(),
        promptTimeRemaining = buffer.readU32().toLong(),
        promptTimeElapsed = buffer.readU32().toLong(),
        promptId =if(msgVersion>= MessageFormatVersion.V11.value) {
            buffer.readUShort().toInt()
        } else buffer.get().toInt(),
        state = SessionState.fromCode(buffer.readUByte().toByte()),
    )

    internal fun sessionIdForPairing(appliancePairing: AppliancePairingInternal): SmartCookSessionId? = sessionIdForAppliance(appliancePairing.id)

    fun sessionIdForAppliance(applianceId: String): SmartCookSessionId? {
        // An unknown slot index yields null here, and through this both conversion methods also
        // return null.
        val target = TimedTarget.fromSlotIndex(slotIndex) ?: return null

        return SmartCookSessionId(
            applianceId,
            target,
            programId,
            planId,
            this.sessionId,
        )
    }

    internal fun toApplianceSessionStatus(program: GrillProgram?, applianceId: String): SmartAppliance.ApplianceSessionStatus? {
        val sessionId = sessionIdForAppliance(applianceId) ?: return null
        val timed = TimedTarget.fromSlotIndex(slotIndex) ?: return null

        // A step is looked up only when the program is a CookProgram; otherwise, or when no step
        // has stepId, the active step keeps only the raw id and a null step.
        val step = (program as? CookProgram)?.findStepById(stepId)

        // Percentage is fixed at 0, and timeRemaining fills both timerMs and remainingTimeMs; this
        // path never reports a prompt.
        return SmartAppliance.ApplianceSessionStatus(
            state = state,
            target = timed,
            sessionId = sessionId,
            program = program,
            percentage = 0f,
            elapsedTimeMs = timeElapsed,
            timerMs = timeRemaining,
            remainingTimeMs = timeRemaining,
            activeStep = if (step != null) SmartCookStep(step.id, 0, step) else SmartCookStep(stepId, 0, null),
            nextPrompt = null,
        )
    }

    internal fun toApplianceSessionStatusWithPrompt(program: GrillProgram?, applianceId: String): SmartAppliance.ApplianceSessionStatus? {
        val sessionId = sessionIdForAppliance(applianceId) ?: return null
        val timed = TimedTarget.fromSlotIndex(slotIndex) ?: return null

        val step = (program as? CookProgram)?.findStepById(stepId)

        return SmartAppliance.ApplianceSessionStatus(
            state = state,
            target = timed,
            sessionId = sessionId,
            program = program,
            percentage = 0f,
            elapsedTimeMs = timeElapsed,
            timerMs = timeRemaining,
            remainingTimeMs = timeRemaining,
            activeStep = if (step != null) SmartCookStep(step.id, 0, step) else SmartCookStep(stepId, 0, null),
            // a prompt id of 0 means no prompt is active
            nextPrompt =
                if (promptId != 0) {
                    // If the program is not a CookProgram or the plan or prompt is missing,
                    // PromptInfo is still returned with a null prompt plus the raw id and timings.
                    val plan = (program as? CookProgram)?.findPlanById(planId)
                    val prompt = plan?.findPrompt(promptId)
                    ApplianceController.PromptInfo(
                        prompt = prompt,
                        promptId = this.promptId,
                        promptTimeRemaining = promptTimeRemaining,
                        promptTimeElapsed = promptTimeElapsed,
                    )
                } else {
                    null
                },
        )
    }
}
