package com.syrerex.common.guidance

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.syrerex.common.widgets.createMockApplianceInfo
import com.syrerex.model.TemperatureUnit
import java.util.UUID

@Preview
@Composable
private fun ProbeGuidanceCardApplianceCardPreview() {
    CompanionPreviewSurface {
        // Unlike the ProbeGuidanceCard previews, applianceInfo is non-null here and cookingState
        // is true; no clock is passed to this card.
        val appliance = createMockApplianceInfo()
        PortableDeviceProbeGuidanceCard(
            cardContent = previewCardFirst,
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            probeGuidanceCardData = ProbeGuidanceCardData(
                uid = UUID.randomUUID().toString(),
                applianceInfo = appliance,
                probeInfo = mockAmbientProbeInfo(),
                cookingState = true,
            ),
            dismissAmbientProbe = {}
        )
    }
}
