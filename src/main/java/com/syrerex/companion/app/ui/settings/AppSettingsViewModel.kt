/*
 * Exposes the app settings screen's state as flows built from injected repositories and use cases,
 * and writes the chosen temperature unit back. Account details are refreshed once at construction
 * and collected eagerly, so login state is ready early. Most other values are plain Flows or
 * lazily shared StateFlows in viewModelScope, which stop collecting when the ViewModel is cleared.
 */
package com.syrerex.companion.app.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrerex.bugreport.InstabugConfig
import com.syrerex.companion.FujiCompanionInfo
import com.syrerex.companion.GetCompanionInfoUseCase
import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase
import com.syrerex.companion.repositories.CompanionSettingsRepository
import com.syrerex.config.GetCountryConfigUseCase
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.TemperatureUnitHelper
import com.syrerex.pairing.FeatureSwitchRepository
import com.syrerex.settings.GetIsAdaSupportedUseCase
import com.syrerex.weberid.WeberIdAccountDetails
import com.syrerex.weberid.WeberIdAccountDetailsRepository
import com.syrerex.weberid.WeberIdConfig
import com.syrerex.weberid.usecase.GetWeberIdIsLoggedInUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AppSettingsViewModel(
    getCompanionInfoUseCase: GetCompanionInfoUseCase,
    temperatureUnitHelper: TemperatureUnitHelper,
    getCountryConfigUseCase: GetCountryConfigUseCase,
    getDisplayablePairedAppliancesUseCase: GetDisplayablePairedAppliancesUseCase,
    private val companionSettingsRepository: CompanionSettingsRepository,
    private val instabugConfig: InstabugConfig,
    private val featureSwitchRepo: FeatureSwitchRepository,
    private val getWeberIdIsLoggedInUseCase: GetWeberIdIsLoggedInUseCase,
    private val weberIdUserDetailsRepository: WeberIdAccountDetailsRepository,
    private val getIsAdaSupportedUseCase: GetIsAdaSupportedUseCase,
) : ViewModel() {

    /**
     * Initializers run in declaration order, so this refresh is launched before
     * accountDetailsState below subscribes to the repository flow.
     */
    init {
        viewModelScope.launch { weberIdUserDetailsRepository.refresh(false) }
    }

    /**
     * Eager sharing starts collecting at once and keeps going until viewModelScope is cancelled;
     * Unknown is the value seen before the repository emits.
     */
    private val accountDetailsState: StateFlow<WeberIdAccountDetails> = weberIdUserDetailsRepository.getAccountDetailsFlow()
        .stateIn(viewModelScope, SharingStarted.Eagerly, WeberIdAccountDetails.Unknown)

    /**
     * True only for LoginRequired; Unknown and every other details state give false.
     */
    val loginRequiredState: StateFlow<Boolean> = accountDetailsState
        .map { details: WeberIdAccountDetails -> details is WeberIdAccountDetails.LoginRequired }
        .stateIn(
            viewModelScope, SharingStarted.Eagerly,
            false
        )

    private val version: String = "2.10.1.2488"

    /**
     * Returns a fixed literal, not a value read from the installed package.
     */
    val appVersion: String
        get() = version

    /**
     * Emits the companion's id field for each companion info update, despite the property name.
     */
    val companionInfoName: Flow<String?> = getCompanionInfoUseCase.observeCompanionInfo()
        .map { companion: FujiCompanionInfo -> companion.id }

    val temperatureUnitFlow: Flow<TemperatureUnit> =
        companionSettingsRepository.observeTemperatureUnit(temperatureUnitHelper.defaultUnit())

    /**
     * Evaluated once at construction, so a later config change is not reflected.
     */
    val isInstabugEnabled: Boolean = instabugConfig is InstabugConfig.Enabled

    /**
     * The when has no else branch, so a new WeberIdConfig case fails to compile until it is mapped
     * here.
     */
    val weberIdEnabledFlow: Flow<Boolean> =
        featureSwitchRepo.observeFeatureSwitchState()
            .map { config: WeberIdConfig ->
                when (config) {
                    is WeberIdConfig.Disabled -> false
                    is WeberIdConfig.Enabled -> true
                }
            }

    val loggedInFlow: Flow<Boolean> = getWeberIdIsLoggedInUseCase()

    val displayablePairedAppliances =
        getDisplayablePairedAppliancesUseCase.displayablePairedAppliances
            .stateIn(emptyList())

    val countryConfigFlow = getCountryConfigUseCase.getConfigFlow()

    val adaSupportedState: StateFlow<Boolean> =
        getIsAdaSupportedUseCase()
            .stateIn(false)

    /**
     * Takes the initial value first and defaults to lazy sharing in viewModelScope; the body's
     * argument order only fits the kotlinx stateIn, so it does not call itself.
     */
    private fun <T> Flow<T>.stateIn(
        initialValue: T,
        started: SharingStarted = SharingStarted.Lazily,
        scope: CoroutineScope = viewModelScope
    ): StateFlow<T> = this.stateIn(scope, started, initialValue)

    /**
     * The change reaches the UI through temperatureUnitFlow, which observes the same repository.
     */
    fun setTemperatureUnit(unit: TemperatureUnit) {
        companionSettingsRepository.setTemperatureUnit(unit)
    }
}
