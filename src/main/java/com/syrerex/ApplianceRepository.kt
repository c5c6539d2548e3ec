package com.syrerex

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Instances come from ApplianceRepositories.Factory.create, one per paired id. An instance is kept
 * across pairing updates while its id stays paired.
 */
interface ApplianceRepository {
    val applianceId: String
    val controller: ApplianceController
    /**
     * Both state flows always hold a current value, which can be read without collecting and may
     * be null.
     */
    val settingsState: StateFlow<Any?>
    val state: StateFlow<Any?>
    /**
     * Every observe function emits Any?, so collectors must check each value's type before using
     * it.
     */
    fun observeName(): Flow<Any?>
    fun observeCycle(): Flow<Any?>
    fun observeMode(): Flow<Any?>
    fun observeDoor(): Flow<Any?>
    fun observeLight(): Flow<Any?>
    fun observeUnits(): Flow<Any?>
    fun observeTemperature(): Flow<Any?>
    fun observeTargetTemperature(): Flow<Any?>
    fun observeHumidity(): Flow<Any?>
    fun observeFan(): Flow<Any?>
    fun observeHeater(): Flow<Any?>
    fun observeCooler(): Flow<Any?>
    fun observeDefrost(): Flow<Any?>
    fun observeVacation(): Flow<Any?>
    fun observeBoost(): Flow<Any?>
    fun observeEco(): Flow<Any?>
    fun observeLock(): Flow<Any?>
    fun observeTimer(): Flow<Any?>
    fun observeSchedule(): Flow<Any?>
    fun observeStatus(): Flow<Any?>
    fun observeAlarms(): Flow<Any?>
    fun observeError(): Flow<Any?>
    fun observeBattery(): Flow<Any?>
    fun observeConnection(): Flow<Any?>
    fun observeFirmware(): Flow<Any?>
    fun observeLastSeen(): Flow<Any?>
    fun observeOnline(): Flow<Any?>
    fun observeFilter(): Flow<Any?>
    fun observeProbe(): Flow<Any?>
    fun observeLimits(): Flow<Any?>
    fun observeAlerts(): Flow<Any?>
    fun observeReading(): Flow<Any?>
    fun observeHistory(): Flow<Any?>
    fun observeNotes(): Flow<Any?>
}
