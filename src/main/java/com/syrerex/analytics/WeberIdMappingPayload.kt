/*
 * Serializable analytics payload named "weber_account_mapping" that carries an optional weber_id
 * and the set of paired appliances. Its equals, hashCode and toString are written by hand over
 * just these two fields.
 */
package com.syrerex.analytics

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName

@OptIn(ExperimentalSerializationApi::class)
@kotlinx.serialization.Serializable
 class WeberIdMappingPayload(
    // only written when a value is set
    @SerialName("weber_id") @EncodeDefault(EncodeDefault.Mode.NEVER) val weberId: String? = null,
    @SerialName("paired_appliances") val pairedAppliances: Set<PairedApplianceAnalytics>,
    ) :
     AnalyticsPayload("weber_account_mapping") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeberIdMappingPayload) return false

        if (weberId != other.weberId) return false
        if (pairedAppliances != other.pairedAppliances) return false

        return true
    }

    override fun hashCode(): Int {
        // A null weberId hashes to 0 through Kotlin's nullable hashCode, so payloads without an id
        // still hash in step with equals.
        var result = weberId.hashCode()
        result = 31 * result + pairedAppliances.hashCode()
        return result
    }

    override fun toString(): String {
        return "WeberIdMappingPayload(weberId=$weberId, pairedAppliances=$pairedAppliances)"
    }
}
