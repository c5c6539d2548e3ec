package com.syrerex.connect.models.myweber

/** A country a user can register in: its name in the user's language and its region code. */
data class Country2(
    val displayName: String,
    val region: String,
)
