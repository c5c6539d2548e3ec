/*
 * Describes the JSON body for a product registration request, serialized by kotlinx.serialization
 * under the snake_case names given in @SerialName. Omitted fields take defaults: the purchase date
 * is today's local date as yyyy-MM-dd, the registration source is a fixed label, and both user
 * flags are true.
 */
package com.zensaro.companion.rest

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The model property goes out under the key device_type, not model.
 */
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
    val email: String,
    @SerialName("purchase_date")
    val purchaseDate: String = LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE),
    val locale: String,
    @SerialName("registration_source")
    val registrationSource: String = "Connect App",
    @SerialName("isappuser")
    val isAppUser: Boolean = true,
    @SerialName("isweberconnectuser")
    val isWeberConnectUser: Boolean = true,
)
