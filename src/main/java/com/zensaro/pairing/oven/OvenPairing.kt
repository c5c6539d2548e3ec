package com.zensaro.pairing.oven

import com.zensaro.AppliancePairing

/**
 * Pairing record for an oven, wrapping the underlying appliance pairing.
 */
interface OvenPairing {
    val id: String
    val appliancePairing: AppliancePairing

}
