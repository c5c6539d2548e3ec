/*
 * Decodes a cook program from a binary buffer into a title, an ETA curve, a list of steps and a
 * list of prompts. The secondary constructor reads these fields in order from the buffer's current
 * position. Each step and prompt is then parsed from that same buffer. The message version is
 * passed to every nested parser and decides whether ids take one byte or two, and whether a step
 * carries a cook-mode byte.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.model.CookMode
import com.syrerex.model.EtaCurve
import com.syrerex.model.Temperature
import com.syrerex.util.readJoslString
import com.syrerex.util.readU32
import com.syrerex.util.readUShort
import com.syrerex.version.MessageFormatVersion
import java.nio.ByteBuffer

data class CookProgramPayload(
    val title: String,
    val etaCurve: EtaCurve,
    val steps: List<Step>,
    val prompts: List<Prompt>,
    private val messageVersion: Int,
) {
    enum class RequirementType(val value: Byte) {
        ALL(0x01),
        ANY(0x02);

        companion object {
            fun fromValue(value: Byte): RequirementType =
                entries.firstOrNull { it.value == value } ?: ANY
        }
    }

    data class TriggerCriteria(
        val target: Int,
        val type: TriggerType
    )

    data class Prompt(
        val id: Int,
        val stepId: Int,
        val trigger: TriggerCriteria,
        val shortTitle: String,
        val fullTitle: String
    ) {
        constructor(buffer: ByteBuffer, messageVersion: Int) :
                this(
                    id = if (messageVersion >= MessageFormatVersion.V11.value) buffer.readUShort().toInt() else buffer.get().toInt(),
                    stepId = if (messageVersion >= MessageFormatVersion.V11.value) buffer.readUShort().toInt() else buffer.get().toInt(),
                    trigger = buffer.decodeTriggerCriteria(),
                    shortTitle = buffer.readJoslString(),
                    fullTitle = buffer.readJoslString()
                )
    }

    data class Step(
        val id: Int,
        val baseDurationMillis: Long,
        val cookMode: CookMode?,
        val cookingTemperature: Temperature?,
        val exitCriteria: List<TriggerCriteria>,
        val requirement: RequirementType,
    ) {
        companion object {
            fun parseStep(buf: ByteBuffer, messageVersion: Int): Step {
                val id = if (messageVersion >= MessageFormatVersion.V11.value) buf.readUShort().toInt() else buf.get().toInt()
                val baseDurationMillis = buf.readU32().toLong()
                // Short.MIN_VALUE marks a step without a cooking temperature
                val cookingTemperature = buf.getShort().run {
                    if (this == Short.MIN_VALUE) null else Temperature(
                        this.toInt().multiplyByHundred()
                    )
                }
                val exitCriteria = buf.readByteCountedList { decodeTriggerCriteria() }
                val requirement = RequirementType.fromValue(buf.get())
                var cookMode: CookMode? = null
                // Only messages at ROCKET or later carry a cook-mode byte. For older messages that
                // byte is not read and cookMode stays null, so the next field starts right after
                // the requirement byte.
                if (messageVersion >= MessageFormatVersion.ROCKET.value) {
                    val byte = buf.get()
                    cookMode = CookMode.fromCode(byte)
                }

                return Step(id, baseDurationMillis, cookMode, cookingTemperature, exitCriteria, requirement)
            }
        }
    }

    /**
     * Kotlin evaluates these arguments left to right, and each read advances the buffer.
     * Reordering them would misalign every later field.
     */
    constructor(buffer: ByteBuffer, messageVersion: Int) : this(
        buffer.readJoslString(),
        EtaCurve.fromCode(buffer.get()),
        buffer.readVersionedList(messageVersion) { Step.parseStep(this, messageVersion) },
        buffer.readVersionedItems(messageVersion) { Prompt(this, messageVersion) },
        messageVersion
    )

}
