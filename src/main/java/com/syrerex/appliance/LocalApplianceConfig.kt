/*
 * A read-only contract that supplies a base URL, device ID and auth token as strings.
 */
package com.syrerex.appliance

interface LocalApplianceConfig {
    val baseUrl: String
    val deviceId: String
    val authToken: String
}
