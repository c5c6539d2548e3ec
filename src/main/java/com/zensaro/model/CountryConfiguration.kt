package com.zensaro.model

/**
 * @param score Relative score of this item: 4 if its language code matches the [code] param of
 * [countryConfigurations], plus 2 for a country default language and 1 for the global default language
 */
data class CountryConfiguration(
    val enableSupportEmail: Boolean,
    val supportEmailAddress: String,
    val enablePhoneNumber: Boolean,
    val supportPhoneNumber: String,
    val enableTicketSubmission: Boolean,
    val enableMarketingOptIn: Boolean,
    val countryName: String,
    val countryCode: String,
    val languageCode: String,
    val countryDefaultLanguage: Boolean,
    val globalDefaultLanguage: Boolean,
    val privacyPolicyUrl: String,
    val warrantyUrl: String,
    val weberConnectHelpUrl: String,
    val marketingOptInDescription: String?,
    val score: Int,
)
