/*
 * Holds one immutable snapshot of an appliance for a tile: identity, BLE, Wi-Fi and cloud
 * connectivity, battery and fuel, cook targets and update progress. Because it is a data class,
 * equality and copy cover every constructor field, so snapshots with equal values compare equal.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import com.zensaro.appliance.ApplianceModel
import com.zensaro.model.ApplianceConnectivity
import com.zensaro.model.CavityInfo
import com.zensaro.model.CloudConnStatus
import com.zensaro.model.CookMode
import com.zensaro.model.CookTargetInfo
import com.zensaro.model.FuelIndicator
import com.zensaro.model.FuelPercent
import com.zensaro.model.WifiConnectionStatus
import com.zensaro.recipe.data.ApplianceInfo

/**
 * Implementing ApplianceTile lets this model appear as one case in an exhaustive when over that
 * sealed type.
 */
data class ActiveApplianceTileModel(
    val applianceId: String,
    val model: ApplianceModel,
    val displayName: String,
    val info: ApplianceInfo?,
    val batteryLevel: Int?,
    val bleConnectivity: ApplianceConnectivity,
    val cavityInfo: CavityInfo?,
    val cookMode: CookMode,
    val cloudConnStatus: CloudConnStatus?,
    val cookTargetsInfo: List<CookTargetInfo>,
    val fuelLevel: FuelIndicator?,
    val fuelPercent: FuelPercent,
    val isCharging: Boolean?,
    val wifiConnectionStatus: WifiConnectionStatus,
    val isRescueOrRequiredOtaRunning: Boolean,
    val otaProgress: Float?
) : ApplianceTile
