package com.zensaro.sdk.cloud.ota

import com.zensaro.OtaStatus

/**
 * OTA capabilities of an appliance.
 */
interface ApplianceOtaCapabilities {
    /**
     * Get the current OTA status.
     *
     * @return the OTA status.
     */
    fun getOtaStatus(): OtaStatus

    /**
     * Start the OTA job.
     */
    suspend fun startOta(): Result<Boolean>

    /**
     * Cancel the OTA job.
     */
    suspend fun cancelOta(): Result<Boolean>
}
