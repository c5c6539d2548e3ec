/*
 * Draws a horizontal scale slider where a fixed center marker stays still while ticks and their
 * labels slide beneath it. Horizontal drags, flings and accessibility progress actions all move
 * one shared SliderState. Slider turns raw values into step indices by dividing by pxPerUnit,
 * keeps the state in that index space, and multiplies back when labelling. Drags and the semantics
 * action write the state through snapTo or flingTo from a coroutine, and recomposition then places
 * every visible tick from state.value. rememberSliderState keeps that state across recompositions
 * and saved instances.
 */
package com.zensaro.common.widgets.slider

import androidx.compose.animation.SplineBasedFloatDecayAnimationSpec
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.horizontalDrag
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.progressSemantics
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import com.zensaro.common.theme.SliderIndicatorColor
import com.zensaro.common.theme.TempTheme
import com.zensaro.model.TemperatureUnit
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Shared by every Slider and overwritten for each tick while composing, then read at once as that
 * tick's bar width.
 */
private var tickHeight: Dp = 1.dp

/**
 * Height of each tick bar.
 */
private val trackInset = 35.dp
/**
 * Width of the fixed center marker.
 */
private val thumbPadding = 5.dp
/**
 * Height of the fixed center marker.
 */
private val edgePadding = 45.dp

/**
 * Gap between a tick bar and its label.
 */
private val thumbRadius = 16.dp
/**
 * Horizontal padding on both sides of the tick area.
 */
private val trackRadius = thumbRadius

/**
 * Slider whose ticks scroll under a fixed center marker. Ticks fade out with their distance from
 * the current value, and every [tickInterval]-th tick is drawn thicker.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun Slider(
    modifier: Modifier = Modifier,
    pxPerUnit: Int,
    value: Int,
    min: Int,
    max: Int,
    /** Number of steps that fit across the slider's width. */
    steps: Int = 12,
    tickInterval: Int = 5,
    trackColor: Color = MaterialTheme.colors.primary,
    valueLabel: @Composable (Int) -> Unit = {},
    tickLabel: @Composable (Int) -> Unit = {},
) {
    val scope = rememberCoroutineScope()
    // Integer division: with pxPerUnit 5 and value 252 this gives index 50. The range bounds are
    // divided the same way, so state.value counts steps, not raw units.
    val inverseValue = value / pxPerUnit
    val state = rememberSliderState(inverseValue, (min / pxPerUnit)..(max / pxPerUnit))
    // value rounded down to a multiple of pxPerUnit, 250 in that example.
    val actualMarkerValue = inverseValue * pxPerUnit
    val actualAnchorValue = state.value.roundToInt() * pxPerUnit

    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // Shows the exact value while the rounded state still points at its index, so 252 stays on
        // screen at state 50.0. Once dragged to 51.3, the label becomes 255.
        valueLabel(if (actualAnchorValue == actualMarkerValue) value else actualAnchorValue)
        Box {
            val stepFractions = remember(steps) { getStepFractions(steps) }
            // With 12 steps halfSteps is 6, so at state 50.4 ticks 44 through 56 are composed,
            // clamped to the state's range. toInt truncates toward zero.
            val halfSteps = (steps + 1) / 2
            val leftStepOffset = (state.value - halfSteps).toInt().coerceAtLeast(state.range.start)
            val rightStepOffset = (state.value + halfSteps).toInt().coerceAtMost(state.range.endInclusive)

            BoxWithConstraints(
                modifier = Modifier
                    .padding(start = trackRadius, end = trackRadius)
                    .fillMaxWidth()
                    .sliderSemantics(
                        anchor = state.value,
                        stepFractions = stepFractions,
                        enabled = true,
                        onValueChange = { newValue ->
                            scope.launch { state.snapTo(newValue.roundToInt().toFloat()) }
                        },
                        range = leftStepOffset.toFloat()..rightStepOffset.toFloat(),
                        steps = steps,
                    )
                    .drag(state, steps),
                contentAlignment = Alignment.TopCenter,
            ) {
                // Pixels per step: a 600 px width with 12 steps gives 50 px per step and a half
                // width of 300.
                val pxPerStep = constraints.maxWidth.toFloat() / steps
                val halfWidth = constraints.maxWidth / 2f

                (leftStepOffset..rightStepOffset).forEach { step ->
                    tickHeight = if (step % tickInterval == 0) { 3.dp } else { 1.dp }
                    // Ticks are shifted by their distance from the current value and fade towards the edges.
                    val offset = (step - state.value) * pxPerStep
                    // Alpha falls linearly from 1 at the center to 0.5 at the edge. Step 53 at
                    // value 50 sits 150 px off center, which gives 0.75.
                    val presence = 1f - abs(offset / halfWidth) * 0.5f

                    Column(
                        modifier = Modifier.graphicsLayer(alpha = presence, translationX = offset),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Tick bar whose width comes from tickHeight: 3 dp where the step is a
                        // multiple of tickInterval, 1 dp elsewhere.
                        Box(
                            modifier = Modifier
                                .width(tickHeight)
                                .height(trackInset)
                                .background(trackColor),
                        )
                        Spacer(modifier = Modifier.height(thumbRadius))
                        // The label gets the raw value, turned back from the step index by
                        // multiplying with pxPerUnit.
                        tickLabel(pxPerUnit * step)
                    }
                }
            }
            // Marker centered over the ticks, where a tick with zero offset, the current value,
            // lines up.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics {
                        testTagsAsResourceId = true
                        testTag = "sld-sliderTemp"
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(
                    modifier = Modifier
                        .width(thumbPadding)
                        .height(edgePadding)
                        .background(SliderIndicatorColor),
                )
            }
        }
    }
}


@Composable
private fun Modifier.drag(state: SliderState, steps: Int): Modifier {
    // pointerInput keyed on Unit does not restart the gesture loop, so the loop reaches the latest
    // state through this updated reference.
    val currentState by rememberUpdatedState(state)
    return pointerInput(Unit) {
        val decay = SplineBasedFloatDecayAnimationSpec(this)
        coroutineScope {
            val velocityTracker = VelocityTracker()
            while (true) {
                // Pixels covered by one step, by integer division of the width. With 600 px and 12
                // steps this is 50, so a 100 px drag to the right lowers the value by 2 steps.
                val unitsPerPx = size.width / steps
                awaitPointerEventScope {
                    val pointerId = awaitFirstDown().id
                    // A new touch halts any running fling before the drag takes over.
                    launch { currentState.stop() }
                    velocityTracker.resetTracking()
                    horizontalDrag(pointerId) { change ->
                        val target = currentState.value - change.positionChange().x / unitsPerPx
                        // Subtracting the movement makes the ticks follow the finger, so dragging
                        // right moves toward lower values.
                        launch { currentState.snapTo(target) }
                        velocityTracker.addPosition(change.uptimeMillis, change.position)
                        change.consume()
                    }
                }
                // Fling on release, with the duration capped.
                val velocity = -velocityTracker.calculateVelocity().x
                // Velocity is negated to match the drag direction and converted to steps per
                // second before the decay spec predicts where a free fling would stop.
                val targetValue = decay.getTargetValue(currentState.value, velocity / unitsPerPx)
                val durationMillis = TimeUnit.NANOSECONDS
                    .toMillis(decay.getDurationNanos(currentState.value, velocity / unitsPerPx))
                    .toInt()
                    .coerceAtMost(RecyclerViewPhysics.maxFlingDuration)
                // The fling runs in its own coroutine so the loop can wait for the next touch at
                // once. The target is rounded so the fling ends on a whole step.
                launch { currentState.flingTo(durationMillis, velocity, targetValue.roundToInt()) }
            }
        }
    }
}


/**
 * Create and return a [SliderState] that is remembered across compositions and snapped to
 * a whole value whenever [initial] changes.
 */
@Composable
private fun rememberSliderState(
    initial: Int,
    range: ClosedRange<Int>,
): SliderState = rememberSaveable(initial, range, saver = SliderStateImpl.Saver) {
    SliderStateImpl(initial, range)
}.apply {
    // The rememberSaveable keys rebuild the state when initial or range changes. This effect then
    // snaps the current value to the nearest whole step each time initial changes.
    LaunchedEffect(initial) { snapTo(value.roundToInt().toFloat()) }
}

private fun Modifier.sliderSemantics(
    anchor: Float,
    stepFractions: List<Float>,
    enabled: Boolean,
    onValueChange: (Float) -> Unit,
    range: ClosedFloatingPointRange<Float>,
    steps: Int,
): Modifier = semantics {
    // Current anchor clamped to the visible range, used to tell whether an accessibility request
    // would change anything.
    val coerced = anchor.coerceIn(range.start, range.endInclusive)
    if (!enabled) disabled()
    setProgress { targetValue ->
        val newValue = targetValue.coerceIn(range.start, range.endInclusive)
        // With steps, snap to the closest tick.
        val resolvedValue: Number = if (steps > 0) {
            // When steps is positive, the candidates are the step fractions mapped onto the
            // visible range as whole numbers. Both range ends are included because the fractions
            // run from 0 to 1, and the candidate nearest the request wins.
            stepFractions
                .map { lerp(range.start.toInt(), range.endInclusive.toInt(), it) }
                .minByOrNull { abs(it - newValue) } ?: newValue
        } else {
            newValue
        }
        // Returning false reports that the action had no effect. Otherwise the resolved value goes
        // to onValueChange, which snaps the state to it rounded.
        if (resolvedValue == coerced) {
            false
        } else {
            onValueChange(resolvedValue.toFloat())
            true
        }
    }
    // Screen readers hear the anchor rounded to a whole step index.
    contentDescription = anchor.roundToInt().toString()
}.progressSemantics(anchor, range, steps)

/**
 * Returns a list with fractions of snap positions to use in the slider.
 */
private fun getStepFractions(steps: Int): List<Float> {
    // No snap positions without steps.
    if (steps == 0) return emptyList()
    // Evenly spaced fractions from 0 to 1 inclusive: 12 steps give 14 values, i / 13 for i from 0
    // to 13.
    val totalCount = steps + 2
    return MutableList(totalCount) { i -> i.toFloat() / (steps + 1) }
}


@Composable
fun SliderLightPreview() {
    // pxPerUnit 1 makes every tick one unit, spanning 20 to 100.
    val unit = TemperatureUnit.FAHRENHEIT
    val tempSettings = TemperatureSliderSettings.create(unit = unit)
    TempTheme(isSystemInDarkTheme = false) {
        Surface(Modifier.fillMaxWidth()) {
            Slider(
                pxPerUnit = 1,
                value = 50,
                min = 20,
                max = 100,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = trackRadius),
                valueLabel = { t -> SliderLabel(unit = unit, temp = t) },
                tickLabel = { t -> SliderTickLabel(t, tempSettings) },
            )
        }
    }
}


@Composable
fun SliderDarkPreview() {
    val unit = TemperatureUnit.FAHRENHEIT
    val tempSettings = TemperatureSliderSettings.create(unit = unit)
    TempTheme(isSystemInDarkTheme = true) {
        Surface(Modifier.fillMaxWidth()) {
            // The settings' step is used as pxPerUnit, so value and bounds are divided by it
            // before the state is built, and tick labels multiply back.
            Slider(
                pxPerUnit = tempSettings.step,
                value = 250,
                min = 100,
                max = 500,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = trackRadius),
                valueLabel = { t -> SliderLabel(unit = unit, temp = t) },
                tickLabel = { t -> SliderTickLabel(t, tempSettings) },
            )
        }
    }
}
