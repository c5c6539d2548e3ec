/*
 * Turns one paired appliance and a snapshot of its status readings into an
 * InactiveApplianceTileModel. The appliance and its id are fixed at construction, while build
 * receives the changing readings, so build can be called again whenever a reading changes. Most
 * arguments pass straight into the model; only fuel type, the OTA running flag and progress, and
 * the OTA prompt flag are derived.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import com.syrerex.ApplianceController
import com.syrerex.OtaStatus
import com.syrerex.appliance.applianceType
import com.syrerex.companion.app.ui.ota.shouldShowOtaPrompt
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.appliance.cook.hasApplianceCapabilities
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.CavityInfo
import com.syrerex.model.CloudConnStatus
import com.syrerex.model.CookMode
import com.syrerex.model.FuelPercent
import com.syrerex.model.FuelType
import com.syrerex.model.SimpleIntensity
import com.syrerex.model.WifiConnectionStatus
import com.syrerex.recipe.data.ApplianceGrillMode

private class InactiveApplianceTileBuilder(
    private val appliance: DisplayablePairedAppliance,
    private val applianceId: String
) {
    /**
     * fuelType falls back to FuelType.UNKNOWN when applianceCapabilities is null. otaRunning is
     * split so that Pair(true, 0.4f) gives hasOtaRunning = true and otaProgress = 0.4f.
     * shouldShowOtaPrompt is computed from the pairing's isTable() result together with the BLE
     * connectivity and OTA status. Type, display name and info are read from the appliance.
     */
    fun build(
        batteryLevel: Int?,
        bleConnectivity: ApplianceConnectivity,
        cloudStatus: CloudConnStatus,
        applianceCapabilities: ApplianceController.ApplianceCapabilities?,
        fuelPercent: FuelPercent,
        isCharging: Boolean?,
        wifiStatus: WifiConnectionStatus,
        otaRunning: Pair<Boolean, Float>,
        hardwareErrors: List<IHeaterError>,
        otaStatus: OtaStatus,
        timerInfo: CavityInfo,
        mode: CookMode,
        intensity: SimpleIntensity,
        grillMode: ApplianceGrillMode?,
    ) = InactiveApplianceTileModel(
        applianceId = applianceId,
        applianceModel = appliance.pairing.applianceType(),
        applianceDisplayName = appliance.bestDisplayName,
        applianceInfo = appliance.info,
        batteryLevel = batteryLevel,
        connectivity = bleConnectivity,
        cloudStatus = cloudStatus,
        fuelType = applianceCapabilities?.fuelType ?: FuelType.UNKNOWN,
        fuelPercent = fuelPercent,
        isCharging = isCharging,
        wifiStatus = wifiStatus,
        otaStatus = otaStatus,
        hasOtaRunning = otaRunning.first,
        otaProgress = otaRunning.second,
        hasApplianceCapabilities = appliance.hasApplianceCapabilities(),
        hardwareErrors = hardwareErrors,
        shouldShowOtaPrompt = appliance.pairing.isTable()
            .shouldShowOtaPrompt(bleConnectivity, otaStatus),
        timerData = timerInfo,
        cookMode = mode,
        intensity = intensity,
        grillMode = grillMode,
    )
}
