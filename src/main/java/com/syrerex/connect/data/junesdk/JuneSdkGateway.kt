package com.syrerex.connect.data.junesdk

import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow

/**
 * The app's side of the cloud/BLE SDK: the paired devices, kept up to date from their controllers.
 */
interface JuneSdkGateway {
    fun getDevices(): Flow<List<Device>>
}
