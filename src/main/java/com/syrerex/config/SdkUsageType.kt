package com.syrerex.config

/**
 * Which program runs the SDK: the companion app on a phone, or the appliance itself (where it
 * talks to the appliance's own services instead of pairing with it).
 */
enum class SdkUsageType {
    COMPANION,
    APPLIANCE,
}
