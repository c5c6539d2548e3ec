/*
 * Feeds GuidanceCardsUseCase a mixed list of probe targets and checks which ones yield cards, and
 * in what order. probe() wraps a target in a ProbeTargetInfo with a chosen program and current
 * reading. cardIds runs the use case for the id "grill" with both trailing flags true and keeps
 * only the ids. The two cards come out in the order their targets were given, not sorted by slot.
 */
package com.syrerex.common.guidance

import android.app.Application
import com.syrerex.companion.appliance.ProbeSupportedTemperature
import com.syrerex.model.CookTargetInfo
import com.syrerex.model.DisplayableProbeSlot
import com.syrerex.model.ProbeTarget
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.ProgramInfo
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.WiredProbeTarget
import java.time.Clock
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Which probes get a guidance card, by cook state, in the order of the appliance's targets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProbeGuidanceCardsTest {

    /**
     * The slot number is the target's slotIndex plus one. current defaults to 120°F, so a probe
     * has a reading unless a case passes null. Both isProbeUnplugged and isDoneCooking are false
     * for every case.
     */
    private fun probe(target: ProbeTarget, program: ProgramInfo?, current: Temperature? = Temperature.fromFahrenheit(120)) =
        ProbeTargetInfo(
            DisplayableProbeSlot("probe", target, target.slotIndex + 1, null),
            program, current, null, null, null, null, null, isProbeUnplugged = false, isDoneCooking = false,
        )

    /**
     * Builds a new use case for each call with the system clock; the other arguments are held
     * fixed across cases.
     */
    private fun cardIds(targets: List<CookTargetInfo>): List<String> =
        GuidanceCardsUseCase_Factory.newInstance(RuntimeEnvironment.getApplication().resources, Clock.systemUTC())(
            "grill", null, targets, ProbeSupportedTemperature(100, 500, 225, 200, 250),
            TemperatureUnit.FAHRENHEIT, true, true,
        ).map { it.id }

    @Test
    fun temperatureOnlyWiredProbesAndPrimitiveProgramsGetCardsInTargetOrder() {
        assertEquals(
            listOf("grill-probe-2", "grill-probe-1"),
            cardIds(
                listOf(
                    probe(WiredProbeTarget.PROBE_3, null), // temperature only: card
                    probe(WiredProbeTarget.PROBE_2, ProgramInfo("Brisket", false)), // full program: none
                    probe(WiredProbeTarget.PROBE_4, null, current = null), // no reading: none
                    probe(createPortableProbeTarget(0), null), // temperature only on a portable probe: none
                    probe(createPortableProbeTarget(1), ProgramInfo("Temp", true)), // primitive program: card
                ),
            ),
        )
    }
}
