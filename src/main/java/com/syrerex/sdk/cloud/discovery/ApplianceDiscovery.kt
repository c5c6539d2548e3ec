/*
 * Marker interface with no members, implemented by the appliance discovery class.
 */
package com.syrerex.sdk.cloud.discovery

interface ApplianceDiscovery
