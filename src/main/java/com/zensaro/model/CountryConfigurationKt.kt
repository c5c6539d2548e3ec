/*
 * Turns the countries-configuration query result into one CountryConfiguration per entry, in input
 * order. Missing fields get fixed defaults. Each entry is also scored against the requested
 * language code.
 */
package com.zensaro.model

import com.zensaro.recipe.graphql.GetCountriesConfigurationQuery

/**
 * Nothing is filtered or sorted here. An empty countriesConfigurations gives an empty list.
 */
internal fun GetCountriesConfigurationQuery.Data.countryConfigurations(
    code: String
): List<CountryConfiguration> {
    val configurations = mutableListOf<CountryConfiguration>()
    for (configuration in countriesConfigurations) {
        // Only the first language of each configuration is read; an empty list yields null.
        val language = configuration.languages?.firstOrNull()?.countriesConfigurationsLanguageId
        val languageCode = language?.code ?: ""
        // The defaults here differ: a missing language counts as the country default (true) but
        // not as the global default, since only an explicit true passes the == true check.
        val countryDefaultLanguage = language?.countriesDefaultLanguage ?: true
        val globalDefaultLanguage = language?.globalDefaultLanguage == true

        // Absent feature flags fall back to true, so a missing field enables the feature. Absent
        // strings fall back to empty.
        val enableSupportEmail = configuration.enableSupportEmailAddress
            ?: true
        val supportEmail = configuration.supportEmailAddress ?: ""
        val enablePhoneNumber = configuration.enableSupportPhoneNumber
            ?: true
        val phoneNumber = configuration.supportPhoneNumber ?: ""
        val enableTicketSubmission = configuration.enableTicketSubmission
            ?: true
        val enableMarketingOptIn = configuration.enableMarketingOptIn
            ?: true

        val countryName = configuration.countries?.name ?: ""
        val countryCode = configuration.countries?.code ?: ""

        val privacyPolicyUrl = language?.privacyPolicyUrl ?: ""
        val warrantyUrl = language?.warrantyUrl ?: ""
        val weberConnectHelpUrl = language?.weberConnectHelpCenterUrl
            ?: ""
        val marketingOptInDescription = language?.marketingOptInDescription
            ?: ""

        // The weights are 4, 2 and 1, so a language match (4) outranks both default flags together
        // (3). For example, a matching language that is the country default but not the global one
        // scores 4+2=6. An entry without a language still gets 2 from the defaulted country flag.
        val score = (if (code == languageCode) 4 else 0) +
            (if (countryDefaultLanguage) 2 else 0) +
            (if (globalDefaultLanguage) 1 else 0)

        configurations.add(
            CountryConfiguration(
                enableSupportEmail = enableSupportEmail,
                supportEmailAddress = supportEmail,
                enablePhoneNumber = enablePhoneNumber,
                supportPhoneNumber = phoneNumber,
                enableTicketSubmission = enableTicketSubmission,
                enableMarketingOptIn = enableMarketingOptIn,
                countryName = countryName,
                countryCode = countryCode,
                languageCode = languageCode,
                countryDefaultLanguage = countryDefaultLanguage,
                globalDefaultLanguage = globalDefaultLanguage,
                privacyPolicyUrl = privacyPolicyUrl,
                warrantyUrl = warrantyUrl,
                weberConnectHelpUrl = weberConnectHelpUrl,
                marketingOptInDescription = marketingOptInDescription,
                score = score
            )
        )
    }
    // The score is only stored on each entry; this list is not ordered by it.
    return configurations
}
