/*
 * Calls GuidanceCardsUseCase with one timer target and checks which card ids come back as time
 * passes and as eligibility changes. cardIds builds a new use case for each call, with a Clock
 * fixed at the given instant. Each call therefore sees the timer at a chosen point after started.
 */
package com.syrerex.common.guidance

import android.app.Application
import com.syrerex.companion.appliance.ProbeSupportedTemperature
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.TimerTarget
import com.syrerex.model.TimerTargetInfo
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The guidance cards the grill screen shows for an appliance's cook targets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuidanceCardsUseCaseTest {

    /**
     * The timer's start instant; the tests pass now as offsets from it.
     */
    private val started = Instant.parse("2026-01-01T12:00:00Z")

    /**
     * The last argument is the eligibility flag that the third case turns off. Only card ids are
     * compared, not the rest of each card.
     */
    private fun cardIds(now: Instant, eligible: Boolean = true): List<String> =
        GuidanceCardsUseCase_Factory.newInstance(
            RuntimeEnvironment.getApplication().resources,
            Clock.fixed(now, ZoneOffset.UTC),
        )(
            "oven",
            null,
            listOf(TimerTargetInfo(TimerTarget.TIMER_2, 240_000, Duration.ofMinutes(5), started)),
            ProbeSupportedTemperature(100, 500, 225, 200, 250),
            TemperatureUnit.FAHRENHEIT,
            true,
            eligible,
        ).map { it.id }

    @Test
    fun aTimerHasACardWhileItRunsOnAnEligibleApplianceOnly() {
        // At 60 seconds, inside the five-minute Duration, the timer has a card. At 300 seconds the
        // Duration is used up and no card is left.
        assertEquals(listOf("oven-timer-1"), cardIds(started.plusSeconds(60)))
        assertEquals(emptyList<String>(), cardIds(started.plusSeconds(300)))
        assertEquals(emptyList<String>(), cardIds(started.plusSeconds(60), eligible = false))
    }
}
