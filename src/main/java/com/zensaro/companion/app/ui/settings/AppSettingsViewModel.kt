package com.zensaro.companion.app.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensaro.bugreport.InstabugConfig
import com.zensaro.companion.FujiCompanionInfo
import com.zensaro.companion.GetCompanionInfoUseCase
import com.zensaro.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase
import com.zensaro.companion.repositories.CompanionSettingsRepository
import com.zensaro.config.GetCountryConfigUseCase
import com.zensaro.model.TemperatureUnit
import com.zensaro.model.TemperatureUnitHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

internal class AppSettingsViewModel(
    getCompanionInfoUseCase: GetCompanionInfoUseCase,
    temperatureUnitHelper: TemperatureUnitHelper,
    getCountryConfigUseCase: GetCountryConfigUseCase,
    getDisplayablePairedAppliancesUseCase: GetDisplayablePairedAppliancesUseCase,
    private val companionSettingsRepository: CompanionSettingsRepository,
    private val instabugConfig: InstabugConfig
): ViewModel() {
    val appVersion: String = "2.4.1.1297"

    /**
     * [Flow.map] to extract the version string from the companion info
     * returned by [GetCompanionInfoUseCase]
     */
    val appVersionFlow: Flow<String> =
        getCompanionInfoUseCase.observeCompanionInfo().map {
            (it as FujiCompanionInfo).version
        }

    /**
     * Temperature unit from the repository, given the default from
     * [TemperatureUnitHelper.resolveDefaultUnit]
     */
    val temperatureUnitFlow: Flow<TemperatureUnit> = companionSettingsRepository.observeDefaultTemperatureUnit(temperatureUnitHelper.resolveDefaultUnit())
    /**
     * This only writes to the repository. The screen shows the new unit once temperatureUnitFlow
     * emits it.
     */
    fun setTemperatureUnit(unit: TemperatureUnit) = companionSettingsRepository.setTemperatureUnit(unit)

    /**
     * Based on the current [InstabugConfig], Instabug bug reporting is either enabled or disabled.
     * This is evaluated once and does not reflect later config changes.
     */
    val instabugEnabled = instabugConfig is InstabugConfig.Enabled

    /**
     * Collection starts eagerly when the ViewModel is built, so the list can load before the
     * screen collects it. It stays active until the ViewModel is cleared.
     */
    val pairedAppliancesState = getDisplayablePairedAppliancesUseCase.getDisplayableAppliances().stateIn(
        emptyList()
    )

    /**
     * This is left as a plain Flow, so the screen supplies the null initial value itself.
     */
    val countryConfigFlow = getCountryConfigUseCase.observeConfig()

    /**
     * This private overload defaults to Eagerly and viewModelScope. Cancelling that scope on clear
     * ends the upstream collection.
     */
    private fun <T> Flow<T>.stateIn(initial: T, started: SharingStarted = SharingStarted.Eagerly, coroutineScope: CoroutineScope = viewModelScope) =
        stateIn(coroutineScope, started, initial)
}
