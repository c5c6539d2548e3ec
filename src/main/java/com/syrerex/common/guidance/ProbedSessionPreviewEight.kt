/*
 * Previews the probed-session appliance card for a sample session created with a session count of
 * eight, with default probe info, Fahrenheit and empty callbacks.
 */
package com.syrerex.common.guidance

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.syrerex.common.recipe.sampleSession
import com.syrerex.model.TemperatureUnit
import java.time.Clock

@Preview
@Composable
private fun ProbedSessionPreviewEight() {
    MartiniPreviewSurface {
        val clock = Clock.systemUTC()
        // This count is the only thing that sets this preview apart from the default one.
        val session = sampleSession(sessionCount = 8)

        ProbedSessionApplianceCard(
            clock = clock,
            session = session,
            info = sampleProbeInfo(),
            unit = TemperatureUnit.FAHRENHEIT,
            card = MartiniPreviewCard,
            onPrimaryAction = {},
            onSecondaryAction = {},
            onSessionIgnored = {},
        )
    }
}
