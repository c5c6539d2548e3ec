package com.syrerex.common.guidance

import com.syrerex.model.ProbeTargetInfo

fun guidanceCardNeeded(info: ProbeTargetInfo, isPortableDevice: Boolean) =
    needsGuidanceCard(info, isPortableDevice)

/**
 * Temperature-only targets need a card except on portable devices; a null program counts as not
 * primitive.
 */
private fun needsGuidanceCard(
    probeTarget: ProbeTargetInfo,
    isPortableDevice: Boolean,
) = (probeTarget.isTemperatureOnly && !isPortableDevice) || probeTarget.program?.isPrimitive == true
