/*
 * Holds one appliance's required-update outcome, with its name and update type.
 */
package com.zensaro.companion.appliance.ota

import com.zensaro.OtaStatus

data class RequiredOtaResult(
    val applianceId: String,
    val displayName: String,
    val status: RequiredOtaStatus,
    val type: OtaStatus.Type,
)
