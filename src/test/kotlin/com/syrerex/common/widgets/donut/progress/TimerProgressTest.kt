/*
 * Checks that TimerProgress exposes the remaining time divided by the duration as current, and
 * that it reads full before any remaining time is set. 15_000 of 60_000 gives 0.25. A negative
 * remaining time leaves the value unchanged. A remaining time above the duration reads as 1, so
 * the share is capped there.
 */
package com.syrerex.common.widgets.donut.progress

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The recipe timer donut's ring: the share of the duration still to run, full until a time arrives. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimerProgressTest {

    @Test
    fun ringShowsTheRemainingShareOfTheDuration() {
        val progress = TimerProgress(ApplicationProvider.getApplicationContext())
        progress.setDuration(60_000)
        assertEquals(1f, progress.current.value)
        progress.setRemainingTime(15_000)
        assertEquals(0.25f, progress.current.value)
        progress.setRemainingTime(-1)
        assertEquals(0.25f, progress.current.value)
        progress.setRemainingTime(90_000)
        assertEquals(1f, progress.current.value)
    }
}
