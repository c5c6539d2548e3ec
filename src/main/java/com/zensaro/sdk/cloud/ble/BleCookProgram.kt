/*
 * Serializes one plan of a CookProgram into size-limited BLE payload chunks, and turns received
 * CookProgramPayload data back into a SaberCookProgram. Encoding runs top-down: toBlePayloadChunks
 * asks encodePlan for an ordered list of field byte arrays. encodePlan writes the header and calls
 * encodeStep and encodePrompt, and both of those call encodeTrigger. The flat list is then packed
 * into chunks, and a field is never split between chunks. Decoding converts trigger criteria,
 * requirements and prompts, then regroups prompts under their steps. Id and count widths depend on
 * messageVersion: from V11 they are unsigned shorts, and before it they are single bytes.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.model.CookProgram
import com.zensaro.model.CookProgram.Plan
import com.zensaro.model.CookProgram.Plan.Step
import com.zensaro.model.CookProgram.Prompt
import com.zensaro.model.CookProgram.Trigger
import com.zensaro.model.CookProgram.TriggerSpec
import com.zensaro.model.CookProgram.TriggerSpec.Requirement
import com.zensaro.model.EtaCurve
import com.zensaro.model.GalaxyProgram
import com.zensaro.model.SaberCookProgram
import com.zensaro.model.UiResource
import com.zensaro.rustlib.PrimitiveFactory.TriggerType
import com.zensaro.sdk.cloud.models.asTrigger
import com.zensaro.sdk.cloud.util.WordBuffer
import com.zensaro.util.intToDefaultBytes
import com.zensaro.util.intToLittleEndianBytes
import com.zensaro.util.readU8
import com.zensaro.util.readUByte
import com.zensaro.util.readUShort
import com.zensaro.util.shortToDefaultBytes
import com.zensaro.util.toHexString
import com.zensaro.util.toNullTerminatedString
import com.zensaro.util.unsignedToBytes
import com.zensaro.util.uuidToBytes
import com.zensaro.version.MessageFormatVersion
import java.nio.ByteBuffer
import java.util.UUID

/**
 * Returns the chunks in the order the fields were encoded. It throws IllegalArgumentException when
 * a pre-V11 count is over its limit or when one field is larger than maxLengthPerPayloadChunk.
 */
fun CookProgram.toBlePayloadChunks(
    planId: Int,
    maxLengthPerPayloadChunk: Int = 255,
    messageVersion: Int,
): List<ByteArray> {
    // first throws NoSuchElementException when no plan has this id.
    val plan = plans.first { it.id == planId }
    // Each element is one whole field, such as a title, a count or a trigger, so the packing below
    // can only break between fields.
    val buffers = buildList {
        encodePlan(plan, this@toBlePayloadChunks, this, messageVersion)
    }
    return buildList<WordBuffer> {
        var buffer = WordBuffer(maxLengthPerPayloadChunk)
        var index = 0
        // index moves forward only when tryAppend accepts the field. On refusal, the current
        // buffer is closed off and the same field is tried again in a fresh buffer.
        while (index < buffers.size) {
            if (!buffer.tryAppend(buffers[index])) {
                // A field that does not fit even an empty buffer would add empty buffers forever.
                require(buffer.size() > 0) { "Field of ${buffers[index].size} bytes exceeds chunk size $maxLengthPerPayloadChunk" }
                add(buffer)
                buffer = WordBuffer(maxLengthPerPayloadChunk)
            } else {
                index += 1
            }
        }
        // The last buffer is always added, whether or not its fields filled it.
        add(buffer)
    }.map { it.toByteArray() }
}

private fun encodePlan(
    plan: Plan,
    program: CookProgram,
    out: MutableList<ByteArray>,
    messageVersion: Int,
) {
    // Title field: shortTitle is preferred, then title, and when both are absent the program UUID
    // is written as hex. Each is passed through toNullTerminatedString(32).
    out.add(
        (
            program.ui.shortTitle?.value?.toString()
                ?: program.ui.title?.value?.toString()
                ?: program.uuid.uuidToBytes().toHexString()
            ).toNullTerminatedString(32),
    )
    // One byte of ETA curve code; only a GalaxyProgram carries its own curve, and every other
    // program sends EtaCurve.NONE.
    out.add(
        byteArrayOf(
            if (program is GalaxyProgram) {
                program.etaCurve.code
            } else {
                EtaCurve.NONE.code
            },
        ),
    )

    if (messageVersion >= MessageFormatVersion.V11.version) {
        out.add(plan.steps.size.toUShort().unsignedToBytes())
    } else {
        // Before V11 the step count is one byte and capped at 16; from V11 it is an unsigned
        // short.
        require(plan.steps.size <= 16) { "Total step count within plan must be <= 16" }
        out.add(byteArrayOf(plan.steps.size.toByte()))
    }

    // Prompts go into their own list because the prompt count must come before them on the wire,
    // and that count is only known after every step has been visited. So all step records come
    // first, then the count, then the prompt records.
    val prompts = mutableListOf<ByteArray>()
    var promptCount = 0
    plan.steps.forEach { step ->
        encodeStep(step = step, out = out, messageVersion = messageVersion)
        // The count is summed across all steps, so a plan with 3 steps of 2 prompts each writes 6.
        promptCount += step.prompts.size
        step.prompts.values.forEach { prompt ->
            encodePrompt(
                prompt = prompt,
                out = prompts,
                stepId = step.id,
                messageVersion = messageVersion,
            )
        }
    }

    if (messageVersion >= MessageFormatVersion.V11.version) {
        out.add(promptCount.toUShort().unsignedToBytes())
    } else {
        require(promptCount <= 16) { "Total prompt count within plan must be <= 16" }
        out.add(promptCount.toByte().let { byteArrayOf(it) })
    }

    // Prompt records follow in step order, and within each step in the iteration order of its
    // prompts map.
    out.addAll(prompts)
}

/**
 * One byte: ALL is written as 1 and ANY as 2.
 */
private fun encodeRequirement(
    requirement: Requirement,
    out: MutableList<ByteArray>,
) {
    out.add(
        byteArrayOf(
            requirement.let {
                when (it) {
                    Requirement.ALL -> 1
                    Requirement.ANY -> 2
                }
            }.toByte(),
        ),
    )
}

/**
 * Step record layout: id, duration, temperature, trigger count, the triggers, requirement byte,
 * and cook mode byte from ROCKET on.
 */
private fun encodeStep(
    step: Step,
    out: MutableList<ByteArray>,
    messageVersion: Int,
) {
    if (messageVersion >= MessageFormatVersion.V11.version) {
        out.add(step.id.toUShort().unsignedToBytes())
    } else {
        // Before V11 the id is one byte; toByte keeps only the low 8 bits, so 300 goes out as 44.
        out.add(step.id.toByte().let { byteArrayOf(it) })
    }
    // Duration goes out in little-endian order, like trigger values.
    out.add(step.durationMilliseconds.intToLittleEndianBytes())

    // Step temperature is written in milliCelsius as it stands, while triggers are scaled by
    // toWireTemperature. A step without a temperature writes Short.MIN_VALUE.
    out.add(
        step.temperature?.milliCelsius
            ?.toInt()
            ?.intToDefaultBytes()
            ?: Short.MIN_VALUE.shortToDefaultBytes(),
    )
    // Trigger count byte, 0 when the step has no trigger spec; exactly that many trigger records
    // follow.
    out.add(
        byteArrayOf(step.trigger?.triggers?.size?.toByte() ?: 0),
    )
    step.trigger?.triggers?.forEach {
        encodeTrigger(trigger = it, out = out)
    }

    // A step with no trigger spec still gets a requirement byte, with ANY as its value, so the
    // record layout does not change.
    encodeRequirement(
        requirement = step.trigger?.requirement ?: Requirement.ANY,
        out = out,
    )
    // Only messages at ROCKET or later carry the cook mode byte; a null cook mode is sent as 0.
    if (messageVersion >= MessageFormatVersion.ROCKET.version) {
        out.add(byteArrayOf(step.cookMode?.code ?: 0))
    }
}

/**
 * Both strings are passed to toNullTerminatedString even when null, so a prompt always carries a
 * 32-byte-limit short title field followed by a 96-byte-limit title field.
 */
fun Prompt.Ui.encodeUi(
    to: MutableList<ByteArray>,
) {
    to.add(
        shortTitle
            ?.value
            ?.toString()
            .toNullTerminatedString(32),
    )
    to.add(
        title
            ?.value
            ?.toString()
            .toNullTerminatedString(96),
    )
}

/**
 * Prompt record layout: prompt id, owning step id, one trigger, then the two UI strings; the id
 * widths follow the same version rule as step ids.
 */
private fun encodePrompt(
    prompt: Prompt,
    out: MutableList<ByteArray>,
    stepId: Int,
    messageVersion: Int,
) {
    if (messageVersion >= MessageFormatVersion.V11.version) {
        out.add(prompt.id.toUShort().unsignedToBytes())
    } else {
        out.add(prompt.id.toByte().let { byteArrayOf(it) })
    }

    if (messageVersion >= MessageFormatVersion.V11.version) {
        out.add(stepId.toUShort().unsignedToBytes())
    } else {
        out.add(stepId.toByte().let { byteArrayOf(it) })
    }

    // A prompt has exactly one trigger, with no count byte in front of it, unlike a step's trigger
    // list.
    encodeTrigger(trigger = prompt.trigger, out = out)
    prompt.ui.encodeUi(
        to = out,
    )
}

/**
 * Each trigger is an int value in little-endian order followed by one type byte. Temperature
 * values are scaled by toWireTemperature, and yes/no conditions are written as 1 or 0.
 */
private fun encodeTrigger(trigger: Trigger, out: MutableList<ByteArray>) {
    out.add(
        (
            when (trigger) {
                is Trigger.TimeElapsed -> {
                    trigger.milliseconds.intToLittleEndianBytes()
                        .plus(byteArrayOf(TriggerType.DURATION.value.toByte()))
                }

                is Trigger.CavityTempAbove -> {
                    // For example, 180000 milliCelsius is sent as 1800.
                    trigger.milliCelsius.toWireTemperature().intToLittleEndianBytes()
                        .plus(
                            byteArrayOf(TriggerType.CAVITY_TEMP_CEILING.value.toByte()),
                        )
                }

                is Trigger.ProbeTempAbove -> {
                    trigger.milliCelsius.toWireTemperature().intToLittleEndianBytes()
                        .plus(
                            byteArrayOf(TriggerType.PROBE_TEMP_CEILING.value.toByte()),
                        )
                }

                is Trigger.FoodPresence -> {
                    (if (trigger.isFoodPresent) 1 else 0)
                        .intToLittleEndianBytes()
                        .plus(
                            byteArrayOf(TriggerType.FOOD_PRESENT.value.toByte()),
                        )
                }

                is Trigger.UserConfirmation -> {
                    // User confirmation has no value of its own and always carries 1.
                    1.intToLittleEndianBytes()
                        .plus(
                            byteArrayOf(TriggerType.USER_INTERACTION.value.toByte()),
                        )
                }

                is Trigger.ProbeConnected -> {
                    (if (trigger.isConnected) 1 else 0)
                        .intToLittleEndianBytes()
                        .plus(
                            byteArrayOf(TriggerType.PROBE_CONNECTED.value.toByte()),
                        )
                }

                is Trigger.TimeRemaining -> {
                    trigger.milliseconds.intToLittleEndianBytes()
                        .plus(byteArrayOf(TriggerType.REMAINING.value.toByte()))
                }

                is Trigger.CavityTempBelow -> {
                    trigger.milliCelsius.toWireTemperature().intToLittleEndianBytes()
                        .plus(
                            byteArrayOf(TriggerType.CAVITY_TEMP_FLOOR.value.toByte()),
                        )
                }

                is Trigger.ProbeTempBelow -> {
                    trigger.milliCelsius.toWireTemperature().intToLittleEndianBytes()
                        .plus(
                            byteArrayOf(TriggerType.PROBE_TEMP_FLOOR.value.toByte()),
                        )
                }

                is Trigger.DoorEvent -> {
                    (
                        if (!trigger.isOpen) {
                            // A door event is written as 1 when isOpen is false and as 0 when
                            // isOpen is true.
                            1
                        } else {
                            0
                        }
                        ).intToLittleEndianBytes()
                        .plus(byteArrayOf(TriggerType.DOOR_EVENT.value.toByte()))
                }

                is Trigger.AtTemp -> {
                    (
                        if (trigger.hasReachedTemp) {
                            // 1 when hasReachedTemp is true, otherwise 0.
                            1
                        } else {
                            0
                        }
                        ).intToLittleEndianBytes()
                        .plus(
                            byteArrayOf(TriggerType.AT_TEMP.value.toByte()),
                        )
                }
                is Trigger.EtaDuration -> {
                    trigger.milliseconds.intToLittleEndianBytes()
                        .plus(byteArrayOf(TriggerType.ETA_DURATION.value.toByte()))
                }
                is Trigger.EtaProbeTempAbove -> {
                    trigger.milliCelsius.toWireTemperature().intToLittleEndianBytes()
                        .plus(byteArrayOf(TriggerType.ETA_PROBE_TEMP_CEILING.value.toByte()))
                }
                is Trigger.EtaRemaining -> {
                    trigger.milliseconds.intToLittleEndianBytes()
                        .plus(byteArrayOf(TriggerType.ETA_REMAINING.value.toByte()))
                }
            }
            ),
    )
}

/**
 * Integer division truncates toward zero. So 180050 becomes 1800, and fromWireTemperature turns
 * that back into 180000, which loses the remainder below 100.
 */
private fun Int.toWireTemperature(): Int =
    this / 100

/**
 * Reads the layout encodeTrigger writes: an int value, then one unsigned type byte. Only
 * temperature types are scaled back up by 100; every other type, including UNKNOWN, keeps the raw
 * value.
 */
internal fun ByteBuffer.decodeTriggerCriteria(): CookProgramPayload.TriggerCriteria {
    // ByteBuffer.getInt uses the buffer's configured byte order, so it matches the little-endian
    // writer only if the caller has set that order.
    val milliCelsius = int
    val type = readU8().toInt().let(TriggerType.Companion::fromValue)
    return CookProgramPayload.TriggerCriteria(
        target = when (type) {
            TriggerType.CAVITY_TEMP_CEILING,
            TriggerType.PROBE_TEMP_CEILING,
            TriggerType.CAVITY_TEMP_FLOOR,
            TriggerType.PROBE_TEMP_FLOOR,
            TriggerType.AT_TEMP,
            TriggerType.ETA_PROBE_TEMP_CEILING,
            -> milliCelsius.fromWireTemperature()

            TriggerType.UNKNOWN,
            TriggerType.DURATION,
            TriggerType.FOOD_PRESENT,
            TriggerType.USER_INTERACTION,
            TriggerType.PROBE_CONNECTED,
            TriggerType.REMAINING,
            TriggerType.DOOR_EVENT,
            TriggerType.ETA_DURATION,
            TriggerType.ETA_REMAINING,
            -> milliCelsius
        },
        type = type,
    )
}

/** Passes the length and then all elements through this byte buffer read functionality. */
fun <T> ByteBuffer.readByteCountedList(
    reader: ByteBuffer.() -> T,
): List<T> {
    // The count is one unsigned byte, so at most 255 elements. reader runs once per element and
    // moves the buffer position forward each time.
    val length = readUByte().toInt()
    val list = mutableListOf<T>()
    repeat(length) {
        list += reader.invoke(this)
    }
    return list
}

/** Passes the length or short length and then all elements through this byte buffer read functionality. */
fun <T> ByteBuffer.readLengthPrefixedList(
    messageVersion: Int,
    reader: ByteBuffer.() -> T,
): List<T> {
    // From V11 the count is an unsigned short (up to 65535); before it, the count is one unsigned
    // byte (up to 255). These are the same widths encodePlan writes.
    val length = if (messageVersion >= MessageFormatVersion.V11.version) {
        readUShort().toInt()
    } else {
        readUByte().toInt()
    }
    val list = mutableListOf<T>()
    repeat(length) {
        list += reader.invoke(this)
    }
    return list
}

/** Passes the length or short length and then all elements through this byte buffer read functionality. */
fun <T> ByteBuffer.readVersionedList(
    messageVersion: Int,
    reader: ByteBuffer.() -> T,
): List<T> {
    // Same count rule as readLengthPrefixedList, with reader called once per element.
    val length = if (messageVersion >= MessageFormatVersion.V11.version) {
        readUShort().toInt()
    } else {
        readUByte().toInt()
    }
    val list = mutableListOf<T>()
    repeat(length) {
        list += reader.invoke(this)
    }
    return list
}

/**
 * Reverses toWireTemperature: 1800 becomes 180000.
 */
internal fun Int.fromWireTemperature(): Int =
    this * 100

/**
 * Throws IllegalArgumentException naming the trigger when asTrigger yields null, so one
 * unsupported prompt trigger fails the whole conversion.
 */
fun CookProgramPayload.Prompt.toCookProgramPrompt(): Prompt =
    requireNotNull(
        trigger.toTrigger()
            ?.let { trigger ->
                Prompt(
                    id,
                    trigger,
                    null,
                    Prompt.Ui(
                        title = UiResource.Text(null, fullTitle),
                        shortTitle = UiResource.Text(null, shortTitle),
                    ),
                )
            },
    ) { "Unsupported trigger: $trigger" }

/**
 * A direct one-to-one mapping between the payload and model enums.
 */
fun CookProgramPayload.RequirementType.toRequirement(): Requirement =
    when (this) {
        CookProgramPayload.RequirementType.ALL -> Requirement.ALL
        CookProgramPayload.RequirementType.ANY -> Requirement.ANY
    }

/**
 * Null when asTrigger does not support this type.
 */
fun CookProgramPayload.TriggerCriteria.toTrigger(): Trigger? =
    type.asTrigger(target)

/**
 * An empty list means the step has no exit trigger and gives null. Otherwise unsupported criteria
 * are dropped without error, so the spec can hold fewer triggers than were received, or none at
 * all.
 */
fun List<CookProgramPayload.TriggerCriteria>.toTriggerSpec(
    requirement: Requirement,
): TriggerSpec? =
    if (isEmpty()) {
        null
    } else {
        TriggerSpec(
            triggers = mapNotNull { criteria ->
                criteria.type.asTrigger(criteria.target)
            },
            requirement = requirement,
        )
    }

/**
 * Carries the message's program id and plan id through to the conversion below.
 */
fun IncomingProgramDetailsMessage.toSaberCookProgram(): SaberCookProgram =
    this.cookProgramPayload.toSaberCookProgram(
        bleCookProgramId = this.cookProgramId,
        planId = this.planId,
    )

/**
 * Always builds a program with exactly one plan, whose id is planId.
 */
fun CookProgramPayload.toSaberCookProgram(
    bleCookProgramId: UUID,
    planId: Int,
): SaberCookProgram {
    // Converted prompts grouped by the id of the step they belong to
    val promptsByStepId = mutableMapOf<Int, MutableMap<Int, Prompt>>()
    // A later prompt with the same stepId and id replaces the earlier one. Prompts whose stepId
    // matches no step are never attached to the result.
    prompts.forEach { prompt ->
        promptsByStepId.getOrPut(prompt.stepId) { mutableMapOf() }[prompt.id] = prompt.toCookProgramPrompt()
    }
    // The single payload title fills both title and shortTitle.
    val titleText = UiResource.Text(null, title)
    return SaberCookProgram(
        bleCookProgramId,
        etaCurve,
        listOf(
            SaberCookProgram.Plan(
                planId,
                null,
                steps.map { step ->
                    SaberCookProgram.Plan.Step(
                        id = step.id,
                        durationMilliseconds = step.baseDurationMillis.toInt(),
                        cookMode = step.cookMode,
                        temperature = step.cookingTemperature,
                        trigger = step.exitCriteria.toTriggerSpec(
                            step.requirement.toRequirement(),
                        ),
                        prompts = promptsByStepId[step.id] ?: emptyMap(),
                        ui = Step.Ui(),
                    )
                },
                ui = Plan.Ui(),
            ),
        ),
        null,
        textAssets = emptyList(),
        images = emptyList(),
        imageryAssets = emptyList(),
        ui = CookProgram.Ui(
            title = titleText,
            shortTitle = titleText,
        ),
    )
}
