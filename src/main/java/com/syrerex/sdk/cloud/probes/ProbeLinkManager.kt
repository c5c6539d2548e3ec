package com.syrerex.sdk.cloud.probes

import com.syrerex.model.PortableProbeTarget
import com.syrerex.sdk.cloud.ble.IncomingLinkedProbesResponseMessage

/**
 * Copies slot index, serial and SKU one to one.
 */
internal fun IncomingLinkedProbesResponseMessage.LinkedProbe.toPortableProbeTarget() = PortableProbeTarget(
    slotIndex = slotIndex,
    serialNumber = serialNumber,
    sku = sku,
)
