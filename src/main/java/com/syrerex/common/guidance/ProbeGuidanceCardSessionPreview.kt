package com.syrerex.common.guidance

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.syrerex.model.TemperatureUnit
import java.time.Clock
import java.util.UUID

@Preview
@Composable
private fun ProbeGuidanceCardSessionPreview() {
    CompanionPreviewSurface {
        // UUID.randomUUID() yields a new uid each time this composes, so nothing here may depend
        // on its value; applianceInfo is null and cookingState false.
        ProbeGuidanceCard(
            cardContent = previewCardFirst,
            clock = Clock.systemUTC(),
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            probeGuidanceCardData = ProbeGuidanceCardData(
                uid = UUID.randomUUID().toString(),
                applianceInfo = null,
                probeInfo = mockProbeInfo(),
                cookingState = false,
            ),
            sessionInfoList = mockSessionInfoList(),
            probeSelected = false,
            dismissAmbientProbe = {},
            removeProbeTarget = {},
        )
    }
}
