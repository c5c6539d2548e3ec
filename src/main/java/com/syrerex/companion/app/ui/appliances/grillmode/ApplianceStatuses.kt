/*
 * Collects an appliance's connection, fuel and power readings into one value. BLE connectivity,
 * fuel percent, fuel type and portability are always present, while the Wi-Fi status, cloud
 * status, battery level and charging state may be null.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.CloudConnStatus
import com.syrerex.model.FuelPercent
import com.syrerex.model.FuelType
import com.syrerex.model.WifiConnectionStatus

data class ApplianceStatuses(
    val bleConnectivity: ApplianceConnectivity,
    val wifiConnectionStatus: WifiConnectionStatus?,
    val cloudConnectionStatus: CloudConnStatus?,
    val fuelPercent: FuelPercent,
    val batteryLevel: Int?,
    val isCharging: Boolean?,
    val fuelType: FuelType,
    val isPortable: Boolean,
)
