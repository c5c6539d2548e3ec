/*
 * Maps each properties update to its whiskeyControllerVersion, which may be null, with one value
 * per update.
 */
package com.syrerex.connect.feature.device

import com.syrerex.connect.models.device.DeviceProperties
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun Flow<DeviceProperties>.controllerVersion(): Flow<String?> = map { deviceProperties ->
    deviceProperties.whiskeyControllerVersion
}
