/*
 * Sends a newsletter sign-up for one email address. The language comes from the locale helper and
 * the country from the country ISO repository, and both go into the URL path. The body carries
 * only the email, with the defaults of EmailCaptureRequestBody for the rest. Each instance builds
 * its Retrofit client and API proxy once.
 */
package com.syrerex.newsletter

import com.syrerex.common.helpers.LocaleHelper
import com.syrerex.di.JsonConverter
import com.syrerex.locale.CountryIsoRepository
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

class EmailSignupService(
    private val countryIsoRepository: CountryIsoRepository,
    @param:JsonConverter private val jsonConverter: Converter.Factory,
    private val localeHelper: LocaleHelper,
) {
    private val retrofit = Retrofit.Builder()
        .baseUrl("https://www.newsletter.example")
        .addConverterFactory(jsonConverter)
        .build()
    private val api = retrofit.create(EmailSignupApi::class.java)

    suspend fun subscribe(email: String): Response<Unit> {
        val language = localeHelper.getLocale().language
        // Reads the current value at call time, and that value fills both country segments of the
        // path.
        val country = countryIsoRepository.countryIso.value
        return api.subscribe(
            country = country,
            language = language,
            EmailCaptureRequestBody(email = email)
        )
    }

    companion object
}
