/*
 * Each appliance model has a platform string, a default probe count and a flag for remote cavity
 * temperature setting, which is false unless given.
 */
package com.zensaro.sdk.cloud.models

enum class ApplianceModel(
    internal val platform: String,
    internal val defaultProbeCount: Int,
    internal val allowRemoteSetCavityTemp: Boolean = false
) {
    DRAGON("dragon", 0),
    MEERKAT("meerkat", 0),
    UNKNOWN("saber", 4),
    SABER("saber", 4),
    FALCON("falcon", 4),
    PULSE_1000("pulse", 2),
    PULSE_2000("pulse", 4),
    SPIRIT("gas-grills", 2, allowRemoteSetCavityTemp = true),
    GENESIS("gas-grills", 2, allowRemoteSetCavityTemp = true),
}
