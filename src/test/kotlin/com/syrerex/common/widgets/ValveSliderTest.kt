/*
 * Renders CustomValveSettings for two MAIN valves and one SEAR valve, drives the sliders with
 * touch input, and records each (index, value) pair the callback reports. Sliders are found by
 * content description. The slider described "2" reports index 1 and "1" reports index 0, so the
 * descriptions are the MAIN valves' positions plus one.
 */
package com.syrerex.common.widgets

import android.app.Application
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.unit.dp
import com.syrerex.model.ValveData
import com.syrerex.model.ValveType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The manual-mode sliders: one per main valve, each reporting its index and a whole intensity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ValveSliderTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun slidersReportTheValveIndexAndWholeIntensitiesFromZeroToTen() {
        val changes = mutableListOf<Pair<Int, Int>>()
        val valves = listOf(
            ValveData(0, 3, false, ValveType.MAIN),
            ValveData(1, 6, false, ValveType.MAIN),
            ValveData(2, 0, false, ValveType.SEAR),
        )
        compose.setContent {
            CustomValveSettings(valves, ValveSliderParams.standard, Modifier.height(408.dp)) { index, value ->
                changes += index to value
            }
        }

        // No slider is described "3", so the SEAR valve gets no slider.
        compose.onAllNodesWithContentDescription("3").assertCountEquals(0)
        // A swipe from just inside the bottom edge to the top edge ends at the top of the track,
        // which reports 10 for index 1.
        compose.onNodeWithContentDescription("2").performTouchInput { swipeUp(startY = bottom - 1f, endY = top) }
        assertEquals(1 to 10, changes.last())
        // A click at the centre reports 5 and one at the bottom edge reports 0. Intensity
        // therefore runs from 0 to 10 over the slider's height as whole numbers.
        compose.onNodeWithContentDescription("2").performTouchInput { click(center) }
        assertEquals(1 to 5, changes.last())
        compose.onNodeWithContentDescription("1").performTouchInput { click(bottomCenter) }
        assertEquals(0 to 0, changes.last())
    }
}
