/*
 * Jackson maps a body with a success flag and a device state string nested under
 * device_state.data.state into these classes.
 */
package com.syrerex.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty

data class DeviceStateResponse(
    @JsonProperty("success") val success: Boolean,
    @JsonProperty("device_state") val deviceStateData: Data,
) {
    data class Data(
        @JsonProperty("data") val state: State,
    ) {
        data class State(
            @JsonProperty("state") val deviceState: String,
        )
    }
}
