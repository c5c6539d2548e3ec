/*
 * Builds the JSON body that unpairs a companion from an oven. create takes the message code,
 * version, order and time from Unpair.toData(clock) and wraps them with the caller's ids in an
 * UnpairMessage. Jackson writes each property under its annotated snake_case name.
 */
package com.syrerex.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.socket.Unpair
import com.syrerex.sdk.cloud.socket.toData

data class CompanionUnpairRequest(
    @JsonProperty("oven_id")
    val ovenId: String,
    @JsonProperty("unpair_message")
    val unpairMessage: UnpairMessage,

    ) {
    companion object {
        fun create(
            clock: Clock,
            companionId: String,
            companionName: String,
            ovenId: String
        ): CompanionUnpairRequest {
            // Code, version, order and time all come from this one call; create supplies none of
            // them itself.
            val unpairInfo = Unpair.toData(clock)
            val data = UnpairMessage.Data(companionId)
            val target = UnpairMessage.Target(ovenId)
            // The oven id is written twice, at the top level and as the message target.
            // companionId is also used twice, as device_id and as data.companion_id.
            return CompanionUnpairRequest(
                ovenId = ovenId,
                unpairMessage = UnpairMessage(
                    data = data,
                    messageCode = unpairInfo.code,
                    target = target,
                    version = unpairInfo.version,
                    deviceId = companionId,
                    order = unpairInfo.order,
                    time = unpairInfo.time,
                    deviceName = companionName
                )
            )
        }
    }

    /**
     * version is serialized under the short key v, unlike the descriptive keys of the other
     * fields.
     */
    data class UnpairMessage(
        @JsonProperty
        val data: Data,
        @JsonProperty("message_code")
        val messageCode: Int,
        @JsonProperty
        val target: Target,
        @JsonProperty("v")
        val version: Int,
        @JsonProperty("device_id")
        val deviceId: String,
        @JsonProperty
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
            @JsonProperty
            val id: String
        )
    }
}
