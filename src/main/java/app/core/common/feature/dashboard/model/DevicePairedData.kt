package app.core.common.feature.dashboard.model

import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.DeviceAppearance
import com.syrerex.connect.models.device.DeviceState
import com.syrerex.connect.models.device.DeviceType
import com.syrerex.connect.models.device.FuelLevel
import com.syrerex.connect.models.device.GrillingState

/**
 * The paired device as the dashboard shows it: who it is, how it is connected, what it is doing,
 * and its battery and fuel levels.
 */
data class DevicePairedData(
    val deviceId: String,
    val deviceType: DeviceType,
    val appearance: DeviceAppearance,
    val connectionState: ConnectionState,
    val state: DeviceState,
    val grillingState: GrillingState,
    val batteryLevel: Int?,
    val fuelLevel: FuelLevel?,
)
