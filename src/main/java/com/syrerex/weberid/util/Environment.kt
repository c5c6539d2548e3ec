/*
 * Stores each environment's organization ID, client ID, API version and redirect URI template, and
 * builds a login redirect URI by filling the template's placeholders.
 */
package com.syrerex.weberid.util

enum class Environment(val organizationId: String, val clientId: String, val version : String, val redirectUriTemplate: String) {
    DEV("YOUR_ORGANIZATION_ID_DEV","YOUR_CLIENT_ID_DEV","v1","https://development.vendor.example/{countryCode}/{languageCode}/login/"),
    STAGING("YOUR_ORGANIZATION_ID_STAGING","YOUR_CLIENT_ID_STAGING", "v1","https://staging.vendor.example/{countryCode}/{languageCode}/login/"),
    PROD("YOUR_ORGANIZATION_ID_PROD","YOUR_CLIENT_ID_PROD","v1","https://www.vendor.example/{countryCode}/{languageCode}/login/");

}

/**
 * Every branch does the same substitution, replacing all occurrences of each placeholder. For
 * example, country "de" and language "en" turn the {countryCode}/{languageCode} segment into
 * de/en.
 */
fun Environment.buildRedirectUri(countryCode: String, languageCode: String) = when(this) {
    Environment.DEV -> this.redirectUriTemplate
        .replace("{countryCode}", countryCode)
        .replace("{languageCode}", languageCode)


    Environment.STAGING ->this.redirectUriTemplate
        .replace("{countryCode}", countryCode)
        .replace("{languageCode}", languageCode)


    Environment.PROD -> this.redirectUriTemplate
        .replace("{countryCode}", countryCode)
        .replace("{languageCode}", languageCode)

}
