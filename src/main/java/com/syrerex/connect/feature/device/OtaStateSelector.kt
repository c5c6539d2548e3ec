/*
 * Gives the device's observed OTA event stream as a flow, with no filtering or mapping applied.
 */
package com.syrerex.connect.feature.device

import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.OtaEvent
import kotlinx.coroutines.flow.Flow

object OtaStateSelector : (Device) -> Flow<OtaEvent> {
    override fun invoke(device: Device): Flow<OtaEvent> {
        return device.otaState.observe()
    }
}
