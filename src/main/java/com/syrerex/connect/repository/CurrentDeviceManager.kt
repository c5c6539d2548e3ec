package com.syrerex.connect.repository

import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow

/**
 * The device the app shows now, out of the paired ones; null while there is none.
 */
interface CurrentDeviceManager {
    fun observe(): Flow<Device?>
}
