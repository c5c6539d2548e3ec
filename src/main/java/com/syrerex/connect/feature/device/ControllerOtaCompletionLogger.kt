/*
 * Logs a combined tuple of connection state, string, OTA event and device at info level, using the
 * tuple's string form.
 */
package com.syrerex.connect.feature.device

import timber.log.Timber
import com.syrerex.connect.models.Quadruple
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.OtaEvent

class ControllerOtaCompletionLogger {
    fun log(value: Quadruple<ConnectionState, String, OtaEvent, Device>) {
        Timber.i("controllerOtaCompletion combine triggered with $value")
    }
}
