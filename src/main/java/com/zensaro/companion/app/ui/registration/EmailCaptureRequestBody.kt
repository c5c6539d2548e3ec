/*
 * Request body for the newsletter subscribe call, which kotlinx.serialization turns into JSON.
 */
package com.zensaro.companion.app.ui.registration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmailCaptureRequestBody(
    @SerialName("firstname")
    val firstName: String? = null,
    @SerialName("lastname")
    val lastName: String? = null,
    val email: String,
    @SerialName("registration_source")
    val registrationSource: String = "weberconnectapp-optin",
    @SerialName("isappuser")
    val isAppUser: Boolean = true,
    @SerialName("isweberconnectuser")
    val isWeberConectUser: Boolean = true,
)
