package com.syrerex.companion.app.ui.appliances.probes

import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.linking.LinkingResult
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.DisplayableProbeSlot
import com.syrerex.model.PortableProbeTarget

/**
 * Both image fields are null when info is null.
 */
fun DisplayablePairedAppliance.fromPairedAppliance(linkingResult: LinkingResult) = DisplayableLinkableDevice(
    deviceId = pairing.id,
    displayName = bestDisplayName,
    connectionStatus = overallConnectivity,
    serialNumber = pairing.serialNumber,
    imageUrl = info?.productSKU,
    imageSKU = info?.smallImageUrl,
    linkingResult = linkingResult
)

/**
 * The target must be a PortableProbeTarget or the cast throws ClassCastException. Probe slots
 * always report OFFLINE.
 */
fun DisplayableProbeSlot.fromProbeSlot(linkingResult: LinkingResult) = DisplayableLinkableDevice(
    deviceId = "",
    displayName = bestDisplayName,
    connectionStatus = ApplianceConnectivity.OFFLINE,
    serialNumber = (target as PortableProbeTarget).serialNumber,
    imageUrl = applianceInfo?.productSKU,
    imageSKU = applianceInfo?.smallImageUrl,
    linkingResult = linkingResult
)
