/*
 * Decodes a timed cook session status record from a ByteBuffer and turns it into a session id or a
 * SaberStatus. The secondary constructor reads fields in wire order and picks id widths by message
 * version. Both conversions depend on TimedTarget.from(slotIndex), and a slot it does not map
 * yields null. toSaberStatus resolves step and prompt ids against the program when it is a
 * CookProgram.
 */
package com.zensaro.sdk.cloud.models.saber

import com.zensaro.ApplianceController
import com.zensaro.model.CookProgram
import com.zensaro.model.GalaxyProgram
import com.zensaro.model.SaberCookSessionId
import com.zensaro.model.SessionState
import com.zensaro.model.TimedTarget
import com.zensaro.sdk.cloud.AppliancePairingInternal
import com.zensaro.sdk.cloud.SaberController
import com.zensaro.sdk.cloud.models.findPromptById
import com.zensaro.util.findPlanById
import com.zensaro.util.findStepById
import com.zensaro.util.readU32
import com.zensaro.util.readU8
import com.zensaro.util.readUByte
import com.zensaro.util.readUInt
import com.zensaro.util.readUShort
import com.zensaro.util.readUuid
import com.zensaro.version.MessageFormatVersion
import java.nio.ByteBuffer
import java.util.UUID

data class TimedSessionStatus(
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
     * Consumes bytes from the buffer's current position in parameter order, so the buffer must sit
     * at the record start and the argument order must match the wire layout. From V11 on, planId
     * is read with readUInt and stepId and promptId with readUShort, while older versions read
     * each as one byte.
     */
    constructor(buffer: ByteBuffer, msgVersion: Int) : this(
        buffer.readU8().toInt(),
        buffer.get().toInt(),
        buffer.readUuid(),
        if (msgVersion >= MessageFormatVersion.V11.version) buffer.readUInt() else buffer.get().toUByte().toUInt(),
        buffer.readU32().toLong(),
        buffer.readU32().toLong(),
        if (msgVersion >= MessageFormatVersion.V11.version) buffer.readUShort().toInt() and 0xffff else buffer.get().toInt(),
        buffer.readU32().toLong(),
        buffer.readU32().toLong(),
        if (msgVersion >= MessageFormatVersion.V11.version) buffer.readUShort().toInt() and 0xffff else buffer.get().toInt(),
        SessionState.fromValue(buffer.readUByte()),
    )

    fun toSaberCookSessionId(appliancePairing: AppliancePairingInternal): SaberCookSessionId? {
        return createSaberCookSessionId(appliancePairing.id)
    }

    fun createSaberCookSessionId(applianceId: String): SaberCookSessionId? {
        return TimedTarget.from(slotIndex)?.let {
            SaberCookSessionId(applianceId, it, this.programId, this.planId, this.sessionId)
        }
    }

    fun toSaberStatus(program: GalaxyProgram?, applianceId: String): SaberController.SaberStatus? {
        val sessionId = createSaberCookSessionId(applianceId)
        val target = TimedTarget.from(slotIndex)

        return if (sessionId == null || target == null) null else {
            val cookProgram = program as? CookProgram
            // When the program is not a CookProgram or lacks this step, the SaberCookStep still
            // carries the raw stepId with a null plan step. cavityTemperature is 0 in both
            // branches.
            val activeStep = cookProgram?.let { findStepById(it, stepId) }
                ?.let { SaberCookStep(it.id, 0, it) }
                ?: SaberCookStep(stepId, 0, null)
            // A promptId of 0 means no pending prompt. Otherwise a prompt is still reported even
            // when unresolved: for example, promptId 3 with no matching plan or prompt yields
            // PromptInfo(null, 3, elapsed, remaining).
            val nextPrompt = if (promptId == 0) null else {
                cookProgram?.let { findPlanById(it, planId) }
                    ?.let { findPromptById(it, promptId) }
                    ?.let { ApplianceController.PromptInfo(it, promptId, promptTimeElapsed, promptTimeRemaining) }
                    ?: ApplianceController.PromptInfo(null, promptId, promptTimeElapsed, promptTimeRemaining)
            }

            SaberController.SaberStatus(
                state,
                target,
                sessionId,
                program,
                0.0F,
                timeRemaining,
                timeElapsed,
                timeRemaining,
                activeStep = activeStep,
                nextPrompt = nextPrompt
            )
        }
    }
}
