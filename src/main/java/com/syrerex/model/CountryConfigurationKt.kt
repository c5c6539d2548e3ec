package com.syrerex.model

import com.syrerex.recipe.graphql.GetCountriesConfigurationQuery

// Ranks a language: an exact code match outweighs the country default, which outweighs the global default.
fun GetCountriesConfigurationQuery.Language.languageMatchScore(preferredLanguageCode: String): Int {
    val languageCode = countries_configurations_language_id?.code.orEmpty()
    // A missing language id counts as a country default but not a global default, so it still
    // scores 2.
    val isDefaultLanguage = countries_configurations_language_id?.countriesDefaultLanguage ?: true
    val isGlobalDefault = countries_configurations_language_id?.globalDefaultLanguage ?: false
    // Weights 4/2/1 let an exact code match (4) outrank country plus global default (3). An exact
    // match that is also the country default scores 6, and the maximum is 7.
    val matchesDeviceLanguageCode = if (preferredLanguageCode == languageCode) 4 else 0
    val matchesCountryDefaultLanguage = if (isDefaultLanguage) 2 else 0
    val matchesGlobalDefaultLanguage = if (isGlobalDefault) 1 else 0
    return matchesDeviceLanguageCode + matchesCountryDefaultLanguage + matchesGlobalDefaultLanguage
}

/**
 * Flattens every country into one entry per non-null language, in input order. A country with null
 * or empty languages adds nothing.
 */
internal fun GetCountriesConfigurationQuery.Data.buildCountryConfigurations(
    preferredLanguageCode: String
): List<CountryConfiguration> {
    val countryConfigurations = mutableListOf<CountryConfiguration>()

    for (countryConfiguration in countries_configurations) {
        val languages = countryConfiguration.languages ?: emptyList()
        // Null language entries are dropped. Every kept language repeats its country's support
        // settings.
        val languageConfigurations = languages.filterNotNull().map { language ->
            CountryConfiguration(
                enableSupportEmailAddress = countryConfiguration.enableSupportEmailAddress ?: true,
                supportEmailAddress = countryConfiguration.supportEmailAddress ?: "",
                enableSupportPhoneNumber = countryConfiguration.enableSupportPhoneNumber ?: true,
                supportPhoneNumber = countryConfiguration.supportPhoneNumber ?: "",
                enableTicketSubmission = countryConfiguration.enableTicketSubmission ?: true,
                enableMarketingOptIn = countryConfiguration.enableMarketingOptIn ?: true,
                enableProductRegistration = countryConfiguration.enableProductRegistration ?: true,
                enableAccount = countryConfiguration.enableAccount ?: false,
                countryName = countryConfiguration.countries?.name ?: "",
                countryCode = countryConfiguration.countries?.code ?: "",
                languageCode = language.countries_configurations_language_id?.code ?: "",
                countriesDefaultLanguage = language.countries_configurations_language_id?.countriesDefaultLanguage ?: true,
                globalDefaultLanguage = language.countries_configurations_language_id?.globalDefaultLanguage ?: false,
                privacyPolicyUrl = language.countries_configurations_language_id?.privacyPolicyUrl ?: "",
                warrantyUrl = language.countries_configurations_language_id?.warrantyUrl ?: "",
                connectHelpCenterUrl = language.countries_configurations_language_id?.connectHelpCenterUrl ?: "",
                forgotPasswordUrl = language.countries_configurations_language_id?.forgotPasswordUrl ?: "",
                deleteAccountUrl = language.countries_configurations_language_id?.deleteAccountUrl ?: "",
                marketingOptInDescription = language.countries_configurations_language_id?.marketingOptInDescription ?: "",
                matchScore = language.languageMatchScore(preferredLanguageCode),
                chatbotEnabled = language.countries_configurations_language_id?.chatbotEnabled ?: false,
            )
        }

        countryConfigurations.addAll(languageConfigurations)

    }
    return countryConfigurations
}
