/*
 * Decodes a cook-engine push notification from its JSON payload and turns it into SDK notification
 * events. Snake_case wire names map to properties through SerialName, and UUIDs go through
 * UUIDSerializer. A caller chooses a create method and supplies context the payload lacks, such as
 * the cook program, temperatures and the slotted cook target. Each create method first unwraps the
 * ids it needs and returns null if any is missing. The class holds no mutable state, so the
 * methods can be called in any order.
 */
package com.syrerex.sdk.cloud.cookengine.model

import com.syrerex.model.CookProgram
import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.SmartCookProgram
import com.syrerex.model.Temperature
import com.syrerex.notifications.toNotificationCookTarget
import com.syrerex.sdk.cloud.cookengine.UUIDSerializer
import com.syrerex.sdk.cloud.notifications.CookEnginePromptEvent
import com.syrerex.sdk.cloud.notifications.SdkJuneNotification
import com.syrerex.sdk.cloud.notifications.SdkSessionEvent
import com.syrerex.util.collectStepInputs
import com.syrerex.util.findPlanById
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Model for a push notification from the SDK Cloud
@Serializable
data class Notification(
    @Serializable(UUIDSerializer::class)
    @SerialName("engine_id")
    val engineId: UUID? = null,
    val kind: Kind,
    @SerialName("trigger_type")
    val triggerType: TriggerType? = null,
    @Serializable(UUIDSerializer::class)
    @SerialName("program_id")
    val programId: UUID? = null,
    @SerialName("plan_id")
    val planId: UInt? = null,
    @SerialName("prompt_id")
    val promptId: UShort? = null,
    @SerialName("session_id")
    val sessionId: UByte? = null,
    @SerialName("trigger_target")
    val temperatureTarget: TemperatureTargetStep? = null,
    @SerialName("timer_duration")
    val timerDurationMilliseconds: Long? = null,
    @SerialName("probe_temperature")
    val probeCelsius: Double? = null,
    @SerialName("cavity_temperature")
    val cavityCelsius: Double? = null,
    val localNotificationId: String? = null,
) {
    /**
     * Each SerialName is the exact string expected in the kind field. Kind has no default, so a
     * payload without it fails to decode.
     */
    @Serializable
    // Different kinds of notifications that are supported
    enum class Kind {
        @SerialName("complete_temperatures")
        CompleteTemperatures,
        @SerialName("complete_duration")
        CompleteDuration,
        @SerialName("complete_step_detail")
        CompleteStepDetail,
        @SerialName("probe_disconnected")
        ProbeDisconnected,
        @SerialName("prompt")
        Prompt,
        @SerialName("finished")
        Finished,
    }

    // Different kinds of notification triggers that are supported
    @Serializable
    enum class TriggerType {
        /**
         * These wire values are camelCase, unlike the snake_case values of Kind.
         */
        @SerialName("userConfirmation")
        UserConfirmation,
        @SerialName("duration")
        Duration,
        @SerialName("temperature")
        Temperature,
    }

    /**
     * Only engineId is dropped when null, because every other entry is already a non-null string.
     * Other null fields print as "null", for example "Notification(kind:Prompt, triggerType:null,
     * ...)".
     */
    fun describe(): String = listOfNotNull(
        engineId?.let { "engineId:$it" },
        "kind:$kind",
        "triggerType:$triggerType",
        "programId:$programId",
        "planId:$planId",
        "promptId:$promptId",
        "sessionId:$sessionId",
        "temperatureTarget:$temperatureTarget",
        "timerDurationMilliseconds:$timerDurationMilliseconds",
        "probeCelsius:$probeCelsius",
        "cavityCelsius:$cavityCelsius",
        "localNotificationId:$localNotificationId"
    ).joinToString(", ", prefix = "Notification(", postfix = ")")

    internal fun createPromptEvent(
        cookProgram: SmartCookProgram,
        triggerTargetTemp: Temperature?,
        probeTemp: Temperature?,
        cookTarget: SlottedCookTarget
    ): SdkJuneNotification? {
        // Unwrapping stops at the first missing id, so sessionId, programId, planId and promptId
        // must all be present to get an event.
        val sessionId = this.sessionId?.toInt() ?: return null
        val programId = this.programId ?: return null
        val planId = this.planId ?: return null
        // UShort.toInt gives a non-negative value, so promptId stays within 0..65535. For example,
        // 65535u becomes 65535, not -1.
        val promptId = this.promptId?.toInt()?.and(0xFFFF) ?: return null
        // A missing plan or step, or a step with no inputs, only leaves trigger null. The event is
        // still built.
        val plan = cookProgram.findPlanById(planId)
        val step = plan?.steps?.find { it.id == promptId }
        val inputs = step?.let { it.collectStepInputs() }
        // Only the first input that collectStepInputs returns becomes the trigger.
        val trigger = inputs?.firstOrNull()
        return CookEnginePromptEvent(
            promptId = promptId,
            prompt = null,
            trigger = trigger,
            triggerTargetTemp = triggerTargetTemp,
            probeTemp = probeTemp,
            cavityTemp = null,
            programId = programId,
            cookTarget = cookTarget,
            planId = planId,
            sessionId = sessionId,
        )
    }

    /**
     * The trigger and the target temperature are passed through as given and may be null. Only the
     * three ids decide whether the result is null.
     */
    internal fun createSessionCompleteEvent(
        trigger: CookProgram.Trigger?,
        triggerTargetTemp: Temperature?,
        cookTarget: SlottedCookTarget,
        probeTemp: Temperature
    ): SdkJuneNotification? {
        val programId = this.programId ?: return null
        val planId = this.planId ?: return null
        val sessionId = this.sessionId?.toInt() ?: return null

        return SdkSessionEvent.SessionCompleteWithStepDetails(
            programId,
            cookTarget.toNotificationCookTarget(),
            sessionId,
            planId,
            trigger,
            triggerTargetTemp,
            probeTemp
        )
    }

    /**
     * The last two arguments are always null here because a temperatures-complete notification
     * carries no trigger details.
     */
    internal fun createTempsSessionCompleteEvent(cookTarget: SlottedCookTarget): SdkJuneNotification? {
        val programId = this.programId ?: return null
        val planId = this.planId ?: return null
        val sessionId = this.sessionId?.toInt() ?: return null

        return SdkSessionEvent.TempsSessionComplete(
            programId,
            cookTarget.toNotificationCookTarget(),
            sessionId,
            planId,
            null,
            null,
        )
    }

    /**
     * The trigger is derived from the supplied TemperatureTargetStep together with the current
     * probe temperature, not from a plan step.
     */
    internal fun createTriggerEvent(
        triggerTargetTemp: Temperature?,
        temperatureTargetStep: TemperatureTargetStep,
        cookTarget: SlottedCookTarget,
        probeTemp: Temperature
    ): SdkJuneNotification? {
        val sessionId = this.sessionId?.toInt() ?: return null
        val programId = this.programId ?: return null
        val planId = this.planId ?: return null
        val trigger = temperatureTargetStep.toTrigger(probeTemp)

        // -1 lies outside the 0..65535 range of decoded prompt ids, so it cannot collide with a
        // real one.
        return CookEnginePromptEvent(
            promptId = -1,
            prompt = null,
            trigger = trigger,
            triggerTargetTemp = triggerTargetTemp,
            probeTemp = probeTemp,
            cavityTemp = null,
            programId = programId,
            cookTarget = cookTarget,
            planId = planId,
            sessionId = sessionId
        )
    }

    /**
     * Only timerDurationMilliseconds and sessionId are required here. programId and planId are not
     * checked.
     */
    internal fun createDurationSessionCompleteEvent(cookTarget: SlottedCookTarget): SdkJuneNotification? {
        val duration = this.timerDurationMilliseconds ?: return null
        val sessionId = this.sessionId?.toInt() ?: return null
        return SdkSessionEvent.DurationSessionComplete(
            cookTarget.toNotificationCookTarget(),
            sessionId,
            duration.toInt(),
        )
    }

}
