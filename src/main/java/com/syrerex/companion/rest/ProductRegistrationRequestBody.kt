/*
 * Defines the JSON body sent to register a product, mapping Kotlin properties to snake_case keys
 * through kotlinx.serialization.
 */
package com.syrerex.companion.rest

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@Serializable
data class ProductRegistrationRequestBody(
    @SerialName("appliance_serial_number")
    val applianceSerialNumber: String,

    @SerialName("grill_serial_number")
    val grillSerialNumber: String,

    @SerialName("device_type")
    val model: String,

    @SerialName("device_id")
    val deviceId: String,

    @SerialName("marketing_opt_in")
    val marketingOptIn: Boolean,

    @SerialName("first_name")
    val firstName: String,

    @SerialName("last_name")
    val lastName: String,

    @SerialName("email")
    val email: String,

    @EncodeDefault
    @SerialName("purchase_date")
    val purchaseDate: String = LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE),

    @SerialName("locale")
    val locale: String,

    @EncodeDefault
    @SerialName("registration_source")
    val registrationSource: String = "Connect App",

    @EncodeDefault
    @SerialName("isappuser")
    val isAppUser: Boolean = true,

    @EncodeDefault
    @SerialName("isweberconnectuser")
    val isWeberConnectUser: Boolean = true
)
