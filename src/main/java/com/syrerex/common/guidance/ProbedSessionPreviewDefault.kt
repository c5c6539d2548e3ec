/*
 * Stacks two probed-session appliance cards on one preview surface so their probe info can be
 * compared. Both use the default sample session, Fahrenheit and empty callbacks. The first shows
 * plain sample probe info, and the second shows probe info that carries a time.
 */
package com.syrerex.common.guidance

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.syrerex.common.recipe.sampleSession
import com.syrerex.model.TemperatureUnit
import java.time.Clock

@Preview
@Composable
private fun ProbedSessionPreviewDefault() {
    MartiniPreviewSurface {
        val clock = Clock.systemUTC()
        val session = sampleSession()
        val info = sampleProbeInfo()

        // The local clock, session and info are used only by this first card.
        ProbedSessionApplianceCard(
            clock = clock,
            session = session,
            info = info,
            unit = TemperatureUnit.FAHRENHEIT,
            card = MartiniPreviewCard,
            onPrimaryAction = {},
            onSecondaryAction = {},
            onSessionIgnored = {},
        )

        // Only the probe info differs from the card above; the clock and session are built again
        // here instead of reusing the locals.
        ProbedSessionApplianceCard(
            clock = Clock.systemUTC(),
            session = sampleSession(),
            info = sampleProbeInfoWithTime(),
            unit = TemperatureUnit.FAHRENHEIT,
            card = MartiniPreviewCard,
            onPrimaryAction = {},
            onSecondaryAction = {},
            onSessionIgnored = {},
        )
    }
}
