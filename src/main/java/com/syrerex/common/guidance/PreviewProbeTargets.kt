package com.syrerex.common.guidance

import com.syrerex.model.PortableProbeTarget

/**
 * A wireless probe for previews in slot [slotIndex], with a made-up serial number derived from the
 * slot so each preview probe is distinct.
 */
fun createPortableProbeTarget(slotIndex: Int): PortableProbeTarget =
    PortableProbeTarget(
        slotIndex = slotIndex,
        serialNumber = "PREVIEW%04d".format(slotIndex),
        sku = "preview-probe",
    )
