/*
 * Decodes a registration status reply; a reply without is_registered decodes as false.
 */
package com.syrerex.companion.rest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegistrationStatus(

    @SerialName("is_registered")
    val isRegistered: Boolean = false
)
