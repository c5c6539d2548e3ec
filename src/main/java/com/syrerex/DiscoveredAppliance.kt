/*
 * Immutable value describing one discovered appliance; only skuId may be absent.
 */
package com.syrerex

import com.syrerex.model.ApplianceModel

data class DiscoveredAppliance(
    val address: String,
    val isConnectable: Boolean,
    val name: String,
    val rssi: Int,
    val model: ApplianceModel,
    val skuId: String?,
)
