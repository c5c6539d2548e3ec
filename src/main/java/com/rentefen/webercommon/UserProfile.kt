/*
 * Holds a user's first and last name, email and a nullable newsletter opt-in flag.
 */
package com.rentefen.webercommon

data class UserProfile(
    val firstName: String,
    val lastName: String,
    val email: String,
    val optedInForNewsletter: Boolean?
)
