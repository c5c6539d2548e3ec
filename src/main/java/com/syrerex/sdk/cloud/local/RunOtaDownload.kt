package com.syrerex.sdk.cloud.local

internal suspend fun runOtaDownload(controller: LocalApplianceController) {
    // Downloads started here never apply themselves when finished.
    controller.startOtaDownload(autoApply = false)
}
