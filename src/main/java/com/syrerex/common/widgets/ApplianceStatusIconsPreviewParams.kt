/*
 * Bundles one preview case for the appliance status icons: a label plus battery, charging, fuel,
 * BLE, cloud and Wi-Fi states, drawn in one style.
 */
package com.syrerex.common.widgets

import com.syrerex.common.ui.ApkStyle
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.CloudConnStatus
import com.syrerex.model.FuelPercent
import com.syrerex.model.WifiConnectionStatus

internal data class ApplianceStatusIconsPreviewParams(
    val hint: String,
    val apkStyle: ApkStyle,
    val batteryLevel: Int,
    val bleConnectivity: ApplianceConnectivity,
    val cloudConnStatus: CloudConnStatus,
    val fuelPercent: FuelPercent,
    val isCharging: Boolean,
    val wifiConnectionStatus: WifiConnectionStatus,
)
