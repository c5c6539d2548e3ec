/*
 * Turns the paired, displayable appliances into four tile lists, split by the lifecycle value that
 * lifecycleOf gives each appliance, and passes through streams for the required-update alert,
 * recipes and temperature unit. One eagerly shared appliance list feeds every tile stream. Each
 * tile stream filters that list by lifecycle. The active, inactive and offline streams then
 * rebuild their per-appliance subscriptions through flatMapLatest whenever the list changes.
 * Active tiles join eleven status streams per appliance, while inactive and offline tiles follow
 * only the firmware-update progress from observeOtaProgress.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensaro.OtaStatus
import com.zensaro.appliance.fromPairing
import com.zensaro.appliance.ota.GetOtaStatusUseCase
import com.zensaro.common.helpers.LocaleHelper
import com.zensaro.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase
import com.zensaro.companion.appliance.ota.GetRequiredOtaAlertUseCase
import com.zensaro.companion.repositories.CompanionSettingsRepository
import com.zensaro.cook.GetApplianceStatusUseCase
import com.zensaro.cook.GetCookCavityInfoUseCase
import com.zensaro.cook.GetCookModeUseCase
import com.zensaro.cook.GetCookTargetsInfoUseCase
import com.zensaro.model.TemperatureUnitHelper
import com.zensaro.recipe.repository.RecipeRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Only the five use cases that are needed after construction are kept as properties; the other
 * parameters are read once while the fields below are initialised.
 */
class ApplianceTilesViewModel(
    private val applianceStatusUseCase: GetApplianceStatusUseCase,
    private val cookCavityInfoUseCase: GetCookCavityInfoUseCase,
    private val cookTargetsInfoUseCase: GetCookTargetsInfoUseCase,
    private val otaStatusUseCase: GetOtaStatusUseCase,
    private val cookModeUseCase: GetCookModeUseCase,
    getDisplayablePairedAppliancesUseCase: GetDisplayablePairedAppliancesUseCase,
    getRequiredOtaAlertUseCase: GetRequiredOtaAlertUseCase,
    companionSettingsRepository: CompanionSettingsRepository,
    recipeRepository: RecipeRepository,
    localeHelper: LocaleHelper,
    temperatureUnitHelper: TemperatureUnitHelper,
) : ViewModel() {

    /**
     * This stream is hot and starts at once in viewModelScope, so every tile stream below shares
     * one upstream subscription; until the use case emits, they all see the empty initial list and
     * emit empty tiles.
     */
    private val displayableAppliances = getDisplayablePairedAppliancesUseCase
        .displayableAppliances
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * The resolved default unit serves twice: as the fallback handed to the repository and as the
     * value readers get before the repository's first emission.
     */
    private val temperatureUnitSettings = companionSettingsRepository
        .observeDefaultTemperatureUnit(temperatureUnitHelper.resolveDefaultUnit())
        .stateIn(viewModelScope, SharingStarted.Eagerly, temperatureUnitHelper.resolveDefaultUnit())

    /**
     * The language code is read once here, so a locale change after construction does not change
     * which recipes are requested.
     */
    private val recipes = recipeRepository
        .getAllRecipes(localeHelper.getLanguageCode())

    /**
     * Each new appliance list cancels the previous per-appliance streams through flatMapLatest and
     * subscribes again for the appliances that are active now. combine emits a tile list only
     * after every appliance's eleven streams have each emitted at least once, and after that any
     * single emission rebuilds the whole list.
     */
    private val activeTiles =
        displayableAppliances
            .map { items ->
                items.filter { lifecycleOf(it) == ApplianceTileLifecycle.ACTIVE }
            }
            .flatMapLatest { displayableAppliances ->
                when {
                    // combine over zero flows emits nothing, so this branch is what pushes an
                    // empty list when the last active appliance drops out, instead of leaving the
                    // old tiles in place.
                    displayableAppliances.isEmpty() -> flowOf(emptyList())
                    else -> combine(
                        displayableAppliances.map { displayableAppliance ->
                            val paired = displayableAppliance.pairing
                            // Eleven per-appliance streams merged into one tile
                            combineFlows(
                                applianceStatusUseCase.getBatteryLevel(paired.id),
                                applianceStatusUseCase.getBleConnectivity(paired.id),
                                cookCavityInfoUseCase.observeCavityInfo(paired.id),
                                applianceStatusUseCase.getCloudConnectionStatus(paired.id),
                                cookTargetsInfoUseCase.invoke(paired.id),
                                cookModeUseCase.observeCookMode(paired.id),
                                applianceStatusUseCase.getFuelLevel(paired.id),
                                applianceStatusUseCase.getTankFuelPercent(paired.id),
                                applianceStatusUseCase.isCharging(paired.id),
                                applianceStatusUseCase.getWifiConnectionStatus(paired.id),
                                observeOtaProgress(paired.id)
                            ) { batteryLevel, connectivity, cavityInfo, cloudStatus, cookTargets, cookMode,
                                fuelIndicator, fuelPercent, isCharging, wifiStatus, otaProgress ->
                                ActiveApplianceTileModel(
                                    paired.id,
                                    displayableAppliance.pairing.fromPairing(),
                                    displayableAppliance.bestDisplayName,
                                    displayableAppliance.info,
                                    batteryLevel,
                                    connectivity,
                                    cavityInfo,
                                    cookMode,
                                    cloudStatus,
                                    cookTargets,
                                    fuelIndicator,
                                    fuelPercent,
                                    isCharging,
                                    wifiStatus,
                                    otaProgress.first,
                                    otaProgress.second,
                                )
                            }
                        }
                    ) { tiles -> tiles.toList() }
                }
            }
            .distinctUntilChanged()

    /**
     * Passed through from the use case without change.
     */
    private val requiredOtaAlert = getRequiredOtaAlertUseCase.alertFlow

    /**
     * Same rebuild pattern as the active tiles, but each inactive appliance contributes only its
     * update progress, so the first list waits for one OTA status from every inactive appliance.
     */
    private val inactiveTiles =
        displayableAppliances
            .map { list -> list.filter { lifecycleOf(it) == ApplianceTileLifecycle.INACTIVE } }
            .flatMapLatest { displayableAppliances ->
                when {
                    // Needed for the same reason as in the active tiles: combining no flows would
                    // never emit, and the old list would stay.
                    displayableAppliances.isEmpty() -> flowOf(emptyList())
                    else -> combine(
                        displayableAppliances.map { displayableAppliance ->
                            val paired = displayableAppliance.pairing
                            // Destructures the pair from observeOtaProgress: the first value is
                            // the rescue-or-required flag, and the second is the progress fraction
                            // or null.
                            observeOtaProgress(paired.id).map { (isOtaUpdateRunning, progress) ->
                                InactiveApplianceTileModel(
                                    applianceId = paired.id,
                                    model = paired.fromPairing(),
                                    displayName = displayableAppliance.bestDisplayName,
                                    info = displayableAppliance.info,
                                    isOtaUpdateRunning = isOtaUpdateRunning,
                                    progress = progress,
                                )
                            }
                        }
                    ) { it.toList() }
                }
            }
            .distinctUntilChanged()

    /**
     * Unlike the other tile streams, this one subscribes to nothing per appliance, so it emits
     * only when the displayable list itself changes and never waits on a status stream.
     */
    private val shuttingDownTiles: Flow<List<ShuttingDownApplianceTileModel>> =
        displayableAppliances.map { list ->
            list
                .filter { lifecycleOf(it) == ApplianceTileLifecycle.SHUTTING_DOWN }
                .map { displayableAppliance ->
                    val paired = displayableAppliance.pairing
                    ShuttingDownApplianceTileModel(
                        applianceId = paired.id,
                        model = paired.fromPairing(),
                        displayName = displayableAppliance.bestDisplayName,
                        info = displayableAppliance.info,
                    )
                }
        }
            .distinctUntilChanged()

    /**
     * Built like the inactive tiles, but for appliances whose lifecycle is OFFLINE; the OTA status
     * stream still drives each of these tiles.
     */
    private val disconnectedTiles =
        displayableAppliances
            .map { list -> list.filter { lifecycleOf(it) == ApplianceTileLifecycle.OFFLINE } }
            .flatMapLatest { displayableAppliances ->
                when {
                    // Without this branch, losing the last offline appliance would leave the
                    // previous tiles in place, since combine over no flows emits nothing.
                    displayableAppliances.isEmpty() -> flowOf(emptyList())
                    else -> combine(
                        displayableAppliances.map { displayableAppliance ->
                            val paired = displayableAppliance.pairing
                            observeOtaProgress(paired.id).map { (isOtaUpdateRunning, progress) ->
                                OfflineApplianceTileModel(
                                    applianceId = paired.id,
                                    model = paired.fromPairing(),
                                    displayName = displayableAppliance.bestDisplayName,
                                    info = displayableAppliance.info,
                                    isOtaUpdateRunning = isOtaUpdateRunning,
                                    progress = progress,
                                )
                            }
                        }
                    ) { it.toList() }
                }
            }
            .distinctUntilChanged()

    /**
     * Maps an update status to a (flag, progress) pair. The flag is true only for a rescue or
     * required update, so an ordinary update reports false even while it runs: Started with
     * progress 0.4 and both flags false gives (false, 0.4f). Downloading fixes progress at 0f and
     * Completed at 1f, and any other status gives (false, null).
     */
    private fun observeOtaProgress(applianceId: String): Flow<Pair<Boolean, Float?>> =
        otaStatusUseCase
            .observeStatus(applianceId = applianceId)
            .map { status ->
                when (status) {
                    is OtaStatus.Downloading ->
                        Pair((status.isRescueOtaUpdate || status.isRequiredOtaUpdate), 0f)

                    is OtaStatus.Started ->
                        Pair((status.isRescueOtaUpdate || status.isRequiredOtaUpdate), status.progress)

                    is OtaStatus.Completed ->
                        Pair((status.isRescueOtaUpdate || status.isRequiredOtaUpdate), 1f)

                    else -> Pair(false, null)
                }
            }

    /**
     * The getters return the stored flows themselves. The tile flows are built with map and
     * flatMapLatest over a StateFlow, so they are cold, and each collector starts its own set of
     * use-case subscriptions.
     */
    fun getActiveTiles() = activeTiles
    fun getRequiredOtaAlert() = requiredOtaAlert
    fun getInactiveTiles() = inactiveTiles
    fun getShuttingDownTiles() = shuttingDownTiles
    fun getDisconnectedTiles() = disconnectedTiles
    fun getRecipes() = recipes
    /**
     * Returns a StateFlow, so a reader gets the resolved default unit at once, before the
     * repository emits.
     */
    fun getTemperatureUnitSettings() = temperatureUnitSettings
}
