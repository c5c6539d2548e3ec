/*
 * Provides the default colors and the default thumb and track drawing for a vertical slider built
 * with Compose Material. colors() builds a SliderColors from theme-based defaults. Thumb and Track
 * each take that SliderColors and ask it for the shade that matches the enabled state and whether
 * the part is active. Thumb watches its MutableInteractionSource and raises its shadow while a
 * press or drag is in progress. Track reads tickFractions and currentFraction from a
 * VerticalSliderState and passes them to drawTrackAndTicks, which paints the track and its ticks
 * from the bottom up inside a Canvas.
 */
package com.zensaro.common.widgets

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object VerticalSliderDefaults {
    /**
     * Used only for the thumb ripple, whose radius is half of this value, 20 dp.
     */
    private val ThumbSize = 40.0f.dp
    /**
     * Returned by getTrackWidth, while Track's own default stroke width comes from TrackThickness.
     */
    private val TrackWidth = 2.0f.dp

    /**
     * Later defaults are built from earlier parameters, so overriding activeTrackColor also
     * changes inactiveTrackColor and inactiveTickColor unless those are passed too. copy(alpha =
     * ...) replaces alpha rather than scaling it, so disabledInactiveTrackColor ends at 0.12 alpha
     * whatever alpha disabledActiveTrackColor has. The arguments reach SliderColors by position,
     * so their order must match its constructor.
     */
    @Composable
    fun colors(
        thumbColor: Color = MaterialTheme.colors.primary,
        disabledThumbColor: Color =
                MaterialTheme.colors.onSurface.copy(alpha = 0.38f).compositeOver(MaterialTheme.colors.surface),
        activeTrackColor: Color = MaterialTheme.colors.primary,
        inactiveTrackColor: Color = activeTrackColor.copy(alpha = 0.24f),
        disabledActiveTrackColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.32f),
        disabledInactiveTrackColor: Color = disabledActiveTrackColor.copy(alpha = 0.12f),
        activeTickColor: Color = contentColorFor(activeTrackColor).copy(alpha = 0.54f),
        inactiveTickColor: Color = activeTrackColor.copy(alpha = 0.54f),
        disabledActiveTickColor: Color = activeTickColor.copy(alpha = 0.12f),
        disabledInactiveTickColor: Color = disabledInactiveTrackColor.copy(alpha = 0.12f)
    ): SliderColors =
            SliderColors(
                    thumbColor,
                    activeTrackColor,
                    activeTickColor,
                    inactiveTrackColor,
                    inactiveTickColor,
                    disabledThumbColor,
                    disabledActiveTrackColor,
                    disabledActiveTickColor,
                    disabledInactiveTrackColor,
                    disabledInactiveTickColor
            )

    @Composable
    fun Thumb(
        interactionSource: MutableInteractionSource,
        modifier: Modifier = Modifier,
        colors: SliderColors = colors(),
        enabled: Boolean = true,
        thumbSize: Dp = DefaultThumbSize,
        shape: Shape = CircleShape
    ) {
        // Pending press and drag interactions; while any is active the thumb uses the larger elevation
        val interactions = remember { mutableStateListOf<Interaction>() }
        // Keyed on interactionSource, so passing a new source restarts collection. Each Release,
        // Stop or Cancel removes the exact Press or Start object it refers to.
        LaunchedEffect(interactionSource) {
            interactionSource.interactions.collect { interaction ->
                when (interaction) {
                    is PressInteraction.Press -> interactions.add(interaction)
                    is PressInteraction.Release -> interactions.remove(interaction.press)
                    is PressInteraction.Cancel -> interactions.remove(interaction.press)
                    is DragInteraction.Start -> interactions.add(interaction)
                    is DragInteraction.Stop -> interactions.remove(interaction.start)
                    is DragInteraction.Cancel -> interactions.remove(interaction.start)
                }
            }
        }
        // Example: a press adds one entry and a drag start adds a second, giving the large size.
        // Releasing the press leaves one entry, so the size stays large. Only after the drag stops
        // does the list empty and the small size return.
        val size = if (interactions.isNotEmpty()) VerticalSliderComponentSizeLarge else VerticalSliderComponentSizeSmall
        // The ripple and the hover share the caller's interaction source. The shadow comes before
        // the background in the chain, so it sits beneath the filled shape. A disabled thumb gets
        // 0 dp elevation no matter what interactions are active.
        Spacer(
                modifier =
                        modifier
                                .size(thumbSize)
                                .indication(
                                        interactionSource = interactionSource,
                                        indication = rememberRipple(bounded = false, radius = ThumbSize / 2)
                                )
                                .hoverable(interactionSource = interactionSource)
                                .shadow(if (!enabled) 0.dp else size, shape, clip = false)
                                .background(color = colors.thumbColor(enabled), shape = shape)
        )
    }

    /**
     * The height parameter sets the canvas width and the stroke thickness, while the canvas fills
     * the available height.
     */
    @Composable
    fun Track(
        sliderState: VerticalSliderState,
        modifier: Modifier = Modifier,
        colors: SliderColors = colors(),
        height: Dp = TrackThickness,
        endCap: StrokeCap = StrokeCap.Round,
        enabled: Boolean = true
    ) {
        // All four colors are resolved during composition for the current enabled state and then
        // captured by the draw lambda.
        val inactiveTrackColor = colors.trackColor(enabled, false)
        val activeTrackColor = colors.trackColor(enabled, true)
        val inactiveTickColor = colors.tickColor(enabled, false)
        val activeTickColor = colors.tickColor(enabled, true)
        Canvas(
                modifier
                        .fillMaxHeight()
                        .width(height)
        ) {
            // The active range always starts at 0, so the filled part runs from the bottom up to
            // currentFraction.
            drawTrackAndTicks(
                    this,
                    sliderState.tickFractions,
                    0.0f,
                    sliderState.currentFraction,
                    inactiveTrackColor,
                    activeTrackColor,
                    inactiveTickColor,
                    activeTickColor,
                    height,
                    endCap
            )
        }
    }

    private fun drawTrackAndTicks(
            drawScope: DrawScope,
            tickFractions: FloatArray,
            activeRangeStart: Float,
            activeRangeEnd: Float,
            inactiveTrackColor: Color,
            activeTrackColor: Color,
            inactiveTickColor: Color,
            activeTickColor: Color,
            trackWidth: Dp,
            endCap: StrokeCap
    ) {
        // Both end points sit on the horizontal center. Canvas y grows downward, so sliderStart is
        // the top and sliderEnd is the bottom.
        val sliderStart = Offset(x = drawScope.center.x, y = 0f)
        val sliderEnd = Offset(x = drawScope.center.x, y = drawScope.size.height)
        val tickSize: Float = with(drawScope) { TickSize.toPx() }
        val trackStrokeWidth: Float = with(drawScope) { trackWidth.toPx() }
        // Example: on a 200 px canvas with activeRangeEnd 0.25, the active line runs from y = 200
        // up to y = 150.
        val sliderHeight = sliderEnd.y - sliderStart.y

        // The full inactive line is drawn first so the active segment paints over it.
        drawScope.drawLine(
                color = inactiveTrackColor,
                start = sliderStart,
                end = sliderEnd,
                strokeWidth = trackStrokeWidth,
                cap = endCap
        )

        // The active range is measured upwards from the bottom of the track
        drawScope.drawLine(
                color = activeTrackColor,
                start =
                        Offset(
                                x = drawScope.center.x,
                                y = sliderEnd.y - sliderHeight * activeRangeStart
                        ),
                end = Offset(x = drawScope.center.x, y = sliderEnd.y - sliderHeight * activeRangeEnd),
                strokeWidth = trackStrokeWidth,
                cap = endCap
        )

        // A tick counts as active when its fraction lies within activeRangeStart..activeRangeEnd,
        // with both ends inclusive. Its position is interpolated from the bottom point toward the
        // top point.
        tickFractions.forEach {
            // Example: on a 200 px canvas, a fraction of 0.5 lands at y = 100. When the fraction
            // equals activeRangeEnd exactly, the tick is still drawn in the active color. Each
            // dot's radius is half of TickSize.
            drawScope.drawCircle(
                    color = if (it > activeRangeEnd || it < activeRangeStart) inactiveTickColor else activeTickColor,
                    center = (Offset(x = drawScope.center.x, y = lerp(sliderEnd, sliderStart, it).y)),
                    radius = tickSize / 2)
        }
    }

    /**
     * Exposes the private 2 dp track width to callers outside this object.
     */
    fun getTrackWidth(): Dp {
        return TrackWidth
    }

}
