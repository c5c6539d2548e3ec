/*
 * Picks the OTA event out of an (event, device) pair and discards the device.
 */
package com.syrerex.connect.repository

import com.syrerex.connect.models.device.OtaEvent
import com.syrerex.connect.models.device.Device

class OtaEventSelector: (Pair<OtaEvent, Device>) -> OtaEvent? {
    override fun invoke(state: Pair<OtaEvent, Device>): OtaEvent? {
        return state.first
    }
}
