/*
 * Request body for updating a server registration: the device name from the provider plus type,
 * platform and versions copied from ServerRegistration at construction.
 */
package com.syrerex.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty
import com.syrerex.sdk.cloud.framework.DeviceNameProvider
import com.syrerex.sdk.cloud.models.ServerRegistration

class UpdateRegistrationRequest(
    deviceNameProvider: DeviceNameProvider,
    serverRegistration: ServerRegistration
) {
    @JsonProperty("device_name")
    val deviceName: String? = deviceNameProvider.name

    @JsonProperty("device_type")
    val deviceType: String = serverRegistration.type

    @JsonProperty("platform")
    val platform: String = serverRegistration.platform

    @JsonProperty("platform_version")
    val platformVersion: String = serverRegistration.platformVersion

    @JsonProperty("version")
    val version: String = serverRegistration.version
}
