/*
 * Shows ProbeApplianceCard in the tooling preview on the Martini surface, using the portable probe
 * mock, Fahrenheit units and previewCardSecond.
 */
package com.syrerex.common.guidance

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.syrerex.common.theme.MartiniPreviewSurface
import com.syrerex.model.TemperatureUnit
import java.time.Clock

@Preview
@Composable
private fun ProbeGuidanceCardMartiniPreview() {
    MartiniPreviewSurface {
        // The clock is the live UTC system clock, and the trailing lambda is empty.
        ProbeApplianceCard(
            clock = Clock.systemUTC(),
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            info = mockPortableProbeInfo(),
            card = previewCardSecond,
        ) {
        }
    }
}
