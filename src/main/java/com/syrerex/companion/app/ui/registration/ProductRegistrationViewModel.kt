/*
 * Drives a product registration screen by exposing the appliance's info, two texts from the
 * country config, a US-country flag and the registration request. registerProduct moves state from
 * UNKNOWN to SENDING at once, then to SUCCESS or FAILED when the use case's Boolean result arrives
 * in viewModelScope. The UI only reads state.
 */
package com.syrerex.companion.app.ui.registration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrerex.companion.rest.RegisterProductUseCase
import com.syrerex.config.GetCountryConfigUseCase
import com.syrerex.locale.CountryIsoRepository
import com.syrerex.util.ApplianceInfoRepository
import com.syrerex.util.mapState
import com.syrerex.weberid.EntrySource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ProductRegistrationViewModel(
    private val applianceInfoRepository: ApplianceInfoRepository,
    private val registerProductUseCase: RegisterProductUseCase,
    private val getCountryConfigUseCase: GetCountryConfigUseCase,
    private val countryIsoRepository: CountryIsoRepository
) : ViewModel() {
    /**
     * Starts at UNKNOWN, so observers can tell that no registration has been attempted yet.
     */
    private val registrationState: MutableStateFlow<RegistrationState> =
        MutableStateFlow(RegistrationState.UNKNOWN)

    val state = registrationState.asStateFlow()

    /**
     * This flow carries the marketing opt-in text and the next one carries the privacy policy URL;
     * each calls getConfigFlow on its own.
     */
    val countryConfigFlow = getCountryConfigUseCase.getConfigFlow().map { it.marketingOptInDescription }
    val countryIsoFlow = getCountryConfigUseCase.getConfigFlow().map { it.privacyPolicyUrl }

    /**
     * Eagerly starts mapping as soon as the ViewModel exists, and the comparison is exact, so only
     * the string "US" yields true.
     */
    val isUsCountry = countryIsoRepository.countryIso.mapState(viewModelScope, SharingStarted.Eagerly) { country -> country == "US" }

    fun observeAppliance(applianceId: String) =
        applianceInfoRepository.observeApplianceInfo(applianceId)

    fun registerProduct(
        applianceId: String,
        firstName: String,
        lastName: String,
        email: String,
        isAgreedToUpdates: Boolean,
        entrySource: EntrySource
    ) {
        // Set before the launch so the UI sees SENDING at once, even before the coroutine runs.
        registrationState.value = RegistrationState.SENDING

        viewModelScope.launch {
            val isRegistered = registerProductUseCase(
                applianceId,
                firstName,
                lastName,
                email,
                isAgreedToUpdates,
                entrySource
            )

            registrationState.value = if (isRegistered) {
                RegistrationState.SUCCESS
            } else {
                RegistrationState.FAILED
            }
        }
    }
}
