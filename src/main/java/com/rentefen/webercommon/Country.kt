package com.rentefen.webercommon

/**
 * A country the account API accepts for sign-up: its region code and its name in the user's
 * language.
 */
data class Country(
    val region: String,
    val localizedDisplayName: String,
)
