package com.syrerex.connect.repository

import com.syrerex.connect.models.device.Device
import w.a.a.d

public suspend inline fun Device?.logUnmatchedPushAlert(
    deviceId: String
) {
    // Only a missing device produces a message. A found device does nothing.
    if (this == null) {
        d.a(
            "received a push notification alert but could not find a matching device for id $deviceId"
        )
    }
}
