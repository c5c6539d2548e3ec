/*
 * Converts paired appliances and probe slots into the same DisplayableLinkableDevice type and
 * attaches the caller's LinkingResult to each.
 */
package com.syrerex.companion.app.ui.appliances.probes

import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.linking.LinkingResult
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.DisplayableProbeSlot
import com.syrerex.model.PortableProbeTarget

/**
 * The SKU and image fields are null when info is null.
 */
fun DisplayablePairedAppliance.fromPairedAppliance(linkingResult: LinkingResult) = DisplayableLinkableDevice(
    id = pairing.id,
    bestDisplayName = bestDisplayName,
    overallConnectivity = overallConnectivity,
    serialNumber = pairing.data.serialNumber,
    productSKU = info?.productSKU,
    smallImageUrl = info?.smallImageUrl,
    linkingResult = linkingResult
)

/**
 * Expects target to be a PortableProbeTarget, because the unchecked as cast throws
 * ClassCastException for any other type. Connectivity is always OFFLINE, and SKU and image stay
 * null when applianceInfo is null.
 */
fun DisplayableProbeSlot.fromProbeSlot(linkingResult: LinkingResult) = DisplayableLinkableDevice(
    id = "",
    bestDisplayName = bestDisplayName,
    overallConnectivity = ApplianceConnectivity.OFFLINE,
    serialNumber = (target as PortableProbeTarget).serialNumber,
    productSKU = applianceInfo?.productSKU,
    smallImageUrl = applianceInfo?.smallImageUrl,
    linkingResult = linkingResult
)
