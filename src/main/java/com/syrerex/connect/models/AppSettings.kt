package com.syrerex.connect.models

/**
 * The support contacts and privacy policy for the user's country. [isFallback] is true when the
 * country had none of its own and a default region's are used.
 */
data class AppSettings(
    val supportEmail: String?,
    val supportPhoneNumber: String?,
    val privacyPolicyUrl: String,
    val isFallback: Boolean,
)
