/*
 * Builds sample Slider screens as composable lambdas. Each Surface lambda wraps a Column lambda,
 * and the Column lambda sets up one Slider with a fixed range, starting value, steps and visible
 * item count. Each Slider also gets a thumb lambda, which receives a Modifier and a value provider
 * and draws the number that provider returns. Because the thumbs call value() only while
 * composing, every recomposition shows whatever the Slider currently supplies.
 */
package com.syrerex.common.widgets.slider

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import com.syrerex.common.widgets.temperature.TemperatureWidgetV2
import com.syrerex.common.widgets.verticalPadding
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit

@Suppress("ktlint")
object SliderComposableSingletons {
    /**
     * Plain thumb that renders the provided value as text at the default font size.
     */
    val lambda1: @Composable (Modifier, () -> Int) -> Unit =
        { modifier, value -> Text(value().toString(), modifier) }

    /**
     * Same as lambda1 but at 20sp; the Column in lambda3 hands it to its Slider.
     */
    val lambda2: @Composable (Modifier, () -> Int) -> Unit =
        { modifier, value ->
            Text(
                value().toString(),
                modifier = modifier,
                fontSize = 20.sp
            )
        }

    val lambda3: @Composable () -> Unit = {
        Column(
            Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // remember without keys keeps one formatter instance across recompositions, so the
            // Slider gets an equal label argument every time; for example, 18 becomes "18".
            val rememberValue = remember { { value: Int -> value.toString() } }

            // Range 1..20 starting at 18 with steps of 1, drawn with the 20sp text thumb.
            Slider(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                min = 1,
                max = 20,
                steps = 1,
                value = 18,
                visibleItemCount = 103,
                thumb = lambda2,
                label = rememberValue
            )
        }
    }

    /**
     * Wraps the first slider sample in a Surface so it sits on a material background.
     */
    val lambda4: @Composable () -> Unit = {
        Surface(
            content = lambda3
        )
    }

    /**
     * Reads the slider integer as Fahrenheit, building the Temperature from value() and FAHRENHEIT
     * and passing the same unit to TemperatureWidgetV2 at 80sp, with verticalPadding of -10dp on
     * the incoming modifier.
     */
    val lambda5: @Composable (Modifier, () -> Int) -> Unit =
        { modifier, value ->
            val unit = TemperatureUnit.FAHRENHEIT
            TemperatureWidgetV2(
                temperature = Temperature.fromUnit(value(), unit),
                unit = unit,
                fontSize = 80.sp,
                modifier = modifier.verticalPadding((-10).dp),
            )
        }

    val lambda6: @Composable () -> Unit = {
        Column(
            Modifier.fillMaxWidth()
        ) {
            val rememberValue = remember { { value: Int -> value.toString() } }

            // Range 5..350 starting at 320 with steps of 25, using the Fahrenheit thumb from
            // lambda5.
            Slider(
                modifier = Modifier.fillMaxWidth(),
                min = 5,
                max = 350,
                value = 320,
                visibleItemCount = 500,
                steps = 25,
                thumb = lambda5,
                label = rememberValue
            )
        }
    }

    val lambda7: @Composable () -> Unit = {
        Surface(
            Modifier.fillMaxSize(),
            content = lambda6
        )
    }

    /**
     * Large 80sp text thumb used by the 1..220 sample.
     */
    val lambda8: @Composable (Modifier, () -> Int) -> Unit =
        { modifier, value ->
            Text(
                value().toString(),
                modifier = modifier,
                fontSize = 80.sp,
            )
        }

    val lambda9: @Composable () -> Unit = {
        Column(
            Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val rememberValue = remember { { value: Int -> value.toString() } }

            // Fixed 305dp width instead of full width; range 1..220 starting at 60 with steps of
            // 5.
            Slider(
                modifier = Modifier.width(305.dp),
                min = 1,
                max = 220,
                value = 60,
                visibleItemCount = 220,
                steps = 5,
                thumb = lambda8,
                label = rememberValue
            )
        }
    }

    val lambda10: @Composable () -> Unit = { Surface(Modifier.fillMaxSize(), content = lambda9) }

    /**
     * Same 80sp text thumb, here paired with the sample in lambda12.
     */
    val lambda11: @Composable (Modifier, () -> Int) -> Unit =
        { modifier, value ->
            Text(
                value().toString(),
                modifier = modifier,
                fontSize = 80.sp
            )
        }

    val lambda12: @Composable () -> Unit = {
        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            val rememberValue = remember { { value: Int -> value.toString() } }

            // Same start value and steps as lambda9 but a 505dp width, a range ending at 165, and
            // majorTickInterval set to 13.
            Slider(
                modifier = Modifier.width(505.dp),
                min = 1,
                max = 165,
                value = 60,
                visibleItemCount = 220,
                steps = 5,
                thumb = lambda11,
                label = rememberValue,
                majorTickInterval = 13
            )
        }
    }

    val lambda13: @Composable () -> Unit = {
        Surface(Modifier.fillMaxSize(), content = lambda12)
    }

    /**
     * 80sp text thumb for the small 1..5 sample in lambda16.
     */
    val lambda14: @Composable (Modifier, () -> Int) -> Unit =
        { modifier, value ->
            Text(
                value().toString(),
                modifier = modifier,
                fontSize = 80.sp
            )
        }

    /**
     * No label formatter is passed here, so Slider falls back to its own default for this preview.
     */
    val lambda16: @Composable () -> Unit = {
        Column(
            Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Starts at the minimum, 1, on a range of only five values, with majorTickInterval 5
            // and steps of 1.
            Slider(
                modifier = Modifier.width(235.dp),
                min = 1,
                max = 5,
                value = 1,
                visibleItemCount = 10,
                majorTickInterval = 5,
                steps = 1,
                thumb = lambda14
            )
        }
    }

    /**
     * Full-size Surface around the 1..5 sample.
     */
    val lambda17: @Composable () -> Unit = {
        Surface(
            Modifier.fillMaxSize(),
            content = lambda16
        )
    }
}
