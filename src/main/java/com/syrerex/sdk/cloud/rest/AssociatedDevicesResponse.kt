/*
 * Jackson-mapped reply that pairs a success flag with the list of associated devices.
 */
package com.syrerex.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty

class AssociatedDevicesResponse(
    @field:JsonProperty("success") val success: Boolean,
    @field:JsonProperty("devices") val devices: List<Device>,
)
