/*
 * Immutable record of one discovered appliance; modelName defaults to null, but skuId has no
 * default and must be passed explicitly.
 */
package com.zensaro

import com.zensaro.model.ApplianceModel

data class DiscoveredAppliance(
    val address: String,
    val name: String,
    val rssi: Int,
    val model: ApplianceModel,
    val modelName: String? = null,
    val skuId: String?
)
