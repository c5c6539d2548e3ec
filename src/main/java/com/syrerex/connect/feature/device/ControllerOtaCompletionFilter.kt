/*
 * Passes on only the devices that are ControllerVersionDevice instances and drops every other
 * device type.
 */
package com.syrerex.connect.feature.device

import com.syrerex.connect.models.device.ControllerVersionDevice
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

internal fun Flow<Device>.controllerOtaCompletionFilter(): Flow<Device> = filter {
    it is ControllerVersionDevice
}
