/*
 * Describes the JSON envelope sent over the socket, with a Jackson name for each field.
 */
package com.syrerex.sdk.cloud.socket

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * NON_NULL drops null fields, so with no companion the JSON has no device_id or device_name, while
 * signature's empty-string default is still written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
internal data class MessageData(
    @field:JsonProperty("message_code") val code: Int,
    @field:JsonProperty("data") val payload: Payload,
    @field:JsonProperty("v") val version: Int,
    @field:JsonProperty("order") val order: Long,
    @field:JsonProperty("time") val time: Long,
    @field:JsonProperty("signature") val signature: String? = "",
    @field:JsonProperty("target") val target: Target? = null,
    @field:JsonProperty("device_id") val deviceId: String? = null,
    @field:JsonProperty("device_name") val deviceName: String? = null,
)
