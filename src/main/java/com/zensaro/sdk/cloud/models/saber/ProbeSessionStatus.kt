/*
 * Parses a probe cook-session status message and turns it into a SaberController.SaberStatus. The
 * ByteArray constructor wraps the data as little-endian and hands it to the buffer constructor,
 * which reads the fields in order; the message version sets how plan and step ids are read.
 * buildCookSessionId maps the slot index to a ProbeTarget. toSaberStatus builds on that and looks
 * up the step and prompt when the program is a CookProgram, falling back to id-only values
 * otherwise.
 */
package com.zensaro.sdk.cloud.models.saber

import com.zensaro.ApplianceController
import com.zensaro.model.CookProgram
import com.zensaro.model.GalaxyProgram
import com.zensaro.model.ProbeTarget
import com.zensaro.model.SaberCookSessionId
import com.zensaro.model.SessionState
import com.zensaro.model.SlottedCookTarget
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
import java.nio.ByteOrder
import java.util.UUID

data class ProbeSessionStatus(
    val slotIndex: Int,
    val sessionId: Int,
    val programId: UUID,
    val planId: UInt,
    val timeRemaining: Long,
    val timeElapsed: Long,
    val stepId: Int,
    val promptTimeRemaining: Long,
    val promptTimeElapsed: Long,
    val probeTempDc: Short?,
    val promptId: Int,
    val state: SessionState
) {
    constructor(data: ByteArray, msgVersion: Int)
        :this(
        ByteBuffer.wrap(data).apply { order(ByteOrder.LITTLE_ENDIAN) },
        msgVersion
    )

    /**
     * Argument order must match wire order, since every read advances the buffer. From V11 on,
     * planId and stepId use readUInt and readUShort; older messages store each in a single byte.
     * One-byte fields are read as unsigned, so a byte of 0xFF becomes 255, not -1.
     */
    constructor(
        buffer: ByteBuffer, msgVersion: Int
    ) : this(
        readU8(buffer).toInt(),
        buffer.get().toUByte().toInt(),
        readUuid(buffer),
        if (msgVersion >= MessageFormatVersion.V11.version) readUInt(buffer) else buffer.get().toUByte().toUInt(),
        readU32(buffer).toLong(),
        readU32(buffer).toLong(),
        if (msgVersion >= MessageFormatVersion.V11.version) readUShort(buffer).toInt() else buffer.get().toUByte().toInt(),
        readU32(buffer).toLong(),
        readU32(buffer).toLong(),
        // Short.MIN_VALUE marks a missing probe temperature
        buffer.short.takeIf { it != Short.MIN_VALUE },
        buffer.get().toUByte().toInt(),
        SessionState.fromValue(readUByte(buffer))
    )

    fun toCookSessionId(appliancePairing: AppliancePairingInternal): SaberCookSessionId?
        = buildCookSessionId(appliancePairing.id)

    /**
     * Returns null when slotIndex maps to no ProbeTarget, so callers must handle a status that has
     * no session id.
     */
    fun buildCookSessionId(applianceId: String) =
        ProbeTarget.fromSlotIndex(slotIndex)?.let {
            SaberCookSessionId(
                applianceId,
                it,
                programId,
                planId,
                sessionId
            )
        }



    /**
     * target defaults to the slot's ProbeTarget. If either the target or the session id is null,
     * no status is produced.
     */
    fun toSaberStatus(target: SlottedCookTarget? = ProbeTarget.fromSlotIndex(slotIndex), program: GalaxyProgram?, applianceId: String): SaberController.SaberStatus? {
        val saberSessionId = buildCookSessionId(applianceId)

        if (target == null || saberSessionId == null) {
            return null
        }

        // Int arithmetic: a reading of 253 becomes 25300. A missing temperature stays null.
        val integerTemp = probeTempDc?.let{
            it * 100
        }

        // A promptId of 0 means no prompt. Otherwise the prompt is looked up through the plan
        // matching planId. If the program is not a CookProgram, or the plan or prompt is missing,
        // PromptInfo still carries the id and timings, with null content.
        val prompt = if(promptId != 0) {
            program.let { if(it is CookProgram) it else null }?.let { cookProgram ->
                findPlanById(cookProgram, planId)
            }?.let {
                it.findPromptById(promptId)
            }?.let {
                ApplianceController.PromptInfo(it, promptId, promptTimeElapsed, promptTimeRemaining)
            } ?: ApplianceController.PromptInfo(null, promptId, promptTimeElapsed, promptTimeRemaining)
        }else{
            null
        }

        // The step is never null. A found step supplies its own id; otherwise stepId is kept with
        // a null step.
        val step = program.let { if(it is CookProgram) it else null }?.let {
            findStepById(it, stepId)
        }?.let{
            SaberCookStep(it.id, 0, it)
        } ?: SaberCookStep(stepId, 0, null)

        return SaberController.SaberStatus(
            state,
            target,
            saberSessionId,
            program,
            0f,
            timeRemaining,
            timeElapsed,
            timeRemaining,
            integerTemp,
            step,
            prompt
        )
    }
}
