/*
 * Previews the probed-session appliance card for a sample session named Beef with beef-specific
 * probe info, in Fahrenheit, with every action callback left empty so nothing happens on tap.
 */
package com.syrerex.common.guidance

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.syrerex.common.recipe.sampleSession
import com.syrerex.model.TemperatureUnit
import java.time.Clock

@Preview
@Composable
private fun ProbedSessionPreviewBeef() {
    MartiniPreviewSurface {
        // The system UTC clock ticks in real time, so whatever the card reads from it changes
        // between renders.
        val clock = Clock.systemUTC()

        ProbedSessionApplianceCard(
            clock = clock,
            session = sampleSession(recipeName = "Beef"),
            info = sampleProbeInfoBeef(),
            unit = TemperatureUnit.FAHRENHEIT,
            card = MartiniPreviewCard,
            onPrimaryAction = {},
            onSecondaryAction = {},
            onSessionIgnored = {},
        )
    }
}
