/*
 * Builds a language-country tag such as "en-US" and shares it as a hot flow. Each network country
 * value is turned into a tag using the app's language tag, and repeated tags are dropped. The
 * result is logged and shared eagerly in the given scope, and the latest tag is replayed to new
 * collectors.
 */
package com.syrerex.locale

import android.content.Context
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.common.helpers.LocaleHelper
import com.syrerex.util.CommonCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn

class LocaleForRegistrationRepository(
    context: Context,
    countryIsoRepository: CountryIsoRepository,
    localeHelper: LocaleHelper,
    @CommonCoroutineScope scope: CoroutineScope
) {
    val locale: SharedFlow<String> = countryIsoRepository.networkCountryIso
        .map { networkCountryIso ->
            logger.i { "country code from networkCountryIso: $networkCountryIso" }
            @Suppress("DEPRECATION", "UsePropertyAccessSyntax")
            val systemLocale = context.resources.configuration.locales.get(0)
            // The network country is used first, then the first configured locale's country, then
            // "US". For example, a null network country and a system country of "GB" give "GB".
            val countryIso = networkCountryIso
                .takeUnless { it.isNullOrEmpty() }
                ?: systemLocale.country.takeUnless { it.isEmpty() }
                ?: "US"
            // Only the part of the language tag before the first hyphen is kept, so "pt-BR" with
            // country "us" gives "pt-US".
            val languageCode = localeHelper.languageTag.substringBefore("-")
            "${languageCode.lowercase()}-${countryIso.uppercase()}"
        }
        .distinctUntilChanged()
        .onEach { logger.i { "Product registration locale: $it" } }
        .shareIn(scope, SharingStarted.Eagerly, 1)

    companion object {
        private val logger: KmLog = logging()
    }
}
