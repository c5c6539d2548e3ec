/*
 * Forwards each cook slot list of the device into the receiving collector until that flow ends.
 */
package com.syrerex.connect.repository

import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.FlowCollector

public suspend inline fun FlowCollector<List<*>>.observeCookSlotsFlatMap(
    device: Device
) {
    device.cookSlots
        .collect(this)
}
