/*
 * Carries an optional error type byte and an optional appliance software version string.
 */
package com.zensaro.sdk.cloud.ble

internal data class IncomingErrorMessageBody(
    val errorType: Byte?,
    private val applianceSoftwareVersion: String?
)
