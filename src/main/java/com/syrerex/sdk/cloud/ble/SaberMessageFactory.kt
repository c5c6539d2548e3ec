/*
 * Builds the ordered list of BLE messages that load a cook program into an appliance slot and then
 * start it there. Both the trigger path and the built-primitive path first produce a
 * SmartCookProgram and then hand it to fromSmartCookProgram. That method picks one plan, encodes
 * the program into payload chunks, wraps them in chunked plan messages and appends a single START
 * session command at the end. The only shared state is idCounter, which supplies the plan ids for
 * programs built from a trigger.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.model.CookMode
import com.syrerex.model.CookProgram
import com.syrerex.model.EtaCurve
import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.SmartCookProgram
import com.syrerex.model.nilUuid
import com.syrerex.sdk.cloud.models.GrillPrimitiveBuilder
import com.syrerex.sdk.cloud.models.resolvePlan
import com.syrerex.sdk.cloud.models.sessionType
import java.util.UUID

/**
 * Nothing is sent from here; every entry point returns a fresh list, and the caller must deliver
 * it in list order.
 */
object SaberMessageFactory {
    // ---------------------------------------------------------------------
    // Internal helpers
    // ---------------------------------------------------------------------

    private fun buildStartMessage(
        messageVersion: Int,
        cookProgramBleId: UUID,
        cookPlanId: UInt,
        target: SlottedCookTarget,
        currentStep: UShort?,
        targetStep: UShort?,
    ): OutgoingSessionCommandMessage =
        OutgoingSessionCommandMessage(
            messageVersion = messageVersion,
            cookProgramId = cookProgramBleId,
            planId = cookPlanId,
            command = OutgoingSessionCommandMessage.Command.START,
            sessionType = target.sessionType,
            index = target.slotIndex,
            firstPayload = currentStep,
            secondPayload = targetStep,
        )

    /**
     * Appending keeps the START command after every chunk message, so the plan data comes before
     * the command that runs it.
     */
    private fun List<OutgoingApplianceMessage>.withStartMessage(
        startMessage: OutgoingSessionCommandMessage
    ): List<OutgoingApplianceMessage> = this + startMessage

    /**
     * The chunk builder takes the plan id as Int while the START message keeps the UInt.
     * UInt.toInt keeps the same 32 bits, so 4294967295u becomes -1 in the chunk headers.
     */
    private fun buildCookPlanMessages(
        messageVersion: Int,
        cookProgramBleId: UUID,
        cookPlanId: UInt,
        payloadChunks: List<ByteArray>,
        target: SlottedCookTarget,
        currentStep: UShort?,
        targetStep: UShort?,
    ): List<OutgoingApplianceMessage> =
        CookPlanPayloadMessage
            .buildChunkedMessages(
                messageVersion = messageVersion,
                cookProgramId = cookProgramBleId,
                cookPlanId = cookPlanId.toInt(),
                sessionType = target.sessionType,
                sessionIndex = target.slotIndex,
                payloadChunks = payloadChunks,
            )
            .withStartMessage(
                buildStartMessage(
                    messageVersion,
                    cookProgramBleId,
                    cookPlanId,
                    target,
                    currentStep,
                    targetStep,
                )
            )

    // ---------------------------------------------------------------------
    // Shared helper for program-based Saber actions
    // ---------------------------------------------------------------------

    fun fromSmartCookProgram(
        messageVersion: Int,
        cookProgram: SmartCookProgram,
        selectedDimensions: Map<String, String>?,
        target: SlottedCookTarget,
        currentStep: UShort?,
        targetStep: UShort?,
    ): List<OutgoingApplianceMessage> {
        // With no dimensions, the first plan is used, and first() throws if plans is empty. A null
        // result from resolvePlan also falls back to the first plan. An empty map still goes
        // through resolvePlan.
        val selectedPlan =
            selectedDimensions?.let { cookProgram.resolvePlan(it) } ?: cookProgram.plans.first()

        // The plan's version serves as the plan id for the payload encoding, the chunk headers and
        // the START message, so all of them carry the same value.
        val cookPlanId: UInt = selectedPlan.version

        // The chunks are encoded with the same plan id and message version as the headers that
        // wrap them.
        return buildCookPlanMessages(
            messageVersion = messageVersion,
            cookProgramBleId = cookProgram.id,
            cookPlanId = cookPlanId,
            payloadChunks =
                cookProgram
                    .toBlePayloadChunks(planId = cookPlanId.toInt(), messageVersion = messageVersion),
            target = target,
            currentStep = currentStep,
            targetStep = targetStep,
        )
    }

    /**
     * Wraps a single trigger into a one-plan SmartCookProgram and encodes it
     * into the BLE messages needed to start it.
     */
    fun fromTrigger(
        messageVersion: Int,
        trigger: CookProgram.Trigger,
        target: SlottedCookTarget,
        currentStep: UShort?,
        targetStep: UShort?,
    ): List<OutgoingApplianceMessage> {
        // The program has a nil uuid and one plan holding one step whose TriggerSpec lists only
        // the given trigger. Each call takes the next counter value as that plan's id, so
        // successive calls get 0u, 1u and so on. After Int overflow the counter turns negative,
        // and toUInt maps -2147483648 to 2147483648u.
        val smartCookProgram = SmartCookProgram(
            uuid = nilUuid,
            etaCurve = EtaCurve.NONE,
            plans =
                listOf(
                    SmartCookProgram.Plan(
                        idCounter.getAndIncrement().toUInt(),
                        null,
                        listOf(
                            SmartCookProgram.Plan.Step(
                                2,
                                0,
                                null,
                                CookProgram.TriggerSpec(
                                    triggers = listOf(trigger),
                                    requirement = CookProgram.TriggerSpec.Requirement.ANY,
                                ),
                                emptyMap(),
                                CookMode.NONE,
                            )
                        ),
                    )
                ),
            dimensions = null,
            preparation = emptyList(),
            cleanup = emptyList(),
            tags = emptyList(),
            ui =
                CookProgram.Ui(
                    name = primitiveText,
                    description = primitiveText,
                ),
        )
        // A null selection picks the first plan, which is the only one here, so the counter value
        // becomes the cook plan id.
        return fromSmartCookProgram(
            messageVersion = messageVersion,
            cookProgram = smartCookProgram,
            selectedDimensions = null,
            target = target,
            currentStep = currentStep,
            targetStep = targetStep,
        )
    }

    // ---------------------------------------------------------------------
    // Built primitive -> SmartCookProgram path
    // ---------------------------------------------------------------------

    /**
     * Encodes a SmartCookProgram built from one cook primitive
     * into the BLE messages needed to start it.
     */
    fun fromBuiltPrimitive(
        messageVersion: Int,
        built: GrillPrimitiveBuilder.Built,
        target: SlottedCookTarget,
        currentStep: UShort?,
        targetStep: UShort?,
    ): List<OutgoingApplianceMessage> {
        // With null dimensions, the first plan of the built program is always sent, even if the
        // program has several.
        return fromSmartCookProgram(
            messageVersion = messageVersion,
            cookProgram = built.program,
            selectedDimensions = null,
            target = target,
            currentStep = currentStep,
            targetStep = targetStep,
        )
    }
}
