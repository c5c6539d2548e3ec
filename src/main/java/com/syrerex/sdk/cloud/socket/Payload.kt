/*
 * Defines the body of a socket message. Every field is nullable and defaults to null, so one class
 * can hold any subset of the keys, and keys that are absent stay null. Nested types such as
 * PinInfo, SensorData and EtaData carry the structured parts.
 */
package com.syrerex.sdk.cloud.socket

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * JsonProperty is placed on the backing fields, so Jackson maps each snake_case key onto its
 * field. Properties declared with var can be changed after construction, while the val ones
 * cannot. The dimension key is read as a map with Any values.
 */
internal data class Payload(
    @field:JsonProperty("request_order")
    var requestOrder: Long? = null,
    @field:JsonProperty("status")
    var status: String? = null,
    @field:JsonProperty("pin")
    var pinInfo: PinInfo? = null,
    @field:JsonProperty("key_info")
    var keyInfo: KeyInfo? = null,
    @field:JsonProperty("oven_id")
    var ovenId: String? = null,
    @field:JsonProperty("primitive_type")
    val primitiveType: String? = null,
    @field:JsonProperty("temperature_cavity")
    val temperatureCavity : Int? = null,
    @field:JsonProperty("plan_id")
    var cookPlanId : Int? = null,
    @field:JsonProperty("duration")
    var duration : Int? = null,
    @field:JsonProperty("probe")
    val probes : List<TargetProbeData>? = null,
    @field:JsonProperty("cook_mode")
    var cookMode : String? = null,
    @field:JsonProperty("state")
    var state: String? = null,
    @field:JsonProperty("image_url")
    var imageUrl: String? = null,
    @field:JsonProperty("sensor_data")
    val sensorData: SensorData? = null,
    @field:JsonProperty("cook_state_data")
    val cookStateData: CookStateData? = null,
    @field:JsonProperty("cook_plan_data")
    val cookPlanData: CookPlanData? = null,
    @field:JsonProperty("eta")
    val eta: EtaData? = null,
    @field:JsonProperty("name")
    val name: String? = null,
    @field:JsonProperty("dimension")
    val selectedDimensions: Map<String, Any>? = null,
    @field:JsonProperty("session_id")
    val sessionId: String? = null,
    @field:JsonProperty("type")
    val type: String? = null,
) {

    companion object {

    }
}
