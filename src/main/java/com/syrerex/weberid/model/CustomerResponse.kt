/*
 * Serializable customer record: the CustomerDetails fields plus customerId, customerNo and an
 * enabled flag.
 */
package com.syrerex.weberid.model

import kotlinx.serialization.Serializable

@Serializable
data class CustomerResponse(
    val customerId: String,
    val customerNo: String,
    val login: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val enabled: Boolean,
)
