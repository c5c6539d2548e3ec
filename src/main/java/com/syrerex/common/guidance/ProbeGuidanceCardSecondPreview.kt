package com.syrerex.common.guidance

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.syrerex.common.theme.CompanionPreviewSurface
import com.syrerex.model.TemperatureUnit
import java.time.Clock
import java.util.UUID

@Preview
@Composable
private fun ProbeGuidanceCardSecondPreview() {
    CompanionPreviewSurface {
        // isDoneCooking is true with mockPlainProbeInfo(), the reverse of the session preview's
        // false; the uid is random per composition and both callbacks do nothing.
        ProbeGuidanceCard(
            card = previewCardFirst,
            clock = Clock.systemUTC(),
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            data = ProbeGuidanceCardData(
                applianceId = UUID.randomUUID().toString(),
                applianceInfo = null,
                probeTargetInfo = mockPlainProbeInfo(),
                isPortableDevice = false,
            ),
            chart = emptyList(),
            isDoneCooking = true,
            onMenuSelected = {},
            onProbeSelected = {},
        )
    }
}
