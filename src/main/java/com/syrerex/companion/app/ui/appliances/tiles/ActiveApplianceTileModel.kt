/*
 * Holds an immutable snapshot of one active appliance for its tile, covering connectivity,
 * cooking, fuel, OTA and error state. The data class gives value equality, so two snapshots with
 * identical fields compare equal and copy can derive an updated tile.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import com.syrerex.OtaStatus
import com.syrerex.appliance.ApplianceModel
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.CavityInfo
import com.syrerex.model.CloudConnStatus
import com.syrerex.model.CookMode
import com.syrerex.model.CookTargetInfo
import com.syrerex.model.FuelPercent
import com.syrerex.model.FuelType
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.SimpleIntensity
import com.syrerex.model.WifiConnectionStatus
import com.syrerex.recipe.data.ApplianceGrillMode
import com.syrerex.recipe.data.ApplianceInfo
import com.syrerex.recipe.data.ErrorCode

/**
 * Only applianceId, displayName and info come from ApplianceTile. Nullable fields such as
 * batteryLevel, isCharging and otaProgress have no defaults, so callers must pass null when the
 * value is unknown.
 */
data class ActiveApplianceTileModel(
    override val applianceId: String,
    val model: ApplianceModel,
    override val displayName: String,
    override val info: ApplianceInfo?,
    val batteryLevel: Int?,
    val bleConnectivity: ApplianceConnectivity,
    val cavityInfo: CavityInfo?,
    val cookMode: CookMode,
    val cloudConnStatus: CloudConnStatus?,
    val cookTargetsInfo: List<CookTargetInfo>,
    val fuelType: FuelType,
    val fuelPercent: FuelPercent,
    val isCharging: Boolean?,
    val wifiConnectionStatus: WifiConnectionStatus,
    val otaStatus: OtaStatus,
    val isRescueOrRequiredOtaRunning: Boolean,
    val otaProgress: Float?,
    val simpleIntensity: SimpleIntensity?,
    val activeGrillMode: ApplianceGrillMode?,
    val isPortable: Boolean,
    val hardwareErrors: List<ErrorCode>,
    val offlineLinkedTargets: List<ProbeTargetInfo>,
    val showSiLabsOtaPill: Boolean,
) : ApplianceTile
