/*
 * Declares an oven pairing as an identifier together with its underlying appliance pairing record.
 */
package com.zensaro.pairing.oven

import com.syrerex.AppliancePairing

interface OvenPairing {
    val id: String
    val appliancePairing: AppliancePairing

}
