package com.syrerex.sdk.cloud.probes

import com.syrerex.DisplayTemperature
import com.syrerex.appliance.ApplianceModel
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit

/**
 * Temperatures at or above which a portable probe's over-temperature notifications fire. With
 * lowThresholds on (the portable thresholds feature switch), both limits drop so that the
 * notifications can be brought about at kitchen temperatures. Wasp reports its case temperature as
 * the ambient reading, so its ambient limit is lower than Batwoman's.
 */
internal class PortablesTemperatureThresholds(
    applianceModel: ApplianceModel,
    lowThresholds: Boolean,
) {
    val foodProbeThreshold: Temperature =
        (if (lowThresholds) DisplayTemperature.Value.F_100 else DisplayTemperature.Value.F_212)
            .toTemperature(TemperatureUnit.FAHRENHEIT)

    val ambientThreshold: Temperature =
        when {
            lowThresholds -> DisplayTemperature.Value.F_140
            applianceModel == ApplianceModel.Portable.Wasp -> DisplayTemperature.Value.F_550
            else -> DisplayTemperature.Value.F_650
        }.toTemperature(TemperatureUnit.FAHRENHEIT)
}
