/*
 * Passes an OTA status to each callback registered on the controller.
 */
package com.syrerex.sdk.cloud.local

import com.syrerex.OtaStatus

internal fun notifyOtaStatus(
    controller: LocalApplianceController,
    otaStatus: OtaStatus
) {
    controller.callbacks.forEach { it.onOtaStatus(otaStatus) }
}
