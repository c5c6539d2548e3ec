package com.syrerex.common.guidance

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.syrerex.model.TemperatureUnit
import java.time.Clock
import java.util.UUID

@Preview
@Composable
private fun ProbeGuidanceCardSecondPreview() {
    CompanionPreviewSurface {
        // cookingState is true with mockPlainProbeInfo(), the reverse of the session preview's
        // false; the uid is random per composition and both callbacks do nothing.
        ProbeGuidanceCard(
            cardContent = previewCardFirst,
            clock = Clock.systemUTC(),
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            probeGuidanceCardData = ProbeGuidanceCardData(
                uid = UUID.randomUUID().toString(),
                applianceInfo = null,
                probeInfo = mockPlainProbeInfo(),
                cookingState = true,
            ),
            sessionInfoList = mockSessionInfoList(),
            probeSelected = false,
            dismissAmbientProbe = {},
            removeProbeTarget = {},
        )
    }
}
