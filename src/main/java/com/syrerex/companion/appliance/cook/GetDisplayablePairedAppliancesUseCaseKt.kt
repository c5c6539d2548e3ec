package com.syrerex.companion.appliance.cook

import com.syrerex.model.ApplianceConnectivity
import com.syrerex.util.isBluetoothProbe

/**
 * A null appliance counts as not connected.
 */
fun DisplayablePairedAppliance?.isConnected(): Boolean =
    this?.overallConnectivity == ApplianceConnectivity.CONNECTED

fun DisplayablePairedAppliance?.hasApplianceCapabilities(): Boolean = this?.applianceCapabilities.isBluetoothProbe
