/*
 * Holds three plain strings, a nullable newsletter flag and nullable customJwt.
 */
package com.rentefen.webercommon

data class User(
    val firstName: String,
    val lastName: String,
    val email: String,
    val optedInForNewsletter: Boolean?,
    val customJwt: String?,
)
