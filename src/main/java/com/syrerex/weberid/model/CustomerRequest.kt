/*
 * Serializable payload pairing a password string with nested CustomerDetails.
 */
package com.syrerex.weberid.model

import kotlinx.serialization.Serializable

@Serializable
data class CustomerRequest(
    val password: String,
    val customer: CustomerDetails
)
