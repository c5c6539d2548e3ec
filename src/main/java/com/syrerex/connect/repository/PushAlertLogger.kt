/*
 * Logs at debug level when a push alert's device id matched no device. A non-null receiver logs
 * nothing.
 */
package com.syrerex.connect.repository

import timber.log.Timber
import com.syrerex.connect.models.device.Device

public suspend inline fun Device?.logUnmatchedPushAlert(
    deviceId: String
) {
    if (this == null) {
        Timber.d(
            "received a push notification alert but could not find a matching device for id $deviceId"
        )
    }
}
