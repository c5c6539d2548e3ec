/*
 * Immutable display state for one appliance tile, combining the identity, name and info required
 * by ApplianceTile with battery and charging, Bluetooth, cloud and Wi-Fi status, fuel, OTA status
 * and progress, hardware errors, and cavity and cooking settings. Fields typed nullable may hold
 * null in place of a value.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import com.syrerex.OtaStatus
import com.syrerex.appliance.ApplianceModel
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.CavityInfo
import com.syrerex.model.CloudConnStatus
import com.syrerex.model.CookMode
import com.syrerex.model.FuelPercent
import com.syrerex.model.FuelType
import com.syrerex.model.SimpleIntensity
import com.syrerex.model.WifiConnectionStatus
import com.syrerex.recipe.data.ApplianceGrillMode
import com.syrerex.recipe.data.ApplianceInfo
import com.syrerex.recipe.data.ErrorCode

/**
 * As a data class, equality and copy cover every constructor property, so a change to any one
 * field, even otaProgress alone, gives an unequal instance.
 */
data class InactiveApplianceTileModel(
    override val applianceId: String,
    val model: ApplianceModel,
    override val displayName: String,
    override val info: ApplianceInfo?,
    val batteryLevel: Int?,
    val bleConnectivity: ApplianceConnectivity,
    val cloudConnStatus: CloudConnStatus?,
    val fuelType: FuelType,
    val fuelPercent: FuelPercent,
    val isCharging: Boolean?,
    val wifiConnectionStatus: WifiConnectionStatus,
    val otaStatus: OtaStatus,
    val isRescueOrRequiredOtaRunning: Boolean,
    val otaProgress: Float?,
    val isPortable: Boolean,
    val hardwareErrors: List<ErrorCode>,
    val showSiLabsOtaPill: Boolean,
    val cavityInfo: CavityInfo?,
    val cookMode: CookMode,
    val simpleIntensity: SimpleIntensity?,
    val activeGrillMode: ApplianceGrillMode?,
) : ApplianceTile
