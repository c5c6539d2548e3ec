/*
 * Declares the per-appliance contract that ApplianceRepositories stores by id and builds through
 * its Factory: an id, a controller, two state flows readable at any time, and a set of observe
 * functions that each return a flow of one value type. Callers fetch a repository from the
 * registry and collect only the flows they need; the interface itself imposes no order of calls.
 */
package com.syrerex

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.ApplianceSensor
import com.syrerex.model.CookMode
import com.syrerex.model.CookTarget
import com.syrerex.model.FuelPercent
import com.syrerex.model.PendingPairing
import com.syrerex.model.WifiConnectionStatus
import com.syrerex.notifications.JuneNotification
import com.syrerex.version.VersionVector
import kotlinx.coroutines.flow.Flow
import java.time.Duration
import kotlinx.coroutines.flow.StateFlow

interface ApplianceRepository {
    val applianceId: String
    /**
     * Exposed directly rather than as a flow; its nested types (cook status, display options,
     * status, capabilities) are what several of the flows below carry.
     */
    val controller: ApplianceController
    /**
     * Both state flows always hold a current value, which can be read without collecting; the
     * cook status may be null.
     */
    val settingsState: StateFlow<ApplianceController.ApplianceCookStatus?>
    val state: StateFlow<OtaStatus>
    /**
     * The observe functions that emit Any? need a type check by their collectors before use.
     */
    fun observeName(): Flow<CookMode?>
    fun observeCycle(): Flow<String?>
    fun observeMode(): Flow<List<ApplianceStatusDetails.ComponentFirmwareVersion>>
    fun observeDoor(): Flow<Any?>
    fun observeLight(): Flow<ApplianceConnectivity>
    fun observeUnits(): Flow<ApplianceController.DisplayOptions?>
    fun observeTemperature(): Flow<WifiConnectionStatus?>
    fun observeTargetTemperature(): Flow<Duration?>
    fun observeHumidity(): Flow<JuneNotification>
    fun observeFan(): Flow<VersionVector?>
    fun observeHeater(): Flow<String?>
    fun observeCooler(): Flow<FuelPercent?>
    fun observeDefrost(): Flow<Any?>
    /**
     * UByte is unsigned, so any emitted value lies between 0 and 255.
     */
    fun observeVacation(): Flow<UByte?>
    fun observeBoost(): Flow<Any?>
    fun observeEco(): Flow<Any?>
    fun observeLock(): Flow<Any?>
    fun observeTimer(): Flow<ApplianceConnectivity>
    fun observeSchedule(): Flow<String?>
    fun observeStatus(): Flow<FuelPercent?>
    fun observeAlarms(): Flow<Any?>
    fun observeError(): Flow<ApplianceController.ApplianceStatus>
    fun observeBattery(): Flow<Any?>
    fun observeConnection(): Flow<Any?>
    fun observeFirmware(): Flow<PendingPairing>
    fun observeLastSeen(): Flow<ApplianceController.ApplianceCapabilities?>
    fun observeOnline(): Flow<Any?>
    fun observeFilter(): Flow<ApplianceStatusDetails?>
    fun observeProbe(): Flow<DiscoveredAppliance?>
    fun observeLimits(): Flow<Set<CookTarget>>
    fun observeAlerts(): Flow<Any?>
    fun observeReading(): Flow<String?>
    fun observeHistory(): Flow<String?>
    fun observeNotes(): Flow<Any?>
    fun observeHardwareVersion(): Flow<String?>
    fun observeProbeCount(): Flow<Int>
    /**
     * The list itself is never null, but its entries can be, so each sensor needs its own null
     * check.
     */
    fun observeSensors(): Flow<List<ApplianceSensor?>>
}
