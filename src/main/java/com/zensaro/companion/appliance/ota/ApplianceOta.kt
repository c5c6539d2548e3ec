/*
 * Snapshot of one appliance's OTA: identity, display name, current status and the step after
 * completion.
 */
package com.zensaro.companion.appliance.ota

import com.zensaro.OtaStatus
import com.zensaro.appliance.ApplianceModel

data class ApplianceOta(
    val id: String,
    private val serial: String?,
    private val model: ApplianceModel,
    val displayName: String,
    val status: OtaStatus,
    val after: AfterOtaComplete
)
