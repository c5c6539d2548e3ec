/*
 * Turns a cook program, a single trigger, a Galaxy-built program or a prebuilt primitive payload
 * into an ordered list of outgoing BLE messages whose last element is a START session command. The
 * trigger and Galaxy paths both go through buildFromCookProgram, which picks a plan, chunks the
 * program with toBlePayloadChunks and passes the chunks to buildCookPlanMessages. The primitive
 * path skips chunking and wraps its ready chunks directly. Every public entry point ends in
 * appendStartMessage, so payload messages always come before START. The trigger path also draws on
 * the shared sequenceCounter, so each call uses up one counter value.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.model.CookMode
import com.zensaro.model.CookProgram
import com.zensaro.model.EtaCurve
import com.zensaro.model.SaberCookProgram
import com.zensaro.model.SlottedCookTarget
import com.zensaro.model.nilId
import com.zensaro.sdk.cloud.models.GalaxyPrimitiveBuilder
import com.zensaro.sdk.cloud.models.SaberPrimitiveBuilder
import com.zensaro.sdk.cloud.models.resolvePlan
import com.zensaro.sdk.cloud.models.toSessionType
import java.util.UUID
import kotlin.reflect.KClass

/**
 * Builds the BLE message lists that load a cook plan onto an appliance: the cook-plan payload
 * messages followed by a START session command as the last element.
 */
object SaberMessageFactory {
    /** Builds the START session command for [cookPlanId] on [target]. */
    private fun buildStartCommand(
        messageVersion: Int,
        cookProgramBleId: UUID,
        cookPlanId: Int,
        target: SlottedCookTarget,
        currentStep: UShort?,
        targetStep: UShort?
    ): OutgoingSessionCommandMessage {
        // The session type comes from the target through toSessionType, and the slot index fills
        // the target field; currentStep and targetStep pass through unchanged and may be null.
        return OutgoingSessionCommandMessage(
            messageVersion = messageVersion,
            cookProgramBleId = cookProgramBleId,
            cookProgramId = cookPlanId,
            command = OutgoingSessionCommandMessage.Command.START,
            sessionType = toSessionType(target),
            target = target.slotIndex,
            currentStepIndex = currentStep,
            targetStepIndex = targetStep
        )
    }

    /** Append [startMessage] as the LAST element of [payloadMessages]; returns a new list. */
    private fun appendStartMessage(
        payloadMessages: List<OutgoingApplianceMessage>,
        startMessage: OutgoingSessionCommandMessage
    ): List<OutgoingApplianceMessage> = buildList(payloadMessages.size + 1) {
        // Payload messages keep their order and START is added after them; an empty payload list
        // yields a list holding only START.
        addAll(payloadMessages)
        add(startMessage)
    }

    /**
     * Core pipeline: encode payload chunks then stamp START at the end. Used by the
     * [SaberCookProgram] path once its payload chunks and target are known.
     */
    private fun buildCookPlanMessages(
        messageVersion: Int,
        cookProgramBleId: UUID,
        cookPlanId: Int,
        payloadChunks: List<ByteArray>,
        target: SlottedCookTarget,
        currentStep: UShort?,
        targetStep: UShort?
    ): List<OutgoingApplianceMessage> {
        // The payload messages get the same session type as START, and the target's slot index
        // goes into their step field.
        val payloadMessages = CookPlanPayloadMessage.createMessages(
            messageVersion = messageVersion,
            cookProgramBleId = cookProgramBleId,
            cookPlanId = cookPlanId,
            sessionType = toSessionType(target),
            step = target.slotIndex,
            payloadChunks = payloadChunks
        )
        val startMessage = buildStartCommand(messageVersion, cookProgramBleId, cookPlanId, target, currentStep, targetStep)
        return appendStartMessage(payloadMessages, startMessage)
    }

    /**
     * Build cook-plan messages from a [SaberCookProgram].
     *
     * When [selectedDimensions] is null or resolves no plan, the program's first plan is used.
     */
    fun buildFromCookProgram(
        messageVersion: Int,
        cookProgram: SaberCookProgram,
        selectedDimensions: Map<KClass<out CookProgram.Dimension>, Int>?,
        target: SlottedCookTarget,
        currentStep: UShort?,
        targetStep: UShort?
    ): List<OutgoingApplianceMessage> {
        // A null selection and a selection that resolvePlan cannot match both fall back to the
        // first plan; first() throws NoSuchElementException if the program has no plans.
        val resolvedPlan = selectedDimensions?.let { cookProgram.resolvePlan(it) }
            ?: cookProgram.dimensions.first()
        // The chosen plan's step count serves as the cook plan id in every payload message and in
        // START, e.g. a plan with stepCount 3 yields cookPlanId 3.
        val cookPlanId = resolvedPlan.stepCount
        // messageVersion doubles as targetVersion, so the chunks are encoded for the same version
        // that the message headers carry.
        val payloadChunks = toBlePayloadChunks(
            cookProgram = cookProgram,
            selectedStepCount = cookPlanId,
            targetVersion = messageVersion
        )
        // The program's uuid becomes the BLE id shared by the payload messages and START.
        return buildCookPlanMessages(
            messageVersion = messageVersion,
            cookProgramBleId = cookProgram.uuid,
            cookPlanId = cookPlanId,
            payloadChunks = payloadChunks,
            target = target,
            currentStep = currentStep,
            targetStep = targetStep
        )
    }

    /**
     * Wraps [trigger] in a program with a single plan and a single step whose ANY-requirement
     * TriggerSpec contains only [trigger], then builds that program's messages.
     */
    fun buildTriggerMessages(
        messageVersion: Int,
        trigger: CookProgram.Trigger,
        target: SlottedCookTarget,
        currentStep: UShort?,
        targetStep: UShort?
    ): List<OutgoingApplianceMessage> {
        // The shared primitiveText serves as both name and description.
        val ui = CookProgram.Ui(name = primitiveText, description = primitiveText)
        // The plan's first argument takes the next sequenceCounter value: 0u on the first call,
        // then 1u, and so on. getAndIncrement gives concurrent callers distinct values. Past
        // Int.MAX_VALUE the counter wraps negative, and toUInt reinterprets that, so Int.MIN_VALUE
        // becomes 2147483648u. The step's TriggerSpec lists only this trigger under ANY, so that
        // trigger alone satisfies it.
        val program = SaberCookProgram(
            nilId,
            EtaCurve.NONE,
            listOf(
                SaberCookProgram.Plan(
                    sequenceCounter.getAndIncrement().toUInt(),
                    null,
                    listOf(
                        SaberCookProgram.Plan.Step(
                            2,
                            0,
                            null,
                            CookProgram.TriggerSpec(
                                triggers = listOf(trigger),
                                requirement = CookProgram.TriggerSpec.Requirement.ANY
                            ),
                            emptyMap(),
                            CookProgram.Plan.Step.Ui(),
                            CookMode.NONE
                        )
                    ),
                    ui = CookProgram.Plan.Ui()
                )
            ),
            null,
            emptyList(),
            emptyList(),
            emptyList(),
            ui
        )
        return buildFromCookProgram(
            messageVersion = messageVersion,
            cookProgram = program,
            selectedDimensions = null,
            target = target,
            currentStep = currentStep,
            targetStep = targetStep
        )
    }

    /**
     * Delegates with built.program and no dimension selection, so the Galaxy program's first plan
     * is sent.
     */
    fun buildFromGalaxy(
        messageVersion: Int,
        built: GalaxyPrimitiveBuilder.Built,
        target: SlottedCookTarget,
        currentStep: UShort?,
        targetStep: UShort?
    ): List<OutgoingApplianceMessage> = buildFromCookProgram(
        messageVersion = messageVersion,
        cookProgram = built.program,
        selectedDimensions = null,
        target = target,
        currentStep = currentStep,
        targetStep = targetStep
    )

    /**
     * Wraps an already-chunked payload without calling toBlePayloadChunks or createMessages, so
     * each payload message is built from only the version and chunk bytes.
     */
    fun buildFromPrimitive(
        messageVersion: Int,
        built: SaberPrimitiveBuilder.Built,
        target: SlottedCookTarget,
        currentStep: UShort?,
        targetStep: UShort?
    ): List<OutgoingApplianceMessage> {
        // One payload message per chunk, in order; three chunks give four messages once START is
        // appended.
        val payloadMessages = built.payload.map { chunk ->
            CookPlanPayloadMessage(
                messageVersion = messageVersion,
                chunkData = chunk
            )
        }
        // built.slot fills START's cook program id, while the target's own slot index still goes
        // into its target field.
        val startMessage = buildStartCommand(messageVersion, built.bleId, built.slot, target, currentStep, targetStep)
        return appendStartMessage(payloadMessages, startMessage)
    }
}
