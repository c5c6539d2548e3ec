package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This object defines a schema for the appliance information portion of analytics events. All properties except
 * [sku] are nullable and omitted from the output when absent.
 *
 * @property applianceId An optional appliance identifier.
 * @property applianceSerial An optional appliance serial number.
 * @property productSerial An optional product serial number.
 * @property sku The SKU. This should always be present.
 * @property applianceModel An optional appliance model identifier.
 */
@Serializable
data class GenericAppliancePayload(
    @SerialName("appliance_id") val applianceId: String? = null,
    @SerialName("appliance_serial") val applianceSerial: String? = null,
    @SerialName("product_serial") val productSerial: String? = null,
    val sku: String,
    @SerialName("appliance_model") val applianceModel: String? = null
)
