package com.syrerex.sdk.cloud.local

/** Handles OTA completion by resetting the stored last-OTA-check data. */
internal suspend fun otaComplete(controller: LocalApplianceController) {
    // Only the stored OTA metadata is reset; the OTA status flow is left unchanged here.
    controller.lastOtaCheckRepository.clearOtaUpdateMetaData()
}
