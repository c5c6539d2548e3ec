/*
 * Immutable value of an appliance's address, name, rssi and model, compared field by field.
 */
package com.zensaro.sdk.cloud

import com.zensaro.sdk.cloud.models.ApplianceModel

data class DiscoveredAppliance(val address: String,
                               val name: String,
                               val rssi: Int,
                               val model: ApplianceModel)
