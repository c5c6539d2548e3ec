package app.base.core.data.appliance.pairing

import app.base.core.data.appliance.controller.DeviceController
import app.base.core.data.appliance.controller.DeviceEventListener
import com.syrerex.connect.data.junesdk.DiscoveredDevice
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow

/**
 * The paired devices and their controllers: pairing a discovered device, removing a paired one.
 */
interface PairedDevicesRepository {
    fun observeDevices(): Flow<List<Device>>

    fun startPairingDevice(device: DiscoveredDevice): Flow<DiscoveredDevice>

    fun stopPairingDevice(device: DiscoveredDevice)

    fun unpairDevice(device: Device, onSuccess: () -> Unit, onFailure: (Exception) -> Unit)

    fun removeDevice(device: Device, onSuccess: () -> Unit, onFailure: (Exception) -> Unit)

    fun findController(deviceId: String): DeviceController?

    fun findDevice(deviceId: String): Device?

    fun registerEventListener(deviceControllerDelegate: DeviceEventListener)
}
