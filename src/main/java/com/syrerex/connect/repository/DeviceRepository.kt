package com.syrerex.connect.repository

import com.syrerex.connect.data.junesdk.DeviceError
import com.syrerex.connect.data.junesdk.DiscoveredDevice
import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.device.ControllerVersions
import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.DeviceAlert
import com.syrerex.connect.models.device.SoftwareVersions
import com.syrerex.connect.models.device.TemperatureUnit
import kotlinx.coroutines.flow.Flow

/**
 * The user's devices: the current one, the paired ones, the ones nearby, and the commands sent
 * to them.
 */
interface DeviceRepository {
    fun getCurrentDevice(): Flow<Device?>

    fun getDeviceById(id: String): Flow<Device?>

    fun getPairedDevices(): Flow<Set<Device>>

    fun observeCookSlots(): Flow<List<CookSlot>>

    fun getDiscoveredDevices(): Flow<List<DiscoveredDevice>>

    fun pairDevice(device: DiscoveredDevice)

    suspend fun unpairDevice(device: Device)

    suspend fun setTemperatureUnit(device: Device, temperatureUnit: TemperatureUnit)

    suspend fun setTargetTemperature(device: Device, target: Temperature.Valid)

    suspend fun shutDown(device: Device)

    suspend fun startSmokeboost(device: Device)

    suspend fun updateSoftware(device: Device)

    suspend fun getForcedOtaVersions(): List<String>

    fun getControllerVersions(): Flow<ControllerVersions>

    fun getSoftwareVersions(): Flow<SoftwareVersions>

    suspend fun getDeviceErrors(): Flow<DeviceError?>

    fun reloadCookSession(cookSlot: CookSlot)

    suspend fun onDevicePushNotificationAlert(serialId: String, alert: DeviceAlert)

    fun connectToWifi(device: Device, ssid: String, wifiKey: String?)

    fun setNavigateAwayDismissed(dismissed: Boolean)
}
