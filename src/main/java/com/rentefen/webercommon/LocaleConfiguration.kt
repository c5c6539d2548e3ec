/*
 * Holds a locale's support contacts and privacy policy URL, marking fallback entries.
 */
package com.rentefen.webercommon

data class LocaleConfiguration(
    val code: String,
    val supportEmail: String?,
    val supportPhoneNumber: String?,
    val privacyPolicyUrl: String,
    val isFallback: Boolean = false
)
