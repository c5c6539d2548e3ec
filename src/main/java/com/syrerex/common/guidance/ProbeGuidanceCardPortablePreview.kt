package com.syrerex.common.guidance

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.syrerex.model.TemperatureUnit
import java.time.Clock
import java.util.UUID

@Preview
@Composable
private fun ProbeGuidanceCardPortablePreview() {
    CompanionPreviewSurface {
        // Same inputs as the session preview except probeInfo comes from mockPortableProbeInfo();
        // the uid is random on every composition and both callbacks are no-ops.
        ProbeGuidanceCard(
            cardContent = previewCardFirst,
            clock = Clock.systemUTC(),
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            probeGuidanceCardData = ProbeGuidanceCardData(
                uid = UUID.randomUUID().toString(),
                applianceInfo = null,
                probeInfo = mockPortableProbeInfo(),
                cookingState = false,
            ),
            sessionInfoList = mockSessionInfoList(),
            probeSelected = false,
            dismissAmbientProbe = {},
            removeProbeTarget = {},
        )
    }
}
