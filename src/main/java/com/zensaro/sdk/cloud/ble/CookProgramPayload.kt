/*
 * Decodes a cook program from a ByteBuffer, reading the title, the ETA curve, the steps and the
 * prompts in that order. Each read advances the buffer. messageVersion is passed down to every
 * Step and Prompt, where it decides field widths and whether optional fields are present. Because
 * it is a constructor property, it also takes part in equals and hashCode.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.model.CookMode
import com.zensaro.model.EtaCurve
import com.zensaro.model.Temperature
import com.zensaro.rustlib.PrimitiveFactory
import com.zensaro.util.readJoslString
import com.zensaro.util.readU32
import com.zensaro.util.readUShort
import com.zensaro.version.MessageFormatVersion
import java.nio.ByteBuffer

/**
 * Cook program decoded from its wire format.
 */
data class CookProgramPayload(
    val title: String,
    val etaCurve: EtaCurve,
    val steps: List<Step>,
    val prompts: List<Prompt>,
    private val messageVersion: Int,
) {
    constructor(buffer: ByteBuffer, messageVersion: Int) : this(
        title = buffer.readJoslString(),
        etaCurve = EtaCurve.fromValue(buffer.get()),
        steps = buffer.readLengthPrefixedList(messageVersion) { Step(it, messageVersion) },
        prompts = buffer.readVersionedList(messageVersion) { Prompt(it, messageVersion) },
        messageVersion = messageVersion
    )


    data class Step(
        val id: Int,
        val baseDurationMillis: Long,
        val cookMode: CookMode?,
        val cookingTemperature: Temperature?,
        val exitCriteria: List<TriggerCriteria>,
        val requirement: RequirementType
    ) {
        // Kotlin evaluates named arguments in the order written, not in parameter order, so this
        // list is the wire order: id, duration, temperature, exit criteria, requirement, then cook
        // mode. Reordering the arguments to match the parameters would misread the buffer.
        constructor(buffer: ByteBuffer, messageVersion: Int) : this(
            id = if (messageVersion >= MessageFormatVersion.V11.version) buffer.readUShort().toInt() else buffer.get().toInt(),
            baseDurationMillis = buffer.readU32(),
            // Short.MIN_VALUE marks an absent temperature
            cookingTemperature = buffer.getShort().let {
                if (it == Short.MIN_VALUE) null else Temperature(it.fromWireTemperature())
            },
            exitCriteria = buffer.readByteCountedList { it.decodeTriggerCriteria() },
            requirement = RequirementType.fromValue(buffer.get()),
            cookMode = if (messageVersion >= MessageFormatVersion.ROCKET.version) {
                CookMode.fromCode(buffer.get())
            } else {
                null
            }
        )
    }

    data class TriggerCriteria(
        val target: Int,
        val type: PrimitiveFactory.TriggerType
    )

    data class Prompt(
        val id: Int,
        val stepId: Int,
        val trigger: TriggerCriteria,
        val shortTitle: String,
        val fullTitle: String
    ) {
        /**
         * From V11 each id field is an unsigned 16-bit value. Before V11 each is one signed byte,
         * so the byte 0xC8 decodes as -56.
         */
        constructor(buffer: ByteBuffer, messageVersion: Int) : this(
            id = if (messageVersion >= MessageFormatVersion.V11.version) buffer.readUShort().toInt() else buffer.get().toInt(),
            stepId = if (messageVersion >= MessageFormatVersion.V11.version) buffer.readUShort().toInt() else buffer.get().toInt(),
            trigger = buffer.decodeTriggerCriteria(),
            shortTitle = buffer.readJoslString(),
            fullTitle = buffer.readJoslString(),
        )
    }

    enum class RequirementType(val value: Byte) {
        ALL(1),
        ANY(2);

        companion object {
            fun fromValue(value: Byte): RequirementType {
                // An unknown byte, such as 0 or 3, falls back to ANY instead of throwing, so
                // decoding continues.
                return entries.find { it.value == value } ?: ANY
            }
        }
    }
}
