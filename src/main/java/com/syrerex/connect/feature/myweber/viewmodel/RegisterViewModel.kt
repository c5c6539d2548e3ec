/*
 * Holds a registration form's fields and country choice, and turns events posted to events into
 * RegisterState values for the UI. The init coroutine loads the allowed countries, picks a
 * locale-based default and then posts NotYetRegister, so the first state is a Form. A later
 * Register event reads the fields and maps the use case's Resource stream to Loading, Registered
 * or Error.
 */
package com.syrerex.connect.feature.myweber.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.map
import com.syrerex.connect.data.Resource
import com.syrerex.connect.models.myweber.Country2 as Country
import com.syrerex.connect.feature.myweber.usecase.GetWhitelistedCountriesUseCase
import com.syrerex.connect.feature.myweber.usecase.RegisterUseCase
import com.syrerex.connect.util.Event
import com.rentefen.webercommon.locale.LocaleHelper
import kotlinx.coroutines.launch

class RegisterViewModel(
    private val registerUseCase: RegisterUseCase,
    private val getWhitelistedCountriesUseCase: GetWhitelistedCountriesUseCase,
    private val userLocale: LocaleHelper
) : ViewModel() {

    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var password: String? = null
    var confirmPassword: String? = null
    var termsAccepted: Boolean = false

    private lateinit var countryOptions: List<Country>
    lateinit var selectedCountry: Country

    private var formValid: Boolean = false

    internal val events = MutableLiveData<Event<RegisterEvent>>()
    /**
     * switchMap starts a new liveData block for each posted event and drops the previous source,
     * so a NotYetRegister posted mid-registration stops later register states reaching observers.
     */
    val registerViewState: LiveData<RegisterState> =
        events.switchMap { event ->
            liveData {
                when (event.content) {
                    RegisterEvent.Register -> {
                        // The entered values are required here and are sent together
                        val firstNameCopy = firstName!!
                        val lastNameCopy = lastName!!
                        val emailCopy = email!!
                        val passwordCopy = password!!
                        val confirmPasswordCopy = confirmPassword!!
                        val regionCopy = selectedCountry.region
                        val termsAcceptedCopy = termsAccepted
                        emitSource(registerUseCase.execute(RegisterUseCase.Params(firstNameCopy, lastNameCopy, emailCopy, passwordCopy, confirmPasswordCopy, regionCopy, termsAcceptedCopy)).map {
                            when (it) {
                                Resource.Loading -> RegisterState.Loading
                                is Resource.Success -> RegisterState.Registered
                                is Resource.Error -> RegisterState.Error(it.exception)
                            }
                        }.asLiveData())
                    }
                    RegisterEvent.NotYetRegister -> {
                        emit(
                            RegisterState.Form(isValid = formValid)
                        )
                    }
                    else -> {
                        // No-op
                    }
                }
            }
        }

    val countryOptionsLiveData = MutableLiveData<List<Country>>()

    init {
        viewModelScope.launch {
            // countryOptions must be assigned before findDefaultCountry reads it, and
            // selectedCountry must be set before any Register event reads it.
            countryOptions = getWhitelistedCountriesUseCase.execute(Unit)
            selectedCountry = findDefaultCountry()
            countryOptionsLiveData.value = countryOptions
            events.value = Event(RegisterEvent.NotYetRegister)
        }
    }

    /**
     * Returns the country whose region equals the locale's country, e.g. locale country "DE" picks
     * the entry with region "DE"; an empty list makes first() throw NoSuchElementException.
     */
    fun findDefaultCountry(): Country {
        val localeCountry = userLocale.getUserMainLocale().country

        // Falls back to the first whitelisted country when none matches the locale's country.
        return countryOptions.firstOrNull { it.region == localeCountry } ?: countryOptions.first()
    }

    /**
     * formValid is true only when all five text fields are non-null and non-empty, and
     * termsAccepted is not part of it; with confirmPassword = "" and the rest filled it is false.
     * Posting NotYetRegister makes registerViewState emit a Form with the new value.
     */
    fun updateFormState() {
        formValid = !firstName.isNullOrEmpty() && !lastName.isNullOrEmpty() && !email.isNullOrEmpty() &&
                !password.isNullOrEmpty() && !confirmPassword.isNullOrEmpty()

        events.value = Event(RegisterEvent.NotYetRegister)
    }

}
