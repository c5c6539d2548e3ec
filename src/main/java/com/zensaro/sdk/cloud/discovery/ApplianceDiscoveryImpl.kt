/*
 * Implements the empty discovery interface and keeps the BtlePairingController passed in at
 * construction.
 */
package com.zensaro.sdk.cloud.discovery

import com.zensaro.sdk.cloud.BtlePairingController

public class ApplianceDiscoveryImpl constructor(
    private val btlePairingController: BtlePairingController
):ApplianceDiscovery
