/*
 * One discovered appliance and its signal strength; info is null when the repository has no entry
 * for it.
 */
package com.zensaro.companion.pairing.ble.scanning

import com.syrerex.appliance.ApplianceModel
import com.syrerex.recipe.data.ApplianceInfo

data class ScannedAppliance(
    val bleAddress: String,
    val model: ApplianceModel,
    val name: String,
    val rssi: Int,
    val sku: String?,
    val info: ApplianceInfo?,
)
