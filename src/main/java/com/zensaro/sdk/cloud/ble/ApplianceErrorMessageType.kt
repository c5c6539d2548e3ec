/*
 * Pairs two error-message field kinds with their integer codes.
 */
package com.zensaro.sdk.cloud.ble

internal enum class ApplianceErrorMessageType(val value: Int) {
        ERROR_TYPE(0x00),
        APPLIANCE_SOFTWARE_VERSION(0x01)
}
