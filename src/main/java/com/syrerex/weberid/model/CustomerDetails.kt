/*
 * Serializable customer profile; CustomerRequest nests it beside a password.
 */
package com.syrerex.weberid.model

import kotlinx.serialization.Serializable

@Serializable
data class CustomerDetails(
    val login: String,
    val email: String,
    val firstName: String,
    val lastName: String
)
