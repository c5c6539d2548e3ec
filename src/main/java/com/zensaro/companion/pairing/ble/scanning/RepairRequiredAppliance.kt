/*
 * Holds a scanned appliance together with its request time; toScannedAppliance turns it into a
 * ScannedAppliance and drops that time.
 */
package com.zensaro.companion.pairing.ble.scanning

import com.zensaro.appliance.ApplianceModel
import com.zensaro.recipe.data.ApplianceInfo
import java.time.Instant

data class RepairRequiredAppliance(
    val requestTime: Instant,
    val bleAddress: String,
    val model: ApplianceModel,
    val name: String,
    val rssi: Int,
    val sku: String?,
    val info: ApplianceInfo?,
)
