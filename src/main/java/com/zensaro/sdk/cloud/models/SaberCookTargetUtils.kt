/*
 * Maps a cook target to the session type that runs it, with probe, timed and timer targets each
 * getting their own type.
 */
package com.zensaro.sdk.cloud.models

import com.syrerex.model.CookTarget
import com.syrerex.model.NoTarget
import com.syrerex.model.ProbeTarget
import com.syrerex.model.TimedTarget
import com.syrerex.model.TimerTarget
import com.syrerex.sdk.cloud.ble.SessionType

/**
 * NoTarget maps to UNKNOWN instead of failing, but any other CookTarget subtype throws
 * UnsupportedOperationException, so a new subtype needs its own branch here.
 */
internal val CookTarget.sessionType: SessionType
    get() = when (this) {
        is ProbeTarget -> SessionType.PROBED
        is TimedTarget -> SessionType.TIMED
        is TimerTarget -> SessionType.TIMER
        is NoTarget -> SessionType.UNKNOWN
        else -> throw UnsupportedOperationException("$this has no session type")
    }
