/*
 * Holds one appliance's required update outcome, display name and update type.
 */
package com.syrerex.companion.appliance.ota

import com.syrerex.OtaStatus

data class RequiredOtaResult(
    val applianceId: String,
    val displayName: String,
    val status: RequiredOtaStatus,
    val type: OtaStatus.Type,
)
