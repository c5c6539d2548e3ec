/*
 * Drives the product registration screen. registerProduct sets the state to SENDING, calls the
 * registration use case in viewModelScope, and ends in SUCCESS or FAILED, which the UI reads from
 * registrationStateFlow. Country code, country name and a US check are exposed as flows, alongside
 * appliance info lookups.
 */
package com.zensaro.companion.app.ui.registration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensaro.companion.rest.RegisterProductUseCase
import com.zensaro.config.GetCountryConfigUseCase
import com.zensaro.locale.CountryIsoRepository
import com.zensaro.util.ApplianceInfoRepository
import com.zensaro.util.mapState
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import retrofit2.HttpException

class ProductRegistrationViewModel(
    private val applianceInfoRepository: ApplianceInfoRepository,
    private val registerProductUseCase: RegisterProductUseCase,
    private val getCountryConfigUseCase: GetCountryConfigUseCase,
    private val countryIsoRepository: CountryIsoRepository
) : ViewModel() {

    /**
     * Starts at UNKNOWN until registerProduct is first called; only this class writes it, and
     * callers get the read-only view.
     */
    private val _registrationState = MutableStateFlow(RegistrationState.UNKNOWN)
    val registrationStateFlow = _registrationState.asStateFlow()
    val countryCodeFlow = getCountryConfigUseCase.observeConfig().map { it.countryCode }
    val countryNameFlow = getCountryConfigUseCase.observeConfig().map { it.countryName }

    fun observeApplianceInfo(applianceId: String) = applianceInfoRepository.observeApplianceInfo(applianceId)

    /**
     * Shared with SharingStarted.Eagerly in viewModelScope; it holds true only when the ISO equals
     * "US" exactly, a case-sensitive match.
     */
    val isDefaultIsoFlow = countryIsoRepository.getCountryIso().mapState(
        viewModelScope,
        SharingStarted.Eagerly) { iso -> iso == "US" }

    fun registerProduct(
        applianceId: String,
        firstName: String,
        lastName: String,
        email: String,
        marketingOptIn: Boolean
    ) {
        // Set before launching, so the UI sees SENDING at once while the request runs.
        _registrationState.value = RegistrationState.SENDING

        viewModelScope.launch {
            try {
                val response = registerProductUseCase.register(
                    applianceId,
                    firstName,
                    lastName,
                    email,
                    marketingOptIn
                )
                // A true f() on the response means SUCCESS; false ends in FAILED, the same as a
                // network or HTTP error below.
                if (response.f()) {
                    _registrationState.value = RegistrationState.SUCCESS
                } else {
                    _registrationState.value = RegistrationState.FAILED
                }
            } catch (ex: IOException) {
                _registrationState.value = RegistrationState.FAILED
            } catch (ex: HttpException) {
                _registrationState.value = RegistrationState.FAILED
            }
        }
    }
}
