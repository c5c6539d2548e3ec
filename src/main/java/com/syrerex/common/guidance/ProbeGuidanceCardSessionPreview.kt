package com.syrerex.common.guidance

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.syrerex.common.theme.CompanionPreviewSurface
import com.syrerex.model.TemperatureUnit
import java.time.Clock
import java.util.UUID

@Preview
@Composable
private fun ProbeGuidanceCardSessionPreview() {
    CompanionPreviewSurface {
        // UUID.randomUUID() yields a new uid each time this composes, so nothing here may depend
        // on its value; applianceInfo is null and isDoneCooking false.
        ProbeGuidanceCard(
            card = previewCardFirst,
            clock = Clock.systemUTC(),
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            data = ProbeGuidanceCardData(
                applianceId = UUID.randomUUID().toString(),
                applianceInfo = null,
                probeTargetInfo = mockProbeInfo(),
                isPortableDevice = false,
            ),
            chart = emptyList(),
            isDoneCooking = false,
            onMenuSelected = {},
            onProbeSelected = {},
        )
    }
}
