/*
 * Bundles typed names, email, password, country and a newsletter opt-in flag.
 */
package com.rentefen.webercommon

data class RegisterUserInput(
    val firstName: FirstName,
    val lastName: LastName,
    val email: Email,
    val password: Password,
    val country: WeberCloudCountry,
    val optInForNewsletter: Boolean,
)
