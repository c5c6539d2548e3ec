/*
 * Groups three named strings into one immutable value with generated equality.
 */
package com.rentefen.webercommon

data class NewsletterSubscriptionSource(
    val registration: String,
    val updateProfile: String,
    val prompt: String
)
