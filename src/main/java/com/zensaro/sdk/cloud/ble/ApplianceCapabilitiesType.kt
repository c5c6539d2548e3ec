/*
 * Maps the probe-count capability kind to its integer code.
 */
package com.zensaro.sdk.cloud.ble

internal enum class ApplianceCapabilitiesType(val value: Int) {
    PROBE_COUNT(0x01);
}
