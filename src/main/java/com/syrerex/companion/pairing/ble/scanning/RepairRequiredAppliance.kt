/*
 * Value holder for one scanned appliance: its BLE address, model, name, signal strength and
 * optional SKU and info, plus a request time and an optional assembly SKU.
 */
package com.syrerex.companion.pairing.ble.scanning

import com.syrerex.appliance.ApplianceModel
import com.syrerex.recipe.data.ApplianceInfo
import java.time.Instant

data class RepairRequiredAppliance(
    val requestTime: Instant,
    val assemblySkuFromNux: String?,
    val bleAddress: String,
    val model: ApplianceModel,
    val name: String,
    val rssi: Int,
    val sku: String?,
    val info: ApplianceInfo?,
)
