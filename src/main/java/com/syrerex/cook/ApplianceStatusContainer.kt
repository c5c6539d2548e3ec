/*
 * Turns a flow of the current appliance repository, which may be null, into state flows that
 * screens can read without handling the switch between repositories. Each flow uses flatMapLatest,
 * so a new repository cancels the old subscription and the flow reads only the new repository's
 * stream. Each one is started lazily in the given scope with an initial value. The private source
 * functions choose which repository stream feeds each public flow, and buildStatusFlow wraps that
 * choice together with its default and, for some flows, special values.
 */
package com.syrerex.cook

import com.syrerex.ApplianceRepository
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.CloudConnStatus
import com.syrerex.model.FuelPercent
import com.syrerex.model.GrillDisplayOption
import com.syrerex.model.WifiConnectionStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Appliance status flows of the cooking feature, each shared as a state flow
 * that follows the current repository.
 */
@Suppress("TooManyFunctions")
internal class ApplianceStatusContainer(
    scope: CoroutineScope,
    repositoryFlow: Flow<ApplianceRepository?>
) {
    /**
     * A null repository gives null. SharingStarted.Lazily starts collection at the first
     * subscriber and keeps it running for the life of the scope.
     */
    val stateFlow = repositoryFlow.flatMapLatest { it?.observeOnline() ?: flowOf(null) }
        .stateIn(scope, SharingStarted.Lazily, null)
    val displayOptionFlow = repositoryFlow.flatMapLatest {
        // Unit codes are mapped through GrillDisplayOption.fromCode. A null units value still
        // reaches fromCode as a null code.
        it?.observeUnits()?.map { units -> GrillDisplayOption.fromCode(units?.code) } ?: flowOf(null)
    }.stateIn(scope, SharingStarted.Lazily, null)

    private fun alertSource(repository: ApplianceRepository) = repository.observeAlarms()

    /**
     * Prefers the cooler reading when it is FuelPercent.Known and otherwise falls back to the
     * status value. For example, an unknown cooler reading with a status of X emits X. Combine
     * emits nothing until both streams have emitted once.
     */
    private fun fuelPercentSource(repository: ApplianceRepository) = combine(
        repository.observeCooler(),
        repository.observeStatus()
    ) { cooler, status -> if (cooler is FuelPercent.Known) cooler else status }

    private fun cookStatusSource(repository: ApplianceRepository) = repository.observeLight()

    private fun ovenStatusSource(repository: ApplianceRepository) = repository.observeDefrost()

    private fun wifiStatusSource(repository: ApplianceRepository) = repository.observeTemperature()

    private fun timerSource(repository: ApplianceRepository) = repository.observeDoor()

    private fun temperatureSource(repository: ApplianceRepository) = repository.observeLock()

    private fun probeSource(repository: ApplianceRepository) = repository.observeEco()

    private fun lightSource(repository: ApplianceRepository) = repository.observeBattery()

    private fun cloudStatusSource(repository: ApplianceRepository) = repository.observeBoost()

    val cookStatusFlow = repositoryFlow.buildStatusFlow(
        scope,
        accessor = ::cookStatusSource,
        default = ApplianceConnectivity.OFFLINE,
        disconnectValue = ApplianceConnectivity.OFFLINE
    )
    val temperatureFlow = repositoryFlow.buildStatusFlow(scope, accessor = ::temperatureSource, default = null)
    val wifiStatusFlow = repositoryFlow.buildStatusFlow(
        scope,
        accessor = ::wifiStatusSource,
        default = WifiConnectionStatus.UNKNOWN,
        disconnectValue = WifiConnectionStatus.UNKNOWN
    )
    val probeFlow = repositoryFlow.buildStatusFlow(scope, accessor = ::probeSource, default = null)
    val ovenStatusFlow = repositoryFlow.buildStatusFlow(scope, accessor = ::ovenStatusSource, default = null)
    val alertFlow = repositoryFlow.buildStatusFlow(scope, accessor = ::alertSource, default = null)
    /**
     * The type is declared explicitly so the flow is exposed as nullable FuelPercent, with
     * FuelPercent.Unknown rather than null as its default.
     */
    val fuelPercentFlow: StateFlow<FuelPercent?> = repositoryFlow.buildStatusFlow(
        scope,
        accessor = ::fuelPercentSource,
        default = FuelPercent.Unknown
    )
    /**
     * This is the only flow that also passes a connecting value, so it can report CONNECTING as
     * well as UNKNOWN and DISCONNECTED.
     */
    val cloudStatusFlow = repositoryFlow.buildStatusFlow(
        scope,
        accessor = ::cloudStatusSource,
        default = CloudConnStatus.UNKNOWN,
        disconnectValue = CloudConnStatus.DISCONNECTED,
        connectingValue = CloudConnStatus.CONNECTING
    )
    val timerFlow = repositoryFlow.buildStatusFlow(scope, accessor = ::timerSource, default = null)
    private val lightFlow = repositoryFlow.buildStatusFlow(scope, accessor = ::lightSource, default = null)
}
