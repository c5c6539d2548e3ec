/*
 * Enumerates three conditions, each calling for an app or appliance software update.
 */
package com.syrerex.connect.data.junesdk

enum class DeviceError {
    APP_NEEDS_UPDATE,
    APP_MUST_BE_UPDATED,
    APPLIANCE_SOFTWARE_NEEDS_UPDATE,
}
