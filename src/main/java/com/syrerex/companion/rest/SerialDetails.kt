/*
 * Holds serial and product details decoded with kotlinx.serialization, each bound to a
 * master_-prefixed key.
 */
package com.syrerex.companion.rest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All six fields are required Strings, so a missing key makes decoding fail.
 */
@Serializable
data class SerialDetails(
    @SerialName("master_BaseModel") val baseModel: String,
    @SerialName("master_Model") val masterModel: String,
    @SerialName("master_Id") val masterId: String,
    @SerialName("master_BuildDate") val buildDate: String,
    @SerialName("master_ProductName") val productName: String,
    @SerialName("master_ProductSerialNumber") val serialNumber: String,
)
