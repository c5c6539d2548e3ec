/*
 * Registration payload built from credentials, a device name provider and companion device data,
 * with every value fixed when the object is constructed.
 */
package com.zensaro.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty
import com.zensaro.sdk.cloud.framework.DeviceNameProvider
import com.zensaro.sdk.cloud.models.CompanionDeviceData

/**
 * Constructor parameters are plain, not properties, so only the annotated body properties below
 * become JSON fields.
 */
internal class RegistrationRequest(
    password: String,
    deviceId: String,
    clientId: String,
    clientSecret: String,
    deviceNameProvider: DeviceNameProvider,
    companionDeviceData: CompanionDeviceData
) {
    @JsonProperty("password")
    val password: String = password

    @JsonProperty("device_id")
    val deviceId: String = deviceId

    @JsonProperty("client_id")
    val clientID: String = clientId

    @JsonProperty("client_secret")
    val clientSecret: String = clientSecret

    /**
     * getName is called once, during construction, so a later name change is not reflected in this
     * request.
     */
    @JsonProperty("device_name")
    val deviceName = deviceNameProvider.getName()

    // Device data sent up to cloud
    @JsonProperty("device_type")
    val deviceType = companionDeviceData.type

    @JsonProperty("platform_version")
    val platformVersion = companionDeviceData.platformVersion

    @JsonProperty("platform")
    val platform = companionDeviceData.platform

    @JsonProperty("version")
    val version = companionDeviceData.version

}
