/*
 * Exposes the probe dashboard state for one appliance, keyed by the id stored in the saved state
 * under "id". Each derived flow resubscribes to its use case through flatMapLatest whenever that
 * id changes. Most flows are shared eagerly in viewModelScope with a starting value, so the UI can
 * read state before the first emission. Session snapshots are combined with the temperature unit
 * to build the cavity and probe chart data. reloadGraphHistory asks the reload use case to refresh
 * history for the current id.
 */
package com.zensaro.companion.app.ui.guidance

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensaro.appliance.ApplianceModel
import com.zensaro.appliance.fromPairing
import com.zensaro.companion.appliance.GetApplianceDeviceStateUseCase
import com.zensaro.companion.appliance.GetApplianceProbeCountUseCase
import com.zensaro.companion.appliance.cook.ReloadActiveSessionHistoryUseCase
import com.zensaro.companion.repositories.CompanionSettingsRepository
import com.zensaro.cook.GetCookCavityInfoUseCase
import com.zensaro.cook.GetCookTargetsInfoUseCase
import com.zensaro.cookhistory.CookCavityChartData
import com.zensaro.cookhistory.GetActiveSessionSnapshotsUseCase
import com.zensaro.cookhistory.ProbeTargetChartData
import com.zensaro.cookhistory.SessionSnapshots
import com.zensaro.model.DeviceState
import com.zensaro.model.TemperatureUnitHelper
import com.zensaro.pairing.GetAppliancePairingAction
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

class ProbeDashboardViewModel(
    savedStateHandle: SavedStateHandle,
    getApplianceDeviceState: GetApplianceDeviceStateUseCase,
    getAppliancePairingAction: GetAppliancePairingAction,
    getCavityInfoUseCase: GetCookCavityInfoUseCase,
    getCookTargetsInfoUseCase: GetCookTargetsInfoUseCase,
    companionSettingsRepository: CompanionSettingsRepository,
    temperatureUnitHelper: TemperatureUnitHelper,
    getActiveSessionSnapshotsUseCase: GetActiveSessionSnapshotsUseCase,
    private val probeCountUseCase: GetApplianceProbeCountUseCase,
    private val reloadActiveSessionHistoryUseCase: ReloadActiveSessionHistoryUseCase,
) : ViewModel() {
    /**
     * Falls back to an empty string when the saved state has no "id" entry, and that value is
     * passed to every use case below.
     */
    private val applianceId: Flow<String?> = savedStateHandle.getStateFlow("id", "")

    /**
     * Not shared, so it runs only while applianceModel collects it.
     */
    private val pairing = applianceId.map { id -> getAppliancePairingAction.getAppliancePairing(id) }

    val cavityInfo = applianceId
        .flatMapLatest { id -> getCavityInfoUseCase.observeCavityInfo(id) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val targetsInfo = applianceId.flatMapLatest { id ->
        getCookTargetsInfoUseCase.invoke(id)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val temperatureUnit = companionSettingsRepository.observeDefaultTemperatureUnit(
        temperatureUnitHelper.resolveDefaultUnit(),
    ).stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        temperatureUnitHelper.resolveDefaultUnit(),
    )

    /**
     * Subscribes to the snapshot use case on its own rather than deriving from sessionSnapshots,
     * and starts as true until the first snapshots arrive.
     */
    val isSnapshotDataEmpty = applianceId.flatMapLatest { id ->
        getActiveSessionSnapshotsUseCase.observeActiveSessionSnapshots(id).map { it.isEmpty() }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /**
     * Cold flow without stateIn, so each collector starts its own subscription.
     */
    val probeCountFlow = applianceId.flatMapLatest { id ->
        probeCountUseCase.observeProbeCount(id)
    }

    private val deviceState =
        applianceId.flatMapLatest { id -> getApplianceDeviceState.observeDeviceState(id) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, DeviceState.UNKNOWN)

    private val sessionSnapshots = applianceId.flatMapLatest { id ->
        getActiveSessionSnapshotsUseCase.observeActiveSessionSnapshots(id)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, SessionSnapshots.createEmpty())

    /**
     * Null when the cavity has no snapshots, and rebuilt whenever the snapshots or the unit
     * change.
     */
    val cavityChartData = combine(sessionSnapshots, temperatureUnit) { ss, unit ->
        if (ss.cavity.snapshots.isEmpty()) null else CookCavityChartData(unit, ss)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Flattens each slot into one chart entry per data set, so two targets with 2 and 1 data sets
     * yield 3 entries.
     */
    val probesChartData = combine(sessionSnapshots, temperatureUnit) { ss, unit ->
        ss.slots.flatMap { (target, dataSets) ->
            dataSets.map { dataSet ->
                ProbeTargetChartData(target, unit, dataSet)
            }
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * A null pairing maps to Unknown.
     */
    private val applianceModel = pairing.map { p ->
        p?.let { fromPairing(it) } ?: ApplianceModel.Unknown
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ApplianceModel.Unknown)

    val isNotConnectHub = applianceModel.map {
        // True for Unknown, so it is also true before any pairing is resolved.
        it !is ApplianceModel.Grill.ConnectHub
    }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    fun reloadGraphHistory() {
        viewModelScope.launch {
            // first() reads the current id once, and let skips the reload only when that id is
            // null.
            applianceId.first()?.let { id ->
                reloadActiveSessionHistoryUseCase.reload(id)
            }
        }
    }
}
