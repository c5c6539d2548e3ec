/*
 * Builds the JSON body for a registration call. It copies the credentials and ids from the
 * constructor and reads the device name, type, platform and version values from the given provider
 * and server registration. These values are read once, when the object is built, so later changes
 * to those sources do not show up in this request.
 */
package com.syrerex.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty
import com.syrerex.sdk.cloud.framework.DeviceNameProvider
import com.syrerex.sdk.cloud.models.ServerRegistration

class RegistrationRequest(password: String, deviceId: String, clientId: String, clientSecret: String, deviceNameProvider: DeviceNameProvider, serverRegistration: ServerRegistration) {
    @JsonProperty("password")
    val password: String = password

    @JsonProperty("device_id")
    val deviceId: String = deviceId

    @JsonProperty("client_id")
    val clientID: String = clientId

    @JsonProperty("client_secret")
    val clientSecret: String = clientSecret

    /**
     * deviceName is the only nullable field, and Jackson writes whatever deviceNameProvider.name
     * held at construction.
     */
    @JsonProperty("device_name")
    val deviceName: String? = deviceNameProvider.name

    @JsonProperty("device_type")
    val deviceType: String = serverRegistration.type

    @JsonProperty("platform_version")
    val platformVersion: String = serverRegistration.platformVersion

    @JsonProperty("platform")
    val platform: String = serverRegistration.platform

    @JsonProperty("version")
    val version: String = serverRegistration.version
}
