/*
 * Derives the Weber ID configuration from the current country ISO code and the remote country
 * configuration, and re-evaluates it whenever either source emits. The feature is Enabled only
 * when the configuration turns it on and its country code matches the ISO code; otherwise, or if
 * the language tag fails to parse, the result is Disabled. Equal results in a row are dropped, and
 * each new result is logged. The flow starts eagerly in the given scope and replays the latest
 * value to new collectors.
 */
package com.syrerex.weberid

import org.lighthousegames.logging.logging
import com.syrerex.config.GetCountryConfigUseCase
import com.syrerex.locale.CountryIsoRepository
import com.syrerex.util.CommonCoroutineScope
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn

class DefaultWeberIdConfigRepository(
    @CommonCoroutineScope scope: CoroutineScope,
    countryIsoRepository: CountryIsoRepository,
    getCountryConfigUseCase: GetCountryConfigUseCase
) : WeberIdConfigRepository {

    override val config = combine(
        countryIsoRepository.countryIso,
        getCountryConfigUseCase.getConfigFlow()
    ) { countryIso, countryConfig ->
        if (
            countryConfig.enableWeberAccount
            && countryConfig.countryCode.equals(countryIso, ignoreCase = true)
        ) {
            // Keeps only the language subtag, so "de-DE" becomes "de". If parsing throws, the
            // whole result becomes Disabled.
            val languageCode = try {
                Locale.forLanguageTag(countryConfig.languageCode).language
            } catch (t: Throwable) {
                log.debug { "Unable to parse Directus language code: ${countryConfig.languageCode} ($t)" }
                return@combine WeberIdConfig.Disabled(false)
            }
            // An empty privacy policy URL is passed on as null.
            WeberIdConfig.Enabled(
                false,
                isNewsletterFeatureEnabled = countryConfig.enableMarketingOptIn,
                newsletterDescription = countryConfig.marketingOptInDescription,
                countryCode = countryConfig.countryCode,
                languageCode = languageCode,
                forgotPasswordUrl = countryConfig.weberIdForgotPasswordUrl,
                deleteAccountUrl = countryConfig.weberIdDeleteAccountUrl,
                privacyPolicyUrl = countryConfig.privacyPolicyUrl.ifEmpty { null }
            )
        } else {
            WeberIdConfig.Disabled(false)
        }
    }
        .distinctUntilChanged()
        .onEach { log.info { "$it" } }
        .shareIn(scope, SharingStarted.Eagerly, replay = 1)

    companion object {
        private val log = logging("WeberIdConfigRepository")
    }
}
