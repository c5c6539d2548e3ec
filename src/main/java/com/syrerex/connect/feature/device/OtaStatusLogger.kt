package com.syrerex.connect.feature.device

import app.common.domain.device.events.DeviceEvents
import w.a.a

/**
 * Only logs the status text; nothing is emitted or changed.
 */
suspend fun logOtaStatus(status: DeviceEvents) {
    a.d.i("update status: $status")
}
