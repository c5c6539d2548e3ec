/*
 * Discovery implementation with no behavior yet; it only keeps the Bluetooth pairing controller it
 * receives.
 */
package com.syrerex.sdk.cloud.discovery

import com.syrerex.sdk.cloud.BtlePairingController

class ApplianceDiscoveryImpl(
    private val btlePairingController: BtlePairingController,
) : ApplianceDiscovery {
}
