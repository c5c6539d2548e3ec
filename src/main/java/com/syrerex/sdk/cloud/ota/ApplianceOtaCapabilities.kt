package com.syrerex.sdk.cloud.ota

import com.syrerex.OtaStatus

/**
 * Fetch calls suspend and report failure through Result; the status read is synchronous.
 */
internal interface ApplianceOtaCapabilities {
    suspend fun fetchVersioning(): Result<CompanionOtaController.Event.Versioning>
    suspend fun fetchAvailableUpdates(): Result<CompanionOtaController.Event.Status>
    fun getOtaStatus(): OtaStatus
}
