/*
 * Serializes one plan of a cook program into small byte records, packs them into payload chunks,
 * and rebuilds a single-plan SmartCookProgram from a received payload. On the way out,
 * toBlePayloadChunks has encodePlan write the plan header, then each step through encodeStep, then
 * the prompts through encodePrompt, with encodeTrigger shared by steps and prompts. The resulting
 * list of arrays is then packed into chunks. Field widths for IDs and counts depend on
 * messageVersion: one byte before V11 and two bytes from V11 on, and the per-step cook mode byte
 * appears only from ROCKET on. On the way in, decodeTriggerCriteria and the list readers consume a
 * ByteBuffer, and the mapping functions rebuild triggers, prompts and steps.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.model.CookProgram
import com.syrerex.model.EtaCurve
import com.syrerex.model.GrillProgram
import com.syrerex.model.SmartCookProgram
import com.syrerex.model.UiResource
import com.syrerex.sdk.cloud.models.toTrigger
import com.syrerex.sdk.cloud.util.WordBuffer
import com.syrerex.util.toHexString
import com.syrerex.util.encodeJoslString
import com.syrerex.util.intToLittleEndianBytes
import com.syrerex.util.intToU16Bytes
import com.syrerex.util.readU8
import com.syrerex.util.readUByte
import com.syrerex.util.readUShort
import com.syrerex.util.shortToBytes
import com.syrerex.util.u16ToBytes
import com.syrerex.util.uuidToBytes
import com.syrerex.version.MessageFormatVersion
import java.nio.ByteBuffer
import java.util.UUID

/**
 * Writes the plan as name, ETA curve code, step count, step records, prompt count and prompt
 * records, in that order. Prompts go into a separate list while the steps are written, because the
 * prompt count must come before them and is known only after every step has been visited. Example:
 * two steps holding one and two prompts give step count 2, both step records, prompt count 3, then
 * three prompt records.
 */
private fun encodePlan(cookProgram: CookProgram, to: MutableList<ByteArray>, fromPlan: CookProgram.Plan, messageVersion: Int) {
  with(cookProgram) {
    // Step 1: Plan name (32 bytes), falling back to the program UUID
    val uiStringPlan = ui.nameShort?.media?.toString()
      ?: ui.name?.media?.toString()
      ?: uuid.uuidToBytes().toHexString()
    to += uiStringPlan.encodeJoslString(32)

    // Step 2: Eta Curve Code
    val etaCurve = (this as? GrillProgram)?.etaCurve ?: EtaCurve.NONE
    to += byteArrayOf(etaCurve.code)

    // Step 3: Step count within plan
    if (messageVersion >= MessageFormatVersion.V11.value) {
      val stepsSize: UShort = fromPlan.steps.size.toUShort()
      to += stepsSize.toShort().u16ToBytes()
    } else {
      // Before V11 the step count is a single byte capped at 16, so a plan with 17 steps fails
      // here with IllegalArgumentException after only the name and curve have been written.
      require(fromPlan.steps.size <= 16) { "Total step count within plan must be <= 16" }
      to += byteArrayOf(fromPlan.steps.size.toByte())
    }

    // Step 4: Steps, collecting the prompts of each step separately
    val steps = mutableListOf<ByteArray>()
    var promptCount = 0
    for (step in fromPlan.steps) {
      encodeStep(step, to, messageVersion)
      // Counts prompts from each step's params map, so the total matches the number of records
      // encodePrompt adds below.
      promptCount += step.params.size
      for (prompt in step.params.values) {
        // Each prompt record carries the id of its owning step, which toSmartCookProgram later
        // uses to attach prompts back to steps.
        encodePrompt(prompt, those = steps, forStep = step.id, messageVersion = messageVersion)
      }
    }

    // Step 5: Total prompt count within plan
    if (messageVersion >= MessageFormatVersion.V11.value) {
      to += promptCount.toShort().u16ToBytes()
    } else {
      require(promptCount <= 16) { "Total prompt count within plan must be <= 16" }
      to += byteArrayOf(promptCount.toByte())
    }

    // Step 6: Prompts
    to += steps
  }
}

internal fun Int.multiplyByHundred(): Int {
  return this * 100
}

private fun Int.divideByHundred(): Int {
  return this / 100
}

private fun encodeRequirement(
  requirement: CookProgram.TriggerSpec.Requirement,
  to: MutableList<ByteArray>,
) {
  // ALL is written as 1 and ANY as 2; the when has no else branch, so a new Requirement value must
  // be mapped here before the code compiles.
  val value: Byte = when (requirement) {
    CookProgram.TriggerSpec.Requirement.ALL -> 1
    CookProgram.TriggerSpec.Requirement.ANY -> 2
  }
  to += byteArrayOf(value)
}

/**
 * Writes one step as id, base duration, temperature, trigger count, each trigger, the requirement
 * byte and, from ROCKET on, the cook mode.
 */
private fun encodeStep(
  step: CookProgram.Plan.Step,
  to: MutableList<ByteArray>,
  messageVersion: Int,
) {
  if (messageVersion >= MessageFormatVersion.V11.value) {
    to += step.id.toShort().u16ToBytes() // uint16_t ID
  } else {
    to += byteArrayOf(step.id.toByte()) // uint8_t ID
  }
  to += step.duration.intToLittleEndianBytes() // baseDuration
  // Temperature, or Short.MIN_VALUE when unset
  to += step.temperature?.deciCelsius?.toInt()?.intToU16Bytes() ?: Short.MIN_VALUE.shortToBytes()

  val trigStart = step.trigger?.triggers
  // The count goes out as one byte and the trigger records follow it directly, so a reader expects
  // exactly this many records.
  val trigSize = trigStart?.size ?: 0 // uint8_t triggerCount
  to += byteArrayOf(trigSize.toByte())
  for (each in step.trigger?.triggers ?: emptyList()) {
    encodeTrigger(each, to)
  }
  // A step without a trigger spec still writes a requirement byte, defaulting to ANY (2), so every
  // step record keeps the same layout.
  encodeRequirement(step.trigger?.requirement ?: CookProgram.TriggerSpec.Requirement.ANY, to)

  // CookMode per step
  if (messageVersion >= MessageFormatVersion.ROCKET.value) {
    // A step without a cook mode sends 0.
    to += byteArrayOf(step.cookMode?.code ?: 0)
  }
}

/**
 * Appends prompt id, owning step id, trigger and UI strings to the prompt list, using the same V11
 * width switch for both ids as encodeStep.
 */
private fun encodePrompt(
  prompt: CookProgram.Prompt,
  those: MutableList<ByteArray>,
  forStep: Int,
  messageVersion: Int,
) {
  if (messageVersion >= MessageFormatVersion.V11.value) {
    those += prompt.id.toShort().u16ToBytes() // uint16_t ID
  } else {
    those += byteArrayOf(prompt.id.toByte()) // uint8_t ID
  }
  if (messageVersion >= MessageFormatVersion.V11.value) {
    those += forStep.toShort().u16ToBytes() // uint16_t stepId
  } else {
    those += byteArrayOf(forStep.toByte()) // uint8_t stepId
  }
  encodeTrigger(prompt.trigger, those) // trigger value and type
  prompt.ui.encodePromptUi(those)
}

/**
 * Writes the short title with length 32 and the full title with length 96 through
 * encodeJoslString; a missing title is passed on as null.
 */
fun CookProgram.Prompt.Ui.encodePromptUi(
  to: MutableList<ByteArray>,
) {
  to += shortTitle?.media?.toString().encodeJoslString(32)
  to += title?.media?.toString().encodeJoslString(96)
}

/**
 * Encodes a trigger as its int target followed by a one-byte type code and appends the pair as one
 * array, so the chunker keeps a trigger whole.
 */
private fun encodeTrigger(
  trigger: CookProgram.Trigger,
  to: MutableList<ByteArray>,
) {
  // Temperature triggers send milliCelsius divided by 100 with integer division, so 180000 and
  // 180050 both become 1800. Boolean triggers send 1 or 0, with DoorEvent sending 1 when the door
  // is not open. UserConfirmation always sends 1, and time triggers send milliseconds unchanged.
  val triggerBytes = when (trigger) {
    is CookProgram.Trigger.AtTemp -> (if (trigger.hasReachedTemp) 1 else 0).intToLittleEndianBytes() + byteArrayOf(TriggerType.AT_TEMP.value.toByte())
    is CookProgram.Trigger.CavityTempAbove -> trigger.milliCelsius.divideByHundred().intToLittleEndianBytes() + byteArrayOf(TriggerType.CAVITY_TEMP_CEILING.value.toByte())
    is CookProgram.Trigger.CavityTempBelow -> trigger.milliCelsius.divideByHundred().intToLittleEndianBytes() + byteArrayOf(TriggerType.CAVITY_TEMP_FLOOR.value.toByte())
    is CookProgram.Trigger.DoorEvent -> (if (!trigger.isOpen) 1 else 0).intToLittleEndianBytes() + byteArrayOf(TriggerType.DOOR_EVENT.value.toByte())
    is CookProgram.Trigger.EtaDuration -> trigger.milliseconds.intToLittleEndianBytes() + byteArrayOf(TriggerType.ETA_DURATION.value.toByte())
    is CookProgram.Trigger.EtaProbeTempAbove -> trigger.milliCelsius.divideByHundred().intToLittleEndianBytes() + byteArrayOf(TriggerType.ETA_PROBE_TEMP_CEILING.value.toByte())
    is CookProgram.Trigger.EtaRemaining -> trigger.milliseconds.intToLittleEndianBytes() + byteArrayOf(TriggerType.ETA_REMAINING.value.toByte())
    is CookProgram.Trigger.FoodPresence -> (if (trigger.isFoodPresent) 1 else 0).intToLittleEndianBytes() + byteArrayOf(TriggerType.FOOD_PRESENT.value.toByte())
    is CookProgram.Trigger.ProbeConnected -> (if (trigger.isConnected) 1 else 0).intToLittleEndianBytes() + byteArrayOf(TriggerType.PROBE_CONNECTED.value.toByte())
    is CookProgram.Trigger.ProbeTempAbove -> trigger.milliCelsius.divideByHundred().intToLittleEndianBytes() + byteArrayOf(TriggerType.PROBE_TEMP_CEILING.value.toByte())
    is CookProgram.Trigger.ProbeTempBelow -> trigger.milliCelsius.divideByHundred().intToLittleEndianBytes() + byteArrayOf(TriggerType.PROBE_TEMP_FLOOR.value.toByte())
    is CookProgram.Trigger.TimeElapsed -> trigger.milliseconds.intToLittleEndianBytes() + byteArrayOf(TriggerType.DURATION.value.toByte())
    is CookProgram.Trigger.TimeRemaining -> trigger.milliseconds.intToLittleEndianBytes() + byteArrayOf(TriggerType.REMAINING.value.toByte())
    is CookProgram.Trigger.UserConfirmation -> 1.intToLittleEndianBytes() + byteArrayOf(TriggerType.USER_INTERACTION.value.toByte())
  }

  to += triggerBytes
}

/**
 * Encodes the plan whose version equals planId and packs its records into chunks built by
 * WordBuffer with maxLengthPerPayloadChunk.
 */
fun CookProgram.toBlePayloadChunks(
  planId: Int,
  maxLengthPerPayloadChunk: Int = 255,
  messageVersion: Int,
): List<ByteArray> {
  // Plans are matched by version, not by position; first throws NoSuchElementException when no
  // plan has that version.
  val plan = plans.first { it.version == planId.toUInt() }

  fun encodedByteArrays(): List<ByteArray> {
    val out = mutableListOf<ByteArray>()
    encodePlan(this, out, plan, messageVersion)
    return out
  }

  fun joinWordBuffers(wordBuffers: List<ByteArray>): List<ByteArray> {
    val out = mutableListOf<ByteArray>()
    var wb = WordBuffer(maxLengthPerPayloadChunk)
    var index = 0
    // An element that doesn't fit closes the current chunk and is retried in a new one.
    while (index < wordBuffers.size) {
      if (wb.append(wordBuffers[index])) {
        index++
        continue
      }
      // An element that does not fit even an empty buffer would add empty chunks forever.
      require(wb.size() > 0) { "Element of ${wordBuffers[index].size} bytes exceeds chunk size $maxLengthPerPayloadChunk" }
      out += wb.toByteArray()
      wb = WordBuffer(maxLengthPerPayloadChunk)
    }
    // The last, partly filled buffer is always added, so the result holds at least one chunk.
    out += wb.toByteArray()
    return out
  }

  return encodedByteArrays().let(::joinWordBuffers)
}

/**
 * Reads the counterpart of an encoded trigger: an int target, then a one-byte type. Temperature
 * types are multiplied by 100 to return to milliCelsius, so 1800 becomes 180000; hundredths
 * dropped during encoding are not recovered. All other types keep the target as read.
 */
internal fun ByteBuffer.decodeTriggerCriteria(): CookProgramPayload.TriggerCriteria {
  val target = int
  val type = TriggerType.fromValue(readU8().toInt())
  val actualTarget = when (type) {
    TriggerType.UNKNOWN,
    TriggerType.DURATION,
    TriggerType.FOOD_PRESENT,
    TriggerType.USER_INTERACTION,
    TriggerType.PROBE_CONNECTED,
    TriggerType.REMAINING,
    TriggerType.DOOR_EVENT,
    TriggerType.ETA_DURATION,
    TriggerType.ETA_REMAINING,
    -> target

    TriggerType.CAVITY_TEMP_CEILING,
    TriggerType.PROBE_TEMP_CEILING,
    TriggerType.CAVITY_TEMP_FLOOR,
    TriggerType.PROBE_TEMP_FLOOR,
    TriggerType.AT_TEMP,
    TriggerType.ETA_PROBE_TEMP_CEILING,
    -> target.multiplyByHundred()
  }
  return CookProgramPayload.TriggerCriteria(actualTarget, type)
}

// Reads a list prefixed by a uint8 count
fun <T> ByteBuffer.readByteCountedList(reader: ByteBuffer.() -> T): List<T> {
  // Reads the count as an unsigned byte, so 0 to 255 items. The reader is called once per item and
  // must consume exactly one item from the same buffer.
  return List(readUByte().toInt()) { reader() }
}

// Reads a list prefixed by a uint16 count from V11 on, a uint8 count before
fun <T> ByteBuffer.readVersionedItems(messageVersion: Int, reader: ByteBuffer.() -> T): List<T> {
  // A count of zero yields an empty list without calling reader.
  val readCount = if (messageVersion >= MessageFormatVersion.V11.value) readUShort().toInt() else readUByte().toInt()
  return List(readCount) { reader() }
}

// Reads a list prefixed by a uint16 count from V11 on, a uint8 count before
fun <T> ByteBuffer.readVersionedList(messageVersion: Int, reader: ByteBuffer.() -> T): List<T> {
  val readCount = if (messageVersion >= MessageFormatVersion.V11.value) readUShort().toInt() else readUByte().toInt()
  return List(readCount) { reader() }
}

internal fun IncomingProgramDetailsMessage.toSmartCookProgram(): SmartCookProgram {
  // Uses the message's program id as the program UUID and narrows cookPlanId to Int for the plan
  // version.
  return cookProgramPayload.toSmartCookProgram(cookProgramId, cookPlanId.toInt())
}

fun CookProgramPayload.RequirementType.toRequirement(): CookProgram.TriggerSpec.Requirement {
  return when (this) {
    CookProgramPayload.RequirementType.ALL -> CookProgram.TriggerSpec.Requirement.ALL
    CookProgramPayload.RequirementType.ANY -> CookProgram.TriggerSpec.Requirement.ANY
  }
}

fun CookProgramPayload.Prompt.toPrompt(): CookProgram.Prompt {
  // Throws IllegalArgumentException when the payload trigger maps to no CookProgram trigger, so a
  // single unsupported prompt trigger fails the whole toSmartCookProgram conversion.
  return CookProgram.Prompt(
    id = id,
    trigger = requireNotNull(trigger.toTrigger()) { "Unsupported trigger: $trigger" },
    null,
    ui = CookProgram.Prompt.Ui(UiResource.Text(null, fullTitle), UiResource.Text(null, shortTitle)),
  )
}

fun CookProgramPayload.TriggerCriteria.toTrigger(): CookProgram.Trigger? {
  return this.type.toTrigger(this.target)
}

fun List<CookProgramPayload.TriggerCriteria>.toTriggerSpec(
  requirement: CookProgram.TriggerSpec.Requirement,
): CookProgram.TriggerSpec? {
  // An empty criteria list yields no spec. Unsupported criteria are dropped by mapNotNull, so a
  // non-empty list can still produce a spec with no triggers.
  if (isEmpty()) return null
  return CookProgram.TriggerSpec(mapNotNull { it.type.toTrigger(it.target) }, requirement)
}

fun CookProgramPayload.toSmartCookProgram(
  bleCookProgramId: UUID,
  planId: Int,
): SmartCookProgram {
  // Groups prompts by step id, then by prompt id. A repeated id within one step keeps the later
  // prompt, and prompts whose step id matches no step are never attached.
  val promptsById = prompts.fold(mutableMapOf<Int, MutableMap<Int, CookProgram.Prompt>>()) { acc, promptPayload ->
    acc.getOrPut(promptPayload.stepId) { mutableMapOf() }[promptPayload.id] = promptPayload.toPrompt()
    acc
  }

  // The single payload title fills both UI fields of the program.
  val uiText = UiResource.Text(null, title)
  // Builds a program with exactly one plan whose version is planId; preparation, cleanup and tags
  // are left empty.
  return SmartCookProgram(
    uuid = bleCookProgramId,
    etaCurve = etaCurve,
    plans = listOf(
      SmartCookProgram.Plan(
        planId.toUInt(),
        null,
        steps
          .map { payloadStep ->
            SmartCookProgram.Plan.Step(
              id = payloadStep.id,
              baseDuration = payloadStep.baseDurationMillis.toInt(),
              cookMode = payloadStep.cookMode,
              cookingTemperature = payloadStep.cookingTemperature,
              exitCriteria = payloadStep.exitCriteria.toTriggerSpec(payloadStep.requirement.toRequirement()),
              prompts = promptsById.getOrElse(payloadStep.id) { emptyMap() },
            )
          },
      ),
    ),
    null,
    preparation = emptyList(),
    cleanup = emptyList(),
    tags = emptyList(),
    ui = CookProgram.Ui(uiText, uiText),
  )
}
