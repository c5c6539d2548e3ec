/*
 * Carries a single newsletter opt-in flag as an immutable value.
 */
package com.rentefen.webercommon

data class UpdateUserProfileInput(
    val optInForNewsletter: Boolean
)
