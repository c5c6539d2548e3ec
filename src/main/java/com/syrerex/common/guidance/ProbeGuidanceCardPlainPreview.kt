/*
 * Shows ProbeApplianceCard on the Martini surface with the ambient probe mock. The info argument
 * is its only difference from the Martini preview.
 */
package com.syrerex.common.guidance

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.syrerex.common.theme.MartiniPreviewSurface
import com.syrerex.model.TemperatureUnit
import java.time.Clock

@Preview
@Composable
private fun ProbeGuidanceCardPlainPreview() {
    MartiniPreviewSurface {
        // Clock.systemUTC() is the live clock, not a fixed instant.
        ProbeApplianceCard(
            clock = Clock.systemUTC(),
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            info = mockAmbientProbeInfo(),
            card = previewCardSecond,
        ) {
        }
    }
}
