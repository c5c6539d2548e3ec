/*
 * Maps each kind of cook target to the session type it runs as. Reading the type for any
 * CookTarget outside the four handled kinds throws UnsupportedOperationException.
 */
package com.syrerex.sdk.cloud.models

import com.syrerex.model.CookTarget
import com.syrerex.model.NoTarget
import com.syrerex.model.ProbeTarget
import com.syrerex.model.TimedTarget
import com.syrerex.model.TimerTarget
import com.syrerex.sdk.cloud.ble.SessionType

internal val CookTarget.sessionType: SessionType
    get() =
        when (this) {
            is ProbeTarget -> SessionType.PROBED
            is TimedTarget -> SessionType.TIMED
            is TimerTarget -> SessionType.TIMER
            is NoTarget -> SessionType.UNKNOWN
            else -> throw UnsupportedOperationException("$this has no session type")
        }
