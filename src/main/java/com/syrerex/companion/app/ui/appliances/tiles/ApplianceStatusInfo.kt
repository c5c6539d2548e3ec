/*
 * Groups the battery, charging, Bluetooth, cloud, fuel and Wi-Fi status values, and is visible
 * only within its module.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.CloudConnStatus
import com.syrerex.model.FuelPercent
import com.syrerex.model.WifiConnectionStatus

/**
 * batteryLevel, cloudConnStatus and isCharging may be null.
 */
internal data class ApplianceStatusInfo(
    val batteryLevel: Int?,
    val bleConnectivity: ApplianceConnectivity,
    val cloudConnStatus: CloudConnStatus?,
    val fuelPercent: FuelPercent,
    val isCharging: Boolean?,
    val wifiConStatus: WifiConnectionStatus,
)
