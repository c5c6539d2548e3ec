/*
 * Builds the body of a request to unpair a companion from an oven, with JSON keys set by
 * @JsonProperty. The create factory calls Unpair.toData(clock) once and copies its code, version,
 * order and time into a nested UnpairMessage. The Data and Target records inside that message
 * carry the companion id and the oven id.
 */
package com.zensaro.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty
import com.zensaro.sdk.cloud.framework.Clock
import com.zensaro.sdk.cloud.socket.Unpair
import com.zensaro.sdk.cloud.socket.toData

internal data class CompanionUnpairRequest (
    @JsonProperty("oven_id")
    val ovenId: String,
    @JsonProperty("unpair_message")
    val unpairMessage: UnpairMessage
) {
    companion object {
        // The companion acts as the sending device and the oven is the target.
        fun create(clock: Clock, companionId: String, companionName: String, ovenId: String): CompanionUnpairRequest {
            // All four message header values come from this single toData result.
            val message = Unpair.toData(clock)
            // The oven id is written twice, at the top level and as the message target;
            // companionId fills both data and device_id.
            return CompanionUnpairRequest(
                ovenId = ovenId,
                unpairMessage = UnpairMessage(
                    data = UnpairMessage.Data(companionId = companionId),
                    messageCode = message.code,
                    target = UnpairMessage.Target(id = ovenId),
                    version = message.version,
                    deviceId = companionId,
                    order = message.order,
                    time = message.time,
                    deviceName = companionName
                )
            )
        }
    }

    /**
     * The version field is written under the short key v.
     */
    data class UnpairMessage(
        @JsonProperty("data")
        val data: Data,

        @JsonProperty("message_code")
        val messageCode: Int,

        @JsonProperty("target")
        val target: Target,

        @JsonProperty("v")
        val version: Int,

        @JsonProperty("device_id")
        val deviceId: String,

        @JsonProperty("order")
        val order: Long,

        @JsonProperty("time")
        val time: Long,

        @JsonProperty("device_name")
        val deviceName: String
    ) {
        data class Data(
            @JsonProperty("companion_id")
            val companionId: String
        )

        data class Target(
            @JsonProperty("id")
            val id: String
        )
    }
}
