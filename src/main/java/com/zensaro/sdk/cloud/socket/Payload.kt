/*
 * Describes the body of a socket message as one flat set of optional fields, each bound by Jackson
 * to a snake_case JSON key. The companion factories each build a Payload with just the fields one
 * command needs and leave every other field null.
 */
package com.zensaro.sdk.cloud.socket

import com.fasterxml.jackson.annotation.JsonProperty
import com.zensaro.sdk.cloud.models.OvenCookProgram

/**
 * JSON keys and property names differ in places: pin maps to pinInfo, plan_id to cookPlanId, probe
 * to probes and dimension to selectedDimensions.
 */
data class Payload(
    @JsonProperty("request_order")
    var requestOrder: Long? = null,
    @JsonProperty("status")
    var status: String? = null,
    @JsonProperty("pin")
    var pinInfo: PinInfo? = null,
    @JsonProperty("key_info")
    var keyInfo: KeyInfo? = null,
    @JsonProperty("oven_id")
    var ovenId: String? = null,
    @JsonProperty("primitive_type")
    val primitiveType: String? = null,
    @JsonProperty("temperature_cavity")
    val temperatureCavity: Int? = null,
    @JsonProperty("plan_id")
    var cookPlanId: Int? = null,
    @JsonProperty("duration")
    var duration: Int? = null,
    @JsonProperty("probe")
    val probes: List<TargetProbeData>? = null,
    @JsonProperty("cook_mode")
    var cookMode: String? = null,
    @JsonProperty("state")
    var state: String? = null,
    @JsonProperty("image_url")
    var imageUrl: String? = null,
    @JsonProperty("sensor_data")
    val sensorData: SensorData? = null,
    @JsonProperty("cook_state_data")
    val cookStateData: CookStateData? = null,
    @JsonProperty("cook_plan_data")
    val cookPlanData: CookPlanData? = null,
    @JsonProperty("eta")
    val eta: EtaData? = null,
    @JsonProperty("name")
    val name: String? = null,
    @JsonProperty("dimension")
    val selectedDimensions: Map<String, Any>? = null,
    @JsonProperty("session_id")
    val sessionId: String? = null,
    @JsonProperty("type")
    val type: String? = null
) {
    companion object {
        /**
         * Sets only primitiveType and temperatureCavity.
         */
        fun fromPrimitive(primitiveType: String, temperatureCavity: Int): Payload {
            return Payload(
                primitiveType = primitiveType,
                temperatureCavity = temperatureCavity
            )
        }

        fun fromCookMode(cookPlanId: Int, cookMode: String): Payload {
            return Payload(cookPlanId = cookPlanId, cookMode = cookMode)
        }

        fun fromProbes(cookPlanId: Int, probes: List<TargetProbeData>): Payload {
            return Payload(cookPlanId = cookPlanId, probes = probes)
        }

        /**
         * The name field takes the program's contentId, and selectedDimensions passes through as
         * given, including null.
         */
        fun fromCookProgram(
            cookProgram: OvenCookProgram,
            selectedDimensions: Map<String, Any>?
        ): Payload {
            return Payload(
                name = cookProgram.contentId,
                selectedDimensions = selectedDimensions
            )
        }

        /**
         * Builds the same payload as withPlanId, with cookPlanId as the only set field.
         */
        fun withCookPlanId(cookPlanId: Int): Payload {
            return Payload(cookPlanId = cookPlanId)
        }

        fun withPlanId(cookPlanId: Int): Payload {
            return Payload(cookPlanId = cookPlanId)
        }

        /**
         * Named arguments let the order differ from the parameter list, so (12, 200) gives
         * cookPlanId 12 and temperatureCavity 200.
         */
        fun fromCookPlanAndTemperature(cookPlanId: Int, temperatureCavity: Int): Payload {
            return Payload(temperatureCavity = temperatureCavity, cookPlanId = cookPlanId)
        }

        /**
         * Sets cookPlanId and duration only, and no unit for duration is fixed here.
         */
        fun fromCookPlanAndDuration(cookPlanId: Int, duration: Int): Payload {
            return Payload(cookPlanId = cookPlanId, duration = duration)
        }
    }
}
