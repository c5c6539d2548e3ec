/*
 * JSON body for a newsletter sign-up; only email is required, the other fields have defaults, and
 * SerialName sets their wire keys.
 */
package com.syrerex.newsletter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmailCaptureRequestBody(
    @SerialName("firstname") val firstName: String? = null,
    @SerialName("lastname") val lastName: String? = null,
    val email: String,
    @SerialName("registration_source") val registrationSource: String = "weberconnectapp-optin",
    @SerialName("isappuser") val isAppUser: Boolean = true,
    @SerialName("isweberconnectuser") val isWeberConectUser: Boolean = true
)
