package com.syrerex.connect.util.extensions

import com.syrerex.connect.models.device.DeviceProperties
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import p.w.w.a.q.m.a1.a

object WhatsNewWhiskeyVersionFlow : (Device?) -> Flow<DeviceProperties?> {

    override fun invoke(device: Device?): Flow<DeviceProperties?> {
        // A missing device or missing properties falls back to one null emission, not an empty
        // flow.
        return device?.properties?.observe()?.let { a.b0(it, WhatsNewWhiskeyVersionMapper) } ?: flowOf(null)
    }
}
