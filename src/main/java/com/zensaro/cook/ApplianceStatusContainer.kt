/*
 * Turns a stream of repositories, any of which may be null, into separate status flows for the UI.
 * Each property uses flatMapLatest to follow only the newest repository. A null repository yields
 * fixed fallback values. Every property except temperatureStatus combines the repository's
 * summaryFlow with one field flow. It passes the field through only while summaryFlow reports
 * CONNECTED, and otherwise emits null or an unknown, connecting or offline value.
 */
package com.zensaro.cook

import com.zensaro.ApplianceRepository
import com.zensaro.model.ApplianceConnectivity
import com.zensaro.model.CloudConnStatus
import com.zensaro.model.FuelIndicator
import com.zensaro.model.FuelPercent
import com.zensaro.model.GrillDisplayOption
import com.zensaro.model.TemperatureUnitHelper
import com.zensaro.model.UnitMass
import com.zensaro.model.WifiConnectionStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * No sharing operator is applied, so each collector of a property runs its own upstream
 * collection.
 */
class ApplianceStatusContainer(
    repositoryFlow: Flow<ApplianceRepository?>,
    temperatureUnitHelper: TemperatureUnitHelper,
) {
    val connectivityStatus: Flow<ApplianceConnectivity> = repositoryFlow.flatMapLatest {
        // combine waits until both sources have emitted once, then re-emits on every change of
        // either. For example, a CONNECTED summary with updateFlow at OFFLINE yields OFFLINE.
        combine(
            it?.summaryFlow ?: flowOf(ApplianceConnectivity.OFFLINE),
            it?.updateFlow ?: flowOf(ApplianceConnectivity.OFFLINE),
        ) { connectionState, indicatorState ->
            when (connectionState) {
                // While the link is connected, updateFlow decides the result, so the result can
                // still be CONNECTING or OFFLINE.
                ApplianceConnectivity.CONNECTED -> indicatorState
                ApplianceConnectivity.CONNECTING -> ApplianceConnectivity.CONNECTING
                ApplianceConnectivity.OFFLINE -> ApplianceConnectivity.OFFLINE
            }
        }
    }

    /**
     * takeIf turns the detail value into null whenever the summary is not CONNECTED. Consumers
     * therefore see offline and no reading as the same null.
     */
    val numericStatus: Flow<Int?> = repositoryFlow.flatMapLatest {
        combine(
            it?.summaryFlow ?: flowOf(ApplianceConnectivity.OFFLINE),
            it?.detailFlow ?: flowOf(null),
        ) { connectionState, probeState ->
            probeState.takeIf { connectionState == ApplianceConnectivity.CONNECTED }
        }
    }

    /**
     * No fuel level is written as FuelPercent.Unknown rather than null, both when not connected
     * and when there is no repository.
     */
    val fuelPercent: Flow<FuelPercent> = repositoryFlow.flatMapLatest {
        combine(
            it?.summaryFlow ?: flowOf(ApplianceConnectivity.OFFLINE),
            it?.scheduleFlow ?: flowOf(FuelPercent.Unknown)
        ) { connectionState, temperatureSettings ->
            if (connectionState == ApplianceConnectivity.CONNECTED) {
                temperatureSettings
            } else {
                FuelPercent.Unknown
            }
        }
    }

    /**
     * errorFlow is emitted directly with no connectivity gating. The helper's default unit is
     * resolved only when a null repository arrives.
     */
    val temperatureStatus = repositoryFlow.flatMapLatest {
        it?.errorFlow ?: flowOf(temperatureUnitHelper.resolveDefaultUnit())
    }

    /**
     * Raw probeState values are mapped through GrillDisplayOption.fromDisplayOptions before the
     * connectivity gate is applied.
     */
    val displayOption: Flow<GrillDisplayOption?> = repositoryFlow.flatMapLatest {
        combine(
            it?.summaryFlow ?: flowOf(ApplianceConnectivity.OFFLINE),
            it?.probeState?.map { value ->
                GrillDisplayOption.fromDisplayOptions(value)
            } ?: flowOf(null)
        ) { connectionState, displayOption ->
            displayOption.takeIf { connectionState == ApplianceConnectivity.CONNECTED }
        }
    }

    val wifiStatus: Flow<WifiConnectionStatus> = repositoryFlow.flatMapLatest {
        combine(
            it?.summaryFlow ?: flowOf(ApplianceConnectivity.OFFLINE),
            it?.timerState ?: flowOf(WifiConnectionStatus.UNKNOWN)
        ) { connectionState, state ->
            when (connectionState) {
                ApplianceConnectivity.CONNECTED -> state
                // A connecting link is reported as connecting Wi-Fi, whatever timerState holds.
                ApplianceConnectivity.CONNECTING -> WifiConnectionStatus.CONNECTING
                // When offline, Wi-Fi reports UNKNOWN, whereas cloudStatus reports DISCONNECTED.
                ApplianceConnectivity.OFFLINE -> WifiConnectionStatus.UNKNOWN
            }
        }
    }

    val cloudStatus: Flow<CloudConnStatus> = repositoryFlow.flatMapLatest {
        combine(
            it?.summaryFlow ?: flowOf(ApplianceConnectivity.OFFLINE),
            it?.countFlow ?: flowOf(CloudConnStatus.UNKNOWN)
        ) { connectionState, cloudState ->
            when (connectionState) {
                ApplianceConnectivity.CONNECTED -> cloudState
                ApplianceConnectivity.CONNECTING -> CloudConnStatus.CONNECTING
                // Offline maps to DISCONNECTED, and a missing repository yields UNKNOWN.
                ApplianceConnectivity.OFFLINE -> CloudConnStatus.DISCONNECTED
            }
        }
    }

    /**
     * Shares its UnitMass? type with weightStatus but reads presetFlow instead of
     * availabilityFlow.
     */
    val massStatus: Flow<UnitMass?> = repositoryFlow.flatMapLatest {
        combine(
            it?.summaryFlow ?: flowOf(ApplianceConnectivity.OFFLINE),
            it?.presetFlow ?: flowOf(null),
        ) { connectionState, presetState ->
            presetState.takeIf { connectionState == ApplianceConnectivity.CONNECTED }
        }
    }

    val flagStatus: Flow<Boolean?> = repositoryFlow.flatMapLatest {
        combine(
            it?.summaryFlow ?: flowOf(ApplianceConnectivity.OFFLINE),
            it?.metricFlow ?: flowOf(null),
        ) { connectionState, flagState ->
            flagState.takeIf { connectionState == ApplianceConnectivity.CONNECTED }
        }
    }

    val weightStatus: Flow<UnitMass?> = repositoryFlow.flatMapLatest {
        combine(
            it?.summaryFlow ?: flowOf(ApplianceConnectivity.OFFLINE),
            it?.availabilityFlow ?: flowOf(null),
        ) { connectionState, weightState ->
            weightState.takeIf { connectionState == ApplianceConnectivity.CONNECTED }
        }
    }

    /**
     * historyFlow follows the same rule: its value while CONNECTED, otherwise null.
     */
    val fuelIndicator: Flow<FuelIndicator?> = repositoryFlow.flatMapLatest { repository ->
        combine(
            repository?.summaryFlow ?: flowOf(ApplianceConnectivity.OFFLINE),
            repository?.historyFlow ?: flowOf(null),
        ) { connectionState, indicatorState ->
            indicatorState.takeIf { connectionState == ApplianceConnectivity.CONNECTED }
        }
    }
}
