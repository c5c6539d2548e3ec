/*
 * Copies the device name and companion platform details at construction time into fields that
 * Jackson writes under snake_case keys. Later changes to either provider do not reach an existing
 * instance.
 */
package com.zensaro.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty
import com.zensaro.sdk.cloud.framework.DeviceNameProvider
import com.zensaro.sdk.cloud.models.CompanionDeviceData

class UpdateRegistrationRequest(
    deviceNameProvider: DeviceNameProvider,
    companionDeviceData: CompanionDeviceData,
) {
    /**
     * The only nullable field, because getName() may return null.
     */
    @JsonProperty("device_name")
    val deviceName: String? = deviceNameProvider.getName()

    @JsonProperty("platform")
    val platform: String = companionDeviceData.platform

    @JsonProperty("platform_version")
    val platformVersion: String = companionDeviceData.platformVersion

    @JsonProperty("version")
    val version: String = companionDeviceData.version
}
