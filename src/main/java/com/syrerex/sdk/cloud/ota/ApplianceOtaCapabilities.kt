package com.syrerex.sdk.cloud.ota

import com.syrerex.OtaStatus

/**
 * The support checks suspend; the status read is synchronous.
 */
internal interface ApplianceOtaCapabilities {
    suspend fun isBleOtaSupported(): Boolean
    suspend fun isWifiOtaSupported(): Boolean
    val otaStatus: OtaStatus
    val isProvisionalPairing: Boolean get() = false
}
