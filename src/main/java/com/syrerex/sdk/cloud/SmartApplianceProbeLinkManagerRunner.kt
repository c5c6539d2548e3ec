/*
 * Sends an outgoing BLE message through the appliance's sendMessageForDelivery and returns
 * whatever that yields.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ble.OutgoingBleMessage

internal suspend fun runWithMessage(appliance: SmartAppliance, message: OutgoingBleMessage) =
    appliance.sendMessageForDelivery(message)
