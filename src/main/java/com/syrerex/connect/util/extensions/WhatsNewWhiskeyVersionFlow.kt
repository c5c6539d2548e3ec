/*
 * Observes a device's properties and emits only when the whiskey controller version differs from
 * the previous emission. The first value always passes. With no device or no properties, it emits
 * a single null instead.
 */
package com.syrerex.connect.util.extensions

import kotlinx.coroutines.flow.distinctUntilChangedBy
import com.syrerex.connect.models.device.DeviceProperties
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

object WhatsNewWhiskeyVersionFlow : (Device?) -> Flow<DeviceProperties?> {

    override fun invoke(device: Device?): Flow<DeviceProperties?> {
        return device?.properties?.observe()?.let { it.distinctUntilChangedBy(WhatsNewWhiskeyVersionMapper) } ?: flowOf(null)
    }
}
