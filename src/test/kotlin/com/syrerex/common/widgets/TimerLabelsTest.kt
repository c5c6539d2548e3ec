package com.syrerex.common.widgets

import android.app.Application
import androidx.compose.material3.Text
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.unit.sp
import com.syrerex.common.widgets.slider.TimerSlider
import com.syrerex.common.widgets.slider.sliderValue
import com.syrerex.common.widgets.temperature.TemperatureWidgetV2
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The labels the timer and temperature widgets show. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimerLabelsTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun minuteCountsReadAsHoursAndMinutesFromAnHourOn() {
        assertEquals("1:30", 90.formatMinutes())
        assertEquals("2", 120.formatMinutes())
        assertEquals("45", 45.formatMinutes())
    }

    @Test
    fun durationRangesAndCountdownsUseTheUnitOfTheirStart() {
        val labels = mutableListOf<String>()
        compose.setContent {
            labels += minutes(90, 120)
            labels += minutes(30..90)
            labels += minutes(45, 45)
            labels += secondsToShortSemanticTime(3725)
            labels += secondsToShortSemanticTime(59)
            labels += countDownSeconds(10_999)
        }
        compose.waitForIdle()

        assertEquals(listOf("1:30-2 hr", "30-90 min", "45 min", "1 hr", "59 s", "0:10"), labels.take(6))
    }

    @Test
    fun temperaturesShowWholeDegreesWithTheUnitOrTheLabelWhenMissing() {
        compose.setContent {
            TemperatureWidgetV2(Temperature.fromFahrenheit(451.6), TemperatureUnit.FAHRENHEIT, 40.sp)
            TemperatureWidgetV2(Temperature.fromFahrenheit(451.6), TemperatureUnit.CELSIUS, 40.sp, showUnit = false)
            TemperatureWidgetV2(null, TemperatureUnit.CELSIUS, 40.sp, label = "--")
            Text("end")
        }

        compose.onNodeWithText("452").assertExists()
        compose.onNodeWithText("\u00b0F").assertExists()
        compose.onNodeWithText("233").assertExists()
        compose.onNodeWithText("\u00b0C").assertDoesNotExist()
        compose.onNodeWithText("--").assertExists()
    }

    @Test
    fun theTimerSliderHandsOnTheDurationItIsMovedTo() {
        compose.setContent { TimerSlider() }

        compose.onNodeWithContentDescription("5").performSemanticsAction(SemanticsActions.SetProgress) { it(90f) }
        compose.waitForIdle()

        assertEquals(90 * 60_000, sliderValue)
    }
}
