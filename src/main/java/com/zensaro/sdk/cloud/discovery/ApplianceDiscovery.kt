/*
 * Declares an empty type with no members, which ApplianceDiscoveryImpl implements.
 */
package com.zensaro.sdk.cloud.discovery

public interface ApplianceDiscovery {
}
