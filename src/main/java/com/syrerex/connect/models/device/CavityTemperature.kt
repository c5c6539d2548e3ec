package com.syrerex.connect.models.device

import com.syrerex.connect.models.Temperature

/**
 * The temperature inside the grill and the one it was asked to reach.
 */
data class CavityTemperature(
    val currentCavityTemperature: Temperature,
    val targetCavityTemperature: Temperature,
)
