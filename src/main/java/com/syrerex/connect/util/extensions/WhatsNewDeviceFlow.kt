/*
 * Wraps a nullable device, including null, in a flow that emits it once and then completes.
 */
package com.syrerex.connect.util.extensions

import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

object WhatsNewDeviceFlow : (Device?) -> Flow<Device?> {

    override fun invoke(device: Device?): Flow<Device?> {
        return flowOf(device)
    }
}
