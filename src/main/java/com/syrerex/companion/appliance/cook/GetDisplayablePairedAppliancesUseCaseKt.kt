package com.syrerex.companion.appliance.cook

import com.syrerex.model.ApplianceConnectivity
import com.syrerex.util.isBluetoothProbe
import com.syrerex.util.isGrill

/**
 * A null appliance counts as not connected.
 */
fun DisplayablePairedAppliance?.isConnected(): Boolean =
    this?.overallConnectivity == ApplianceConnectivity.CONNECTED

fun DisplayablePairedAppliance?.hasApplianceCapabilities(): Boolean = this?.applianceCapabilities.isBluetoothProbe

/**
 * Guidance follows the cook targets of grills and Bluetooth probes; an appliance whose capabilities
 * are not known yet, or of another device class, gets no guidance cards.
 */
fun DisplayablePairedAppliance.isGuidanceEligible(): Boolean =
    applianceCapabilities.isGrill || applianceCapabilities.isBluetoothProbe
