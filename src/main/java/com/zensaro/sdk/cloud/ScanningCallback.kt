/*
 * Receives scan results as an untyped list, or one of two errors.
 */
package com.zensaro.sdk.cloud

interface ScanningCallback {
    enum class Error {
        BLUETOOTH_UNAVAILABLE,
        UNKNOWN
    }

    fun onDevicesFound(devices: List<*>)
    fun onError(error: Error)
}
