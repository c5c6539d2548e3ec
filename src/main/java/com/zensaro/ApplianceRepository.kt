/*
 * Declares the per-appliance contract that ApplianceRepositories.Factory returns, one instance per
 * paired appliance id. An implementation exposes identity, the controller and every piece of live
 * appliance state as flows rather than one-off reads. Consumers must collect these flows to follow
 * changes.
 */
package com.zensaro

import com.zensaro.model.ApplianceModel
import com.zensaro.model.TemperatureUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface ApplianceRepository {
    val applianceId: String
    val applianceName: Flow<String>
    val controller: ApplianceController
    val applianceType: Flow<ApplianceModel>
    /**
     * pairingState and targetState are StateFlows, so their current value can be read
     * synchronously; the other streams are plain flows and must be collected.
     */
    val pairingState: StateFlow<PairingState>
    val firmwareVersion: Flow<String>
    val connectionState: Flow<ConnectionState>
    val statusFlow: Flow<ApplianceStatus>
    val applianceStatus: Flow<ApplianceStatus>
    /**
     * A null target state is a valid value of the flow, so readers must handle its absence.
     */
    val targetState: StateFlow<TargetState?>
    val temperatureSetting: Flow<TemperatureUnit>
    /**
     * Numeric readings in these flows are nullable, so a consumer must handle null as a possible
     * value rather than assume a number.
     */
    val temperatureFlow: Flow<Double?>
    val humidityFlow: Flow<Double?>
    val cookingState: Flow<CookingState?>
    val probeState: Flow<ProbeState?>
    val timerState: Flow<TimerState?>
    val alarmState: Flow<AlarmState?>
    val progressFlow: Flow<Int?>
    val notificationFlow: Flow<String?>
    val errorFlow: Flow<String?>
    val modeFlow: Flow<String?>
    val batteryFlow: Flow<Int?>
    val signalFlow: Flow<Int?>
    val settingsFlow: Flow<ApplianceSettings>
    val historyFlow: Flow<List<String>>
    val availabilityFlow: Flow<Boolean>
    val updateFlow: Flow<Boolean>
    val labelFlow: Flow<String?>
    val groupFlow: Flow<String?>
    val scheduleFlow: Flow<String?>
    val presetFlow: Flow<String?>
    val logFlow: Flow<String?>
    val countFlow: Flow<Int?>
    val metricFlow: Flow<Double?>
    val detailFlow: Flow<String?>
    val summaryFlow: Flow<String?>
}
