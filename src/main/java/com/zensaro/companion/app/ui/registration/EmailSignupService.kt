package com.zensaro.companion.app.ui.registration

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.syrerex.common.helpers.LocaleHelper
import com.syrerex.locale.CountryIsoRepository

import kotlinx.serialization.json.Json

import okhttp3.MediaType.Companion.toMediaType

import retrofit2.Retrofit
import retrofit2.create

/**
 * Submits an email address for signup, sending along the country ISO value current at call time
 * and the locale's language code; the API's response is returned as is.
 */
class EmailSignupService constructor(
        private val countryIsoRepository: CountryIsoRepository,
        private val localeHelper: LocaleHelper
) {
    companion object{
        /**
         * Base URL against which every path declared on EmailSignupApi is resolved.
         */
        private const val WEB_DOMAIN = "https://www.vendor.example"
    }
    /**
     * Built once per service instance; request and response bodies such as EmailCaptureRequestBody
     * go through the kotlinx.serialization JSON converter.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(WEB_DOMAIN)
            .addConverterFactory(
                    Json.asConverterFactory(
                            "application/json".toMediaType()
                    )
            )
            .build()

    /**
     * The reified create() takes the interface type from this property's declared type; every
     * captureEmail call reuses this one proxy.
     */
    private val emailSignupApi: EmailSignupApi = retrofit.create()

    // The language code is read before the country ISO code.
    suspend fun captureEmail(email: String) = localeHelper.getLocale().language.let { languageCode ->
        emailSignupApi.subscribe(
                countryIsoRepository.countryIso.value,
                languageCode,
                EmailCaptureRequestBody(
                        email = email
                )
        )
    }

}
