package com.zensaro.sdk.cloud

import com.zensaro.appliance.ApplianceStatusDetails

/**
 * Notify status details to all listeners
 *
 * @param statusDetails appliance status data from BLE
 */
internal fun SaberController.notifyStatusDetails(statusDetails: ApplianceStatusDetails) =
    callbacks.forEach { callback ->
        callback.onStatusDetails(this, statusDetails, pairing.id)
    }
