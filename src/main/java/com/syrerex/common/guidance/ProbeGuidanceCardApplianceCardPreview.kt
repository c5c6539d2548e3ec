package com.syrerex.common.guidance

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.syrerex.common.theme.CompanionPreviewSurface
import com.syrerex.common.widgets.createMockApplianceInfo
import com.syrerex.model.TemperatureUnit
import java.util.UUID

@Preview
@Composable
private fun ProbeGuidanceCardApplianceCardPreview() {
    CompanionPreviewSurface {
        // Unlike the ProbeGuidanceCard previews, applianceInfo is non-null here and the device is
        // portable; no clock is passed to this card.
        val appliance = createMockApplianceInfo()
        PortableDeviceProbeGuidanceCard(
            card = previewCardFirst,
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            data = ProbeGuidanceCardData(
                applianceId = UUID.randomUUID().toString(),
                applianceInfo = appliance,
                probeTargetInfo = mockAmbientProbeInfo(),
                isPortableDevice = true,
            ),
            onMenuSelected = {}
        )
    }
}
