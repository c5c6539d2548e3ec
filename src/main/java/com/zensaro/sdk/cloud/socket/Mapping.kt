/*
 * Converts between the socket wire form `MessageData` and the SDK's typed messages, in both
 * directions. For incoming data, `toIncomingMessage` switches on the numeric code and reads the
 * required fields from `payload`, `deviceId` or `target`. It then builds a typed `IncomingMessage`
 * with the small String-to-enum helpers further down. For outgoing data, `toData` picks a code and
 * a `Payload` factory for each `OutgoingMessage` subtype and sends every case through
 * `generateMessage`, which stamps version, order and time from the given `Clock`. Some helpers
 * throw `IllegalArgumentException` on an unrecognized string, while others fall back to an UNKNOWN
 * value, and that choice decides whether one bad field aborts the whole conversion.
 */
package com.zensaro.sdk.cloud.socket

import com.zensaro.model.CookProgram
import com.zensaro.model.Temperature
import com.zensaro.model.isOvenPrimitive
import com.zensaro.sdk.cloud.framework.Clock
import com.zensaro.sdk.cloud.models.Cook
import com.zensaro.sdk.cloud.models.CookPlan
import com.zensaro.sdk.cloud.models.CookProgress
import com.zensaro.sdk.cloud.models.CookStep
import com.zensaro.sdk.cloud.util.Logr

/**
 * Returns null when a recognized code lacks a required field. Returns `UnsupportedMessage`, after
 * logging a warning, for unknown codes and for the pairing-delete and plan-ended codes when their
 * fields are missing. Any exception thrown by a helper mapping propagates to the caller.
 */
internal fun MessageData.toIncomingMessage(): IncomingMessage? {
    return when (this.code) {
        10011 -> {
            val url = this.payload.imageUrl
            val applianceId = this.deviceId
            // Both the image URL and the device ID are required; if either is missing the result
            // is null rather than a partial frame.
            if(url == null || applianceId == null) {
                null
            } else {
                VideoFrame(
                    url = url,
                    applianceId = applianceId
                )
            }
        }
        10020 -> {
            val status = this.payload.status
            val order = this.payload.requestOrder
            val applianceId = this.deviceId

            // All three fields are required. A status string outside the known list does not throw
            // here; `toAcknowledgementStatus` turns it into UNKNOWN.
            if (status == null || order == null || applianceId == null) {
                null
            } else {
                Acknowledgement(
                    status = status.toAcknowledgementStatus(),
                    requestOrder = order.toLong(),
                    applianceId = applianceId
                )
            }
        }
        10022 -> {
            // Unlike the other branches, the appliance ID comes from `payload.ovenId` and the
            // companion ID from `target`, not from `deviceId`.
            val applianceId = this.payload.ovenId
            val companionId = this.target?.id
            if(applianceId != null && companionId != null) {
                Unpaired(
                    applianceId = applianceId,
                    companionId = companionId
                )
            } else {
                // Missing IDs give `UnsupportedMessage` plus a log line instead of null, so the
                // caller can tell this case apart from the null-returning branches.
                Logr.logWarn("IncomingMessage", "Delete pairing message ${this.code} has missing device IDs")
                UnsupportedMessage
            }
        }
        10013 -> {
            val cookingStateData = this.payload.cookStateData
            val cookPlanData = this.payload.cookPlanData
            val sensorData = this.payload.sensorData
            val applianceId = this.deviceId

            // The null checks run before any nested mapping, so a missing part returns null
            // without invoking the helpers that can throw.
            if(cookingStateData == null || cookPlanData == null || sensorData == null || applianceId == null) {
                null
            } else {
                // Label and sublabel use safe calls, so a missing label leaves that ETA field
                // null. A present id other than the two known values throws, and so does an
                // unknown progress type or action id. A null action list stays null.
                val cookProgressData = cookingStateData.progress
                val cookProgress = CookProgress(
                    value = cookProgressData.value,
                    type = cookProgressData.type.toCookProgressType(),
                    percentage = cookProgressData.percentage,
                    etaLabel = cookProgressData.labelText?.id?.toEtaLabel(),
                    etaSublabel = cookProgressData.sublabel?.id?.toEtaSubLabel(),
                    cookTimeElapsed = cookingStateData.cookTimeElapsed,
                    cookTimeRemaining = cookingStateData.cookTimeRemaining,
                    actions = cookingStateData.actions?.map { actionData ->
                        CookProgress.Action(
                            id = actionData.id.toActionType(),
                            label = actionData.labelData.id,
                            messageCode = actionData.messageCode
                        )
                    }
                )
                // The food name is also tested with `isOvenPrimitive` to set the Food flag. Steps
                // go through `toCookStep`, which can throw on malformed exit criteria, and
                // `temperatureUnit` throws unless it is "C" or "F". `currentStepId` comes from the
                // cooking state, not the plan data.
                val cookPlan = CookPlan(
                    id = cookPlanData.food.plan.id,
                    intensity = cookPlanData.food.plan.intensity,
                    food = CookPlan.Food(cookPlanData.food.name, cookPlanData.food.name.isOvenPrimitive()),
                    steps = cookPlanData.food.plan.steps.map { it.toCookStep() },
                    temperatureUnit = cookPlanData.temperatureUnit.toTemperatureUnit(),
                    presetVersion = cookPlanData.food.presetVersion,
                    sessionId = cookPlanData.sessionId,
                    currentStepId = cookingStateData.stepId,
                    probes = sensorData.probes?.map { it.toProbe() },
                    etaInfo = this.payload.eta?.status?.toEtaInfo(),
                )
                CookingState(cookPlan, cookProgress, applianceId)
            }
        }
        10014 -> {
            val applianceId = this.deviceId
            if (applianceId != null) {
                CookPlanStarted(applianceId)
            } else {
                null
            }
        }
        // `sessionId` is checked before `reason`, so when both are missing only the `sessionId`
        // warning is logged.
        10017 -> {
            val sessionId = this.payload.sessionId
            val reason = this.payload.type
            if(sessionId == null) {
                Logr.logWarn("IncomingMessage", "Cook plan ended message missing sessionId")
                UnsupportedMessage
            } else if(reason == null) {
                Logr.logWarn("IncomingMessage", "Cook plan ended message missing reason for cook end")
                UnsupportedMessage
            } else {
                val applianceId = this.deviceId
                if (applianceId != null) {
                    // Only the exact string "cancelled" gives CANCELED; any other non-null reason,
                    // such as "done", is treated as COMPLETED. A missing `deviceId` here returns
                    // null, whereas a missing `sessionId` or reason returns `UnsupportedMessage`.
                    CookPlanEnded(
                        sessionId = sessionId,
                        type = if("cancelled" == reason) CookPlanEnded.Type.CANCELED else CookPlanEnded.Type.COMPLETED,
                        applianceId = applianceId
                    )
                } else { null }
            }
        }
        10018 -> {
            val state = this.payload.state
            val applianceId = this.deviceId
            if(state != null && applianceId != null) {
                // A state other than "active" or "idle" makes `toDeviceStateStatus` throw, so an
                // unexpected value escapes as an exception rather than null.
                DeviceState(state.toDeviceStateStatus(), applianceId)
            } else {
                null
            }
        }
        10026 -> {
            val keyInfo = this.payload.keyInfo
            // The safe call covers both a null `keyInfo` and a null key inside it.
            if(keyInfo?.key != null) {
                PairingInfo(keyInfo.key)
            } else {
                null
            }
        }
        10027 -> {
            // No payload fields are read, so code 10027 always produces this object whatever the
            // payload holds.
            PairingSessionInvalidated
        }
        else -> {
            Logr.logWarn("IncomingMessage", "Unsupported message code: {${this.code}}")
            UnsupportedMessage
        }
    }
}

/**
 * The optional IDs and name are passed unchanged to `generateMessage` in every branch. The `when`
 * is an expression with no else branch, so a new `OutgoingMessage` subtype will not compile until
 * a branch is added here.
 */
internal fun OutgoingMessage.toData(
    clock: Clock,
    ovenId: String? = null,
    companionId: String? = null,
    companionName: String? = null
): MessageData {
    return when(this) {
        is Ping -> {
            // Only `Ping` supplies `requestOrder`, taken from its `requestId`. Every other branch
            // leaves it null, so `generateMessage` fills it from `clock.uptimeMillis()`.
            generateMessage(
                code = 11011,
                payload = emptyPayload,
                clock = clock,
                ovenId = ovenId,
                companionId = companionId,
                companionName = companionName,
                requestOrder = this.requestId
            )
        }
        is Preheat -> {
            // The primitive is sent as its snake-case name together with the cavity temperature;
            // no cook plan ID is included.
            generateMessage(
                code = 11002,
                payload = Payload.fromPrimitive(
                    primitiveName = this.primitive.toCookPrimitiveName(),
                    targetTemperature = this.temperatureCavity
                ),
                clock = clock,
                ovenId = ovenId,
                companionId = companionId,
                companionName = companionName
            )
        }
        is CancelCooking -> {
            // The plan ID is wrapped with `Payload.withCookPlanId`; `KeepCooking` below uses a
            // different factory, `withPlanId`.
            generateMessage(
                code = 11004,
                payload = Payload.withCookPlanId(cookPlanId = this.cookPlanId),
                clock = clock,
                ovenId = ovenId,
                companionId = companionId,
                companionName = companionName
            )
        }
        is SetTimer -> {
            generateMessage(
                code = 11006,
                payload = Payload.fromCookPlanAndDuration(
                    cookPlanId = this.cookPlanId,
                    duration = this.duration
                ),
                clock = clock,
                ovenId = ovenId,
                companionId = companionId,
                companionName = companionName
            )
        }
        is SetTemperatureCavity -> {
            generateMessage(
                code = 11005,
                payload = Payload.fromCookPlanAndTemperature(
                    cookPlanId = this.cookPlanId,
                    targetTemp =  this.temperatureCavity
                ),
                clock = clock,
                ovenId = ovenId,
                companionId = companionId,
                companionName = companionName
            )
        }
        is SetTemperatureTargetProbe -> {
            // Each probe target becomes a side string ("left" or "right") plus temperature before
            // the payload is built.
            val targetProbeData = this.probes.map { it.toTargetProbeData() }
            generateMessage(
                code = 11007,
                payload = Payload.fromProbes(
                    cookPlanId = this.cookPlanId,
                    probes = targetProbeData
                ),
                clock = clock,
                ovenId = ovenId,
                companionId = companionId,
                companionName = companionName
            )
        }
        is SetCookMode -> {
            // The cook mode is sent as the string from `toPresentationModeName`, so UNKNOWN goes
            // out as "unknown".
            generateMessage(
                code = 11015,
                payload = Payload.fromCookMode(
                    cookPlanId = this.cookPlanId,
                    presentationMode = this.cookMode.toPresentationModeName()
                ),
                clock = clock,
                ovenId = ovenId,
                companionId = companionId,
                companionName = companionName
            )
        }
        is KeepCooking -> {
            generateMessage(
                code = 11013,
                payload = Payload.withPlanId(
                    cookPlanId = this.cookPlanId
                ),
                clock = clock,
                ovenId = ovenId,
                companionId = companionId,
                companionName = companionName
            )
        }
        is StartCooking -> {
            // The program and its selected dimensions are handed straight to
            // `Payload.fromCookProgram` without any conversion here.
            generateMessage(
                code = 11016,
                payload = Payload.fromCookProgram(this.cookProgram, this.selectedDimensions),
                clock = clock,
                ovenId = ovenId,
                companionId = companionId,
                companionName = companionName
            )
        }
        // Matched by equality rather than `is`, so `Unpair` is a single object. Like `Ping` it
        // sends the shared empty payload, but its order comes from the clock.
        Unpair -> {
            generateMessage(
                code = 11012,
                payload = emptyPayload,
                clock = clock,
                ovenId = ovenId,
                companionId = companionId,
                companionName = companionName
            )
        }
    }

}

/**
 * Every enum value has a snake-case name, so this never throws; UNKNOWN is sent as "unknown"
 * rather than rejected.
 */
internal fun Cook.Primitive.toCookPrimitiveName(): String {
    return when (this) {
        Cook.Primitive.BAKE -> "bake"
        Cook.Primitive.ROAST -> "roast"
        Cook.Primitive.BROIL -> "broil"
        Cook.Primitive.REHEAT -> "reheat"
        Cook.Primitive.TOAST -> "toast"
        Cook.Primitive.WARM -> "warm"
        Cook.Primitive.SLOW_COOK -> "slow_cook"
        Cook.Primitive.DEHYDRATE -> "dehydrate"
        Cook.Primitive.AIR_FRY -> "air_fry"
        Cook.Primitive.UNKNOWN -> {
            "unknown"
        }
    }
}

/**
 * Covers every `PresentationMode` value, so the outgoing name is always defined and the mapping
 * never throws.
 */
internal fun CookStep.PresentationMode.toPresentationModeName():  String {
    return when(this) {
        CookStep.PresentationMode.OFF -> "off"
        CookStep.PresentationMode.BAKE_STANDARD -> "bake_standard"
        CookStep.PresentationMode.BAKE_CONVECTION -> "bake_convection"
        CookStep.PresentationMode.ROAST_STANDARD -> "roast_standard"
        CookStep.PresentationMode.ROAST_CONVECTION -> "roast_convection"
        CookStep.PresentationMode.BROIL -> "broil"
        CookStep.PresentationMode.TOAST -> "toast"
        CookStep.PresentationMode.REHEAT -> "reheat"
        CookStep.PresentationMode.RAISE_CAVITY_TEMP -> "raise_cavity_temp"
        CookStep.PresentationMode.WARM -> "warm"
        CookStep.PresentationMode.SLOW_COOK_HIGH -> "slow_cook_high"
        CookStep.PresentationMode.SLOW_COOK_LOW -> "slow_cook_low"
        CookStep.PresentationMode.DEHYDRATE -> "dehydrate"
        CookStep.PresentationMode.AIR_FRY_FROZEN -> "air_fry_frozen"
        CookStep.PresentationMode.AIR_FRY_FRESH -> "air_fry_fresh"
        CookStep.PresentationMode.UNKNOWN -> {
            "unknown"
        }
    }
}

/**
 * Matching is exact and case-sensitive, so "c" or "Celsius" throws, and that failure aborts the
 * whole cooking-state conversion.
 */
internal fun String.toTemperatureUnit(): Temperature.Unit {
    return when(this) {
        "C" -> Temperature.Unit.CELSIUS
        "F" -> Temperature.Unit.FAHRENHEIT
        else -> {
            throw IllegalArgumentException("Unsupported temperature unit")
        }
    }
}

/**
 * Unknown strings do not throw; for example "door-closed" becomes UNKNOWN and the raw value is
 * logged together with the status it was mapped to.
 */
internal fun String.toAcknowledgementStatus(): Acknowledgement.Status {
    return when(this) {
        "success" -> Acknowledgement.Status.SUCCESS
        "door-open" -> Acknowledgement.Status.DOOR_OPEN
        "preheat-warning-probe-detected" -> Acknowledgement.Status.PREHEAT_WARNING_PROBE_DETECTED
        "not-ready" -> Acknowledgement.Status.NOT_READY
        "start-cook-warning-no-food" -> Acknowledgement.Status.NO_FOOD_IN_OVEN
        "not-allowed" -> Acknowledgement.Status.NOT_ALLOWED
        "cleaning" -> Acknowledgement.Status.CLEANING
        "invalid-request" -> Acknowledgement.Status.INVALID_REQUEST
        "preheat-warning-food-present-and-probe-detected" -> Acknowledgement.Status.PREHEAT_WARNING_FOOD_PRESENT_AND_PROBE_DETECTED
        "preheat-warning-food-present" -> Acknowledgement.Status.PREHEAT_WARNING_FOOD_PRESENT
        else -> {
            Acknowledgement.Status.UNKNOWN.also { status ->
                Logr.logWarn("IncomingMessage","Unsupported acknowledgement status value: $this. Mapping to $status")
            }
        }
    }
}

/**
 * `target.value` is cast per type, so a mismatched wire value, such as a Boolean where an Int is
 * expected, throws `ClassCastException`. An unknown criteria type throws
 * `IllegalArgumentException`.
 */
internal fun CookPlanData.Food.Plan.Step.ExitCriteria.toExitCriteria(): CookStep.ExitCriteria {
    return when(this.type) {
        "duration" -> {
            CookStep.ExitCriteria(
                CookStep.ExitCriteria.Type.DURATION,
                targetValue = this.target.value as Int,
                probeType = CookStep.ExitCriteria.ProbeType.NONE
            )
        }
        "cavity" -> {
            CookStep.ExitCriteria(
                CookStep.ExitCriteria.Type.CAVITY_TARGET,
                targetValue = this.target.value as Int,
                probeType = CookStep.ExitCriteria.ProbeType.NONE
            )
        }
        "food_present" -> {
            // The Boolean is stored as an Int: true becomes 1 and false becomes 0. `toTrigger`
            // reverses this by comparing with 1.
            CookStep.ExitCriteria(
                CookStep.ExitCriteria.Type.FOOD_PRESENT,
                targetValue = if(this.target.value as Boolean) 1 else 0,
                probeType = CookStep.ExitCriteria.ProbeType.NONE
            )
        }
        "probe" -> {
            // `target.probe` must be present or `!!` throws. A present but unrecognized side maps
            // to NONE through `toProbeType` instead of failing.
            CookStep.ExitCriteria(
                CookStep.ExitCriteria.Type.PROBE_TARGET,
                targetValue = this.target.value as Int,
                probeType = this.target.probe!!.toProbeType()
            )
        }
        else -> {
            throw IllegalArgumentException("Unsupported ExitCriteria value")
        }
    }
}

/**
 * Matching is exact; any other id throws, which makes the cooking-state message with that action
 * fail to convert.
 */
internal fun String.toActionType(): CookProgress.Action.Type {
    return if(this == "action_keep_cooking") {
        CookProgress.Action.Type.KEEP_COOKING
    } else if(this == "action_end_cook") {
        CookProgress.Action.Type.END_COOK
    } else {
        throw IllegalArgumentException("Unsupported CookProgress Action type")
    }
}

/**
 * A null exit criteria list becomes an empty list and a null `cookMode` leaves `presentationMode`
 * null, but `presentationType` is always mapped.
 */
internal fun CookPlanData.Food.Plan.Step.toCookStep(): CookStep {
    return CookStep(
        id = this.id,
        broilIntensity = this.broilIntensity,
        temperatureCavity = this.temperatureCavity,
        baseDurationSeconds = this.baseDuration,
        bottomPower = this.bottomPower0,
        topPowerStartZone = this.topPower0,
        topPowerTargetZone = this.topPower1,
        convectionPower0 = this.conv0,
        convectionPower1 = this.conv1,
        exitCriteria = this.exitCriteria?.map { it.toExitCriteria() } ?: emptyList(),
        presentationType = this.presentationType.toPresentationType(),
        presentationMode = this.cookMode?.toPresentationMode()
    )
}

/**
 * Any unrecognized type falls back to UNKNOWN, the same as an explicit "unknown", so a new
 * server-side type does not throw.
 */
internal fun String.toPresentationType(): CookStep.PresentationType {
    return when(this) {
        "cook_bound" -> {
            CookStep.PresentationType.BOUND_COOK
        }
        "preheat_and_hold" -> {
            CookStep.PresentationType.PREHEAT_AND_HOLD
        }
        "cook_unbound" -> {
            CookStep.PresentationType.UNBOUND_COOK
        }
        "preheat" -> {
            CookStep.PresentationType.PREHEAT
        }
        "unknown" -> {
            CookStep.PresentationType.UNKNOWN
        }
        "complete_and_off" -> {
            CookStep.PresentationType.COMPLETE_AND_OFF
        }
        "complete_and_hold" -> {
            CookStep.PresentationType.COMPLETE_AND_HOLD
        }
        else -> {
            CookStep.PresentationType.UNKNOWN
        }
    }
}

/**
 * Like `toPresentationType`, unknown strings map to UNKNOWN instead of throwing, so a step with a
 * new mode still converts.
 */
internal fun String.toPresentationMode(): CookStep.PresentationMode {
    return when(this) {
        "reheat" -> CookStep.PresentationMode.REHEAT
        "raise_temperature_cavity" -> CookStep.PresentationMode.RAISE_CAVITY_TEMP
        "roast_standard" -> CookStep.PresentationMode.ROAST_STANDARD
        "air_fry_frozen" -> CookStep.PresentationMode.AIR_FRY_FROZEN
        "unknown" -> CookStep.PresentationMode.UNKNOWN
        "off" -> CookStep.PresentationMode.OFF
        "warm" -> CookStep.PresentationMode.WARM
        "broil" -> CookStep.PresentationMode.BROIL
        "toast" -> CookStep.PresentationMode.TOAST
        "bake_standard" -> CookStep.PresentationMode.BAKE_STANDARD
        "dehydrate" -> CookStep.PresentationMode.DEHYDRATE
        "slow_cook_high" -> CookStep.PresentationMode.SLOW_COOK_HIGH
        "roast_convection" -> CookStep.PresentationMode.ROAST_CONVECTION
        "slow_cook_low" -> CookStep.PresentationMode.SLOW_COOK_LOW
        "bake_convection" -> CookStep.PresentationMode.BAKE_CONVECTION
        "air_fry_fresh" -> CookStep.PresentationMode.AIR_FRY_FRESH

        else -> {
            CookStep.PresentationMode.UNKNOWN
        }
    }
}

/**
 * Turns a parsed exit criterion into a program trigger, passing `targetValue` through unchanged.
 * The `when` covers all four types with no else, so adding a type requires a branch here.
 */
internal fun CookStep.ExitCriteria.toTrigger(): CookProgram.Trigger {
    return when(this.type) {
        CookStep.ExitCriteria.Type.DURATION -> {
            CookProgram.Trigger.TimeElapsed(this.targetValue)
        }
        CookStep.ExitCriteria.Type.CAVITY_TARGET -> {
            CookProgram.Trigger.CavityTempAbove(this.targetValue)
        }
        CookStep.ExitCriteria.Type.FOOD_PRESENT -> {
            // Only 1 counts as present; 0, or any other number, yields `FoodPresence(false)`.
            CookProgram.Trigger.FoodPresence(this.targetValue == 1)
        }
        CookStep.ExitCriteria.Type.PROBE_TARGET -> {
            CookProgram.Trigger.ProbeTempAbove(this.targetValue)
        }
    }
}

/**
 * Unlike `toProbeType`, an id other than "left" or "right" throws here, so one bad probe entry
 * fails the whole cooking-state message.
 */
internal fun SensorData.Probe.toProbe(): CookPlan.Probe {
    val probeType = if(this.id == "left") {
        CookPlan.Probe.Type.LEFT
    } else if(this.id == "right") {
        CookPlan.Probe.Type.RIGHT
    } else {
        throw IllegalArgumentException("Unsupported Probe type")
    }
    return CookPlan.Probe(
        type = probeType,
        value = this.value
    )
}

/**
 * Unrecognized sides fall back to NONE, which is also the value used for non-probe criteria.
 */
internal fun String.toProbeType(): CookStep.ExitCriteria.ProbeType {
    return when(this) {
        "left" -> CookStep.ExitCriteria.ProbeType.LEFT
        "right" -> CookStep.ExitCriteria.ProbeType.RIGHT
        else -> {
            CookStep.ExitCriteria.ProbeType.NONE
        }
    }
}

/**
 * Exact matching against four strings; anything else throws.
 */
internal fun String.toCookProgressType(): CookProgress.Type {
    return when(this) {
        "icon" -> CookProgress.Type.ICON
        "text" -> CookProgress.Type.TEXT
        "time" -> CookProgress.Type.TIME
        "temperature" -> CookProgress.Type.TEMPERATURE
        else -> throw IllegalArgumentException("Unsupported CookProgress type")
    }
}

/**
 * Only called when a label id is present, and that id must be one of these two strings or the call
 * throws.
 */
internal fun String.toEtaLabel(): CookProgress.EtaLabel {
    return if (this == "eta_calculating") {
        CookProgress.EtaLabel.CALCULATING
    } else if (this == "eta_recalculating") {
        CookProgress.EtaLabel.RECALCULATING
    } else {
        throw IllegalArgumentException("Unsupported EtaLabel type")
    }
}

/**
 * Same rule as `toEtaLabel`: a present sublabel id that isn't one of the two values throws.
 */
internal fun String.toEtaSubLabel(): CookProgress.EtaSubLabel {
    return if (this == "eta_optimistic") {
        CookProgress.EtaSubLabel.OPTIMISTIC
    } else if (this == "eta_pessimistic") {
        CookProgress.EtaSubLabel.PESSIMISTIC
    } else {
        throw IllegalArgumentException("Unsupported EtaSublabel type")
    }
}

/**
 * Exact matching; anything besides "active" or "idle" throws.
 */
internal fun String.toDeviceStateStatus(): DeviceState.Status {
    return if(this == "active") {
        DeviceState.Status.ACTIVE
    } else if(this == "idle") {
        DeviceState.Status.IDLE
    } else {
        throw IllegalArgumentException("Unsupported device state")
    }
}

/**
 * Produces the same side strings that `toProbe` accepts, so a probe read from a cooking-state
 * message can be sent back as a target.
 */
internal fun CookPlan.Probe.toTargetProbeData(): TargetProbeData {
    return TargetProbeData(
        probeSide = when(this.type) {
            CookPlan.Probe.Type.LEFT -> "left"
            CookPlan.Probe.Type.RIGHT -> "right"
        },
        targetTemp = this.value
    )
}

/**
 * Unrecognized ETA statuses map to UNKNOWN rather than throwing.
 */
internal fun String.toEtaInfo(): CookPlan.EtaInfo {
    return when (this) {
        "acquired" -> CookPlan.EtaInfo.ACQUIRED
        "calculating" -> CookPlan.EtaInfo.CALCULATING
        "fallback" -> CookPlan.EtaInfo.FALLBACK
        else -> CookPlan.EtaInfo.UNKNOWN
    }
}

/**
 * A single instance is shared by every `Ping` and `Unpair` message.
 */
private val emptyPayload = Payload()

private fun generateMessage(
    code: Int,
    payload: Payload,
    clock: Clock,
    ovenId: String? = null,
    companionId: String? = null,
    companionName: String? = null,
    requestOrder: Long? = null
): MessageData {
    // The version is fixed at 2. `requestOrder` falls back to `clock.uptimeMillis()` and
    // `requestTime` to `clock.currentTimeMillis()`, read in two separate calls. `Target` is built
    // from `ovenId` even when it is null.
    return MessageData(
        code = code,
        payload = payload,
        version = 2,
        requestOrder = requestOrder ?: clock.uptimeMillis(),
        requestTime = clock.currentTimeMillis(),
        signature = "",
        target = Target(ovenId),
        companionDeviceId = companionId,
        companionName = companionName
    )
}
