package com.syrerex.connect.models.myweber

/** The signed-in user's account details. */
data class UserProfileDetails(
    val firstName: String,
    val lastName: String,
    val email: String,
    val optedInForNewsletter: Boolean?,
)
