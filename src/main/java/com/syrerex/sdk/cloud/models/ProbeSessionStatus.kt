/*
 * Decodes a per-slot cook session status message into a data class and turns it into the
 * appliance-level session status. Bytes are read in a fixed little-endian order, and the message
 * format version decides the width of the plan and step ids. The cook target is worked out once at
 * construction from the probe type, slot, serial and SKU. That target must be non-null for a
 * session id, and so a status, to be produced.
 */
package com.syrerex.sdk.cloud.models

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.model.CookProgram
import com.syrerex.model.GrillProgram
import com.syrerex.model.PortableProbeTarget
import com.syrerex.model.ProbeTarget
import com.syrerex.model.SessionState
import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.SmartCookSessionId
import com.syrerex.model.WiredProbeTarget
import com.syrerex.sdk.cloud.AppliancePairingInternal
import com.syrerex.sdk.cloud.SmartAppliance
import com.syrerex.sdk.cloud.probes.resolveSku
import com.syrerex.util.findPlanById
import com.syrerex.util.findStepById
import com.syrerex.util.logIfEnabled
import com.syrerex.util.readU32
import com.syrerex.util.readU8
import com.syrerex.util.readUByte
import com.syrerex.util.readUInt
import com.syrerex.util.readUShort
import com.syrerex.util.readUuid
import com.syrerex.version.MessageFormatVersion
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.UUID

/**
 * @property timeRemaining Milliseconds until the cook is finished.
 * @property timeElapsed Milliseconds since the cook started.
 */
internal data class ProbeSessionStatus(
    val slotIndex: Int,
    val probeType: ProbeType,
    val sessionId: Int,
    val programId: UUID,
    val planId: UInt,
    val timeRemaining: Long,
    val timeElapsed: Long,
    val stepId: Int,
    val promptTimeRemaining: Long,
    val promptTimeElapsed: Long,
    // Wireless probe fields:
    val serialNumber: String? = null,
    val sku: String? = null,
    val batteryLevel: UByte? = null,
    val probeTempDc: Short?,
    val segmentTempsDc: List<Short>? = null,
    val caseTempDc: Short? = null,
    val ambientTempDc: Short? = null,
    val promptId: Int,
    val state: SessionState,
) {
    /**
     * Fields are read in this order: slot index, session id, program UUID, plan id, time
     * remaining, time elapsed, step id, prompt time remaining, prompt time elapsed, probe
     * temperature, prompt id and state. A buffer that is too short makes the read throw.
     */
    constructor(data: ByteArray, msgVersion: Int) : this(
        ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN),
        msgVersion,
    )

    // Older message formats carry the plan and step ids as single bytes.
    constructor(buffer: ByteBuffer, msgVersion: Int) : this(
        slotIndex = buffer.readU8().toInt(),
        probeType = ProbeType.WIRED,
        sessionId = buffer.readU8().toInt(),
        programId = buffer.readUuid(),
        planId = if (msgVersion >= MessageFormatVersion.V11.value) buffer.readUInt() else buffer.get().toUByte().toUInt(),
        timeRemaining = buffer.readU32().toLong(),
        timeElapsed = buffer.readU32().toLong(),
        stepId = if (msgVersion >= MessageFormatVersion.V11.value) buffer.readUShort().toInt() else buffer.readU8().toInt(),
        promptTimeRemaining = buffer.readU32().toLong(),
        promptTimeElapsed = buffer.readU32().toLong(),
        probeTempDc = buffer.short.takeIf { it != Short.MIN_VALUE },
        promptId = buffer.readU8().toInt(),
        state = SessionState.fromCode(buffer.readUByte().toByte()),
    )

    /**
     * Computed once when the object is built. A null here makes buildSessionId and toSaberStatus
     * return null.
     */
    val target: ProbeTarget? =
        when (probeType) {
            // Every status decoded from bytes is WIRED, because the buffer constructor fixes the
            // probe type and leaves the wireless fields null.
            ProbeType.WIRED -> WiredProbeTarget.fromSlotIndex(slotIndex)
            ProbeType.WIRELESS -> {
                // Both serial and SKU are needed, because the portable target is keyed by both.
                if (serialNumber == null || sku == null) {
                    logger.logIfEnabled("Wireless probe session is missing serial number and SKU: $this")
                    null
                } else {
                    // The reported SKU is resolved against the serial number. A null result means
                    // no usable SKU, so the session gets no target.
                    val resolvedSku = resolveSku(sku, serialNumber)
                    if (resolvedSku != null) {
                        PortableProbeTarget(
                            slotIndex,
                            serialNumber,
                            resolvedSku,
                        )
                    } else {
                        logger.logIfEnabled("Unable to resolve SKU for serial: $serialNumber, original sku: $sku")
                        null
                    }
                }
            }
        }

    /**
     * The wire code of each probe type.
     */
    enum class ProbeType(
        val code: Byte,
    ) {
        WIRED(0x01),
        WIRELESS(0x02),
        ;

        companion object {
            /**
             * Returns null for any byte other than 0x01 or 0x02 instead of throwing.
             */
            fun fromCode(value: Byte): ProbeType? =
                ProbeType.entries.find { it.code == value }
        }
    }

    fun buildSessionId(appliancePairing: AppliancePairingInternal): SmartCookSessionId? =
        buildSessionId(appliancePairing.id)

    /**
     * The session id combines the appliance id, the target, the program UUID, the plan id and the
     * session counter, so it is only built when a target exists.
     */
    fun buildSessionId(applianceId: String): SmartCookSessionId? {
        val target = this.target ?: return null
        return SmartCookSessionId(applianceId, target, programId, planId, sessionId)
    }

    /**
     * A caller may pass its own target. The result is still null when this status has no target of
     * its own, because the session id depends on it.
     */
    fun toSaberStatus(
        target: SlottedCookTarget? = this.target,
        program: GrillProgram?,
        applianceId: String,
    ): SmartAppliance.ApplianceSessionStatus? {
        val smartSessionId = buildSessionId(applianceId)
        if (target == null || smartSessionId == null) return null

        // The stored value is scaled by 100, so 215 becomes 21500. A missing reading, which the
        // decoder maps from Short.MIN_VALUE, stays null.
        val probeTemp = probeTempDc?.let { it * 100 }
        // Short.toUInt sign-extends, so the round trip back to Int keeps negative readings
        // negative. For example, -5 becomes -500.
        val ambientTemp = ambientTempDc?.let { it.toUInt().toInt() * 100 }
        // The full timer length is the remaining plus the elapsed time, so 60000 ms plus 30000 ms
        // gives 90 seconds.
        val totalDuration = Duration.ofMillis(timeRemaining + timeElapsed)
        val cookProgram = program as? CookProgram

        // The step is looked up only when the program is a CookProgram. If it is not found, the
        // raw step id is kept with no step attached.
        val step = cookProgram?.findStepById(stepId)
        val smartStep =
            if (step != null) {
                SmartCookStep(step.id, 0, step)
            } else {
                SmartCookStep(stepId, 0, null)
            }

        // A prompt id of 0 means no prompt is active.
        val promptInfo =
            if (promptId == 0) {
                null
            } else {
                // The prompt may be unresolved, for example when the program or plan is unknown.
                // The id and both timers are still reported so that the prompt can be shown as
                // active.
                val prompt = cookProgram?.findPlanById(planId)?.findPrompt(promptId)
                ApplianceController.PromptInfo(prompt, promptId, promptTimeElapsed, promptTimeRemaining)
            }

        // The time remaining is passed in two argument positions. The constructor takes the prompt
        // times elapsed first and remaining second.
        return SmartAppliance.ApplianceSessionStatus(
            state,
            target,
            smartSessionId,
            program,
            0f,
            timeRemaining,
            timeElapsed,
            timeRemaining,
            probeTemp,
            smartStep,
            promptInfo,
            timerDuration = totalDuration,
            ambientTempMc = ambientTemp,
        )
    }

    companion object {
        private val logger: KmLog = logging()
    }
}
