/*
 * Flattens the countries-configuration query result into one CountryConfiguration per country and
 * language pair, scoring each language against a preferred language code. Country-level settings
 * are read once per country and copied into every language entry, while URLs, texts and flags
 * under the language record vary per entry. Missing values fall back to defaults: empty strings
 * for text, true for most enable flags and for the country-default language flag, and false for
 * the account, chatbot and global-default flags. languageMatchScore is called once per language
 * entry while the list is built.
 */
package com.syrerex.model

import com.syrerex.recipe.graphql.GetCountriesConfigurationQuery

// Ranks a language: an exact code match outweighs the country default, which outweighs the global default.
fun GetCountriesConfigurationQuery.Language.languageMatchScore(preferredLanguageCode: String): Int {
    val languageCode = countries_configurations_language_id?.code.orEmpty()
    // A language with no record counts as the country default, so it still earns the 2 points
    // below.
    val isDefaultLanguage = countries_configurations_language_id?.countries_default_language ?: true
    val isGlobalDefault = countries_configurations_language_id?.global_default_language ?: false
    // The weights 4, 2 and 1 make an exact code match outrank both defaults together. For example,
    // preferred "fr" against a French country default scores 4+2+0 = 6, while a non-matching
    // language that is both country and global default scores only 2+1 = 3.
    val matchesDeviceLanguageCode = if (preferredLanguageCode == languageCode) 4 else 0
    val matchesCountryDefaultLanguage = if (isDefaultLanguage) 2 else 0
    val matchesGlobalDefaultLanguage = if (isGlobalDefault) 1 else 0
    return matchesDeviceLanguageCode + matchesCountryDefaultLanguage + matchesGlobalDefaultLanguage
}

internal fun GetCountriesConfigurationQuery.Data.buildCountryConfigurations(
    preferredLanguageCode: String
): List<CountryConfiguration> {
    // Entries keep query order, countries first and their languages within each, and the list is
    // not sorted by score.
    val countryConfigurations = mutableListOf<CountryConfiguration>()

    for (countryConfiguration in countries_configurations) {
        // A null languages list adds nothing for that country, and null elements are dropped
        // before mapping.
        val languages = countryConfiguration.languages ?: emptyList()
        val languageConfigurations = languages.filterNotNull().map { language ->
            CountryConfiguration(
                enableSupportEmail = countryConfiguration.enable_support_email_address ?: true,
                supportEmailAddress = countryConfiguration.support_email_address ?: "",
                enablePhoneNumber = countryConfiguration.enable_support_phone_number ?: true,
                supportPhoneNumber = countryConfiguration.support_phone_number ?: "",
                enableTicketSubmission = countryConfiguration.enable_ticket_submission ?: true,
                enableMarketingOptIn = countryConfiguration.enable_marketing_opt_in ?: true,
                enableProductRegistration = countryConfiguration.enable_product_registration ?: true,
                enableWeberAccount = countryConfiguration.enable_weber_account ?: false,
                countryName = countryConfiguration.countries?.name ?: "",
                countryCode = countryConfiguration.countries?.code ?: "",
                languageCode = language.countries_configurations_language_id?.code ?: "",
                countryDefaultLanguage = language.countries_configurations_language_id?.countries_default_language ?: true,
                globalDefaultLanguage = language.countries_configurations_language_id?.global_default_language ?: false,
                privacyPolicyUrl = language.countries_configurations_language_id?.privacy_policy_URL ?: "",
                warrantyUrl = language.countries_configurations_language_id?.warranty_url ?: "",
                weberConnectHelpUrl = language.countries_configurations_language_id?.weber_connect_help_center_URL ?: "",
                weberIdForgotPasswordUrl = language.countries_configurations_language_id?.forgot_password_url ?: "",
                weberIdDeleteAccountUrl = language.countries_configurations_language_id?.delete_account_url ?: "",
                marketingOptInDescription = language.countries_configurations_language_id?.marketing_opt_in_description ?: "",
                score = language.languageMatchScore(preferredLanguageCode),
                chatbotEnabled = language.countries_configurations_language_id?.chatbot_enabled ?: false,
            )
        }

        // A country with three languages adds three entries that repeat the same support and
        // enable settings.
        countryConfigurations.addAll(languageConfigurations)

    }
    return countryConfigurations
}
