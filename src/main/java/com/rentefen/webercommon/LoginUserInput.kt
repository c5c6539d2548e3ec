/*
 * Bundles an Email and a Password into one login input value.
 */
package com.rentefen.webercommon

@Suppress("unused")
data class LoginUserInput(
    val email: Email,
    val password: Password,
)
