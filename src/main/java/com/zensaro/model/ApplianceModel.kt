/*
 * Lists appliance models, each with a platform, a device model, a default probe count and a remote
 * cavity temperature flag that defaults to false.
 */
package com.zensaro.model

enum class ApplianceModel(
    val platform: String,
    val deviceModel: String,
    val defaultProbeCount: Int,
    val allowRemoteSetCavityTemp: Boolean = false,
) {
    DRAGON("dragon", "dragon", 0),
    MEERKAT("meerkat", "meerkat", 0),
    PENGUIN("penguin", "penguin", 0),
    /**
     * UNKNOWN shares SABER's platform and probe count but has an empty device model.
     */
    UNKNOWN("saber", "", 4),
    SABER("saber", "saber", 4),
    FALCON("falcon", "smokefire", 4),
    PULSE_1000("pulse", "pulse1000", 2),
    PULSE_2000("pulse", "pulse2000", 4),
    SPIRIT("gas-grills", "spirit", 2, true),
    GENESIS("gas-grills", "genesis", 2, true),
    MARTINI("gas-grills", "apollo_smartvalve", 4, true),
    GIMLET("journey", "journey", 2, true),

    /**
     * Handle digital keychain separate from main Genesis model.
     */
    DIGITAL_KEYCHAIN_IRON_MAN_GENESIS("gas-grills", "genesis", 2, true),
    /**
     * This has the same values as SPIRIT, so only the enum constant tells the two apart.
     */
    DIGITAL_KEYCHAIN_MARVEL_SPIRIT("gas-grills", "spirit", 2, true),
}
