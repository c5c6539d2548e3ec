/*
 * Shows ProbeGuidanceCard in the tooling preview on the Companion surface for a portable device,
 * with no appliance info, an empty chart and cooking not done.
 */
package com.syrerex.common.guidance

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.syrerex.common.theme.CompanionPreviewSurface
import com.syrerex.model.TemperatureUnit
import java.time.Clock
import java.util.UUID

@Preview
@Composable
private fun ProbeGuidanceCardPortablePreview() {
    CompanionPreviewSurface {
        // The applianceId is a new random UUID on each composition, so nothing may depend on its
        // value. Both callbacks do nothing.
        ProbeGuidanceCard(
            card = previewCardFirst,
            clock = Clock.systemUTC(),
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            data = ProbeGuidanceCardData(
                applianceId = UUID.randomUUID().toString(),
                applianceInfo = null,
                probeTargetInfo = mockPortableProbeInfo(),
                isPortableDevice = true,
            ),
            chart = emptyList(),
            isDoneCooking = false,
            onMenuSelected = {},
            onProbeSelected = {},
        )
    }
}
