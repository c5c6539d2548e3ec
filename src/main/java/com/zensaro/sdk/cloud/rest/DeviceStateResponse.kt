/*
 * Jackson-mapped reply holding a success flag and a device state string, read from the JSON path
 * device_state, data, state.
 */
package com.zensaro.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty

data class DeviceStateResponse(
    @field:JsonProperty("success")
    val success: Boolean,
    @field:JsonProperty("device_state")
    val deviceStateData: Data
) {
    data class Data(
        @field:JsonProperty("data")
        val state: State
    ) {
        data class State(
            @field:JsonProperty("state")
            val deviceState: String
        )
    }
}
