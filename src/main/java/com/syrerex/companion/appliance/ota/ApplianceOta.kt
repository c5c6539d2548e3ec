package com.syrerex.companion.appliance.ota

import com.syrerex.OtaStatus
import com.syrerex.appliance.ApplianceModel

/**
 * State to represent an appliance OTA
 */
data class ApplianceOta(
    val id: String,
    val serial: String?,
    val model: ApplianceModel,
    val displayName: String,
    val status: OtaStatus,
    val after: AfterOtaComplete,
)
