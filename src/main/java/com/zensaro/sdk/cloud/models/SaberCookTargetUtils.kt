/*
 * Maps each kind of cook target to a BLE SessionType.
 */
package com.zensaro.sdk.cloud.models

import com.zensaro.model.CookTarget
import com.zensaro.model.NoTarget
import com.zensaro.model.ProbeTarget
import com.zensaro.model.TimedTarget
import com.zensaro.model.TimerTarget
import com.zensaro.sdk.cloud.ble.SessionType

/**
 * NoTarget maps to UNKNOWN, but any other unlisted CookTarget subtype throws
 * UnsupportedOperationException naming the target.
 */
internal val CookTarget.sessionType: SessionType
    get() = when (this) {
        is ProbeTarget -> SessionType.PROBED
        is TimedTarget -> SessionType.TIMED
        is TimerTarget -> SessionType.TIMER
        is NoTarget -> SessionType.UNKNOWN
        else -> throw UnsupportedOperationException("$this has no session type")
    }
