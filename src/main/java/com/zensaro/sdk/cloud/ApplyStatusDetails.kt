package com.zensaro.sdk.cloud

import com.zensaro.appliance.ApplianceStatusDetails

/**
 * Update and save [SaberController.applianceDetails]
 * from the received status details
 *
 * @param statusDetails appliance info from BLE
 */
internal suspend fun SaberController.applyStatusDetails(
    statusDetails: ApplianceStatusDetails
) {
    // Fields not named in copy keep their cached values.
    var applianceDetails = loadCachedApplianceDetails()
    // A null tempUnit replaces any cached unit with null.
    applianceDetails = applianceDetails.copy(
        serialNumber = statusDetails.serialNumber,
        softwareVersion = statusDetails.softwareVersion,
        hardwareVersion = statusDetails.hardwareSerialNumber,
        displayName = statusDetails.displayName,
        tempUnit = statusDetails.tempUnit?.toModelUnit()
    )
    // Keeps the value saveDetails returns, not the local copy.
    this.applianceDetails = applianceDetailsRepository.saveDetails(applianceDetails)
}
