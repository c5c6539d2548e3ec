/*
 * Envelope for one socket message: a numeric code, the payload, a version, an order number and a
 * timestamp, plus an optional signature, target and device fields.
 */
package com.zensaro.sdk.cloud.socket

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * NON_NULL drops null fields on output; signature defaults to non-null, so it is written unless
 * set to null, while target, deviceId and deviceName are omitted by default.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class MessageData(
  @JsonProperty("message_code")
  val code: Int,

  @JsonProperty("data")
  val payload: Payload,

  @JsonProperty("v")
  val version: Int,

  @JsonProperty("order")
  val order: Long,

  @JsonProperty("time")
  val time: Long,

  @JsonProperty("signature")
  val signature: String? = "",

  @JsonProperty("target")
  val target: Target? = null,

  @JsonProperty("device_id")
  val deviceId: String? = null,

  @JsonProperty("device_name")
  val deviceName: String? = null,
)
