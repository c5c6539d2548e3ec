package com.syrerex.sdk.cloud.local

internal suspend fun runOtaDownload(controller: LocalApplianceController) {
    // Downloads started here always pass isFirmwareUpdated as false.
    controller.startOtaDownload(isFirmwareUpdated = false)
}
