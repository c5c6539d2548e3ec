/*
 * Stacks two probed-session appliance cards for a sample session with a session count of seven, so
 * that count can be seen with both kinds of probe info. The first uses plain sample probe info and
 * the second uses probe info with a time. Both use Fahrenheit and empty callbacks.
 */
package com.syrerex.common.guidance

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.syrerex.common.recipe.sampleSession
import com.syrerex.model.TemperatureUnit
import java.time.Clock

@Preview
@Composable
private fun ProbedSessionPreviewSeven() {
    MartiniPreviewSurface {
        val clock = Clock.systemUTC()
        // Seven sessions, compared with the eight used in the preview of that name.
        val session = sampleSession(sessionCount = 7)
        val info = sampleProbeInfo()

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

        // This card builds its own clock and seven-session sample instead of reusing the locals
        // above, so it does not depend on them.
        ProbedSessionApplianceCard(
            clock = Clock.systemUTC(),
            session = sampleSession(sessionCount = 7),
            info = sampleProbeInfoWithTime(),
            unit = TemperatureUnit.FAHRENHEIT,
            card = MartiniPreviewCard,
            onPrimaryAction = {},
            onSecondaryAction = {},
            onSessionIgnored = {},
        )
    }
}
