package com.syrerex.connect.feature.device

import com.syrerex.connect.models.Quadruple
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.OtaEvent
import w.a.a

class ControllerOtaCompletionLogger {
    /**
     * Takes each combined tuple and passes its whole string form, device included, to a.d.i.
     */
    fun log(value: Quadruple<ConnectionState, String, OtaEvent, Device>) {
        a.d.i("controllerOtaCompletion combine triggered with $value")
    }
}
