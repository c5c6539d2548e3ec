/*
 * Chooses which parsing paths the appliance scan applies to each device.
 */
package com.syrerex.common.pairing

enum class ScanForAppliancesUsageType {
    APPLIANCE,
    COMPANION
}
