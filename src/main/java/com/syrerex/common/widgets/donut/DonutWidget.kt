/*
 * Draws a circular donut progress indicator in Compose, with optional centre text and animated
 * ring pieces. Both public DonutWidget overloads build a BoxWithConstraints whose accessibility
 * text comes from the progress object's description flow, then pass control to DonutImpl. One
 * overload takes a ready style; the other derives stroke width, shadow radius and colour from the
 * available width and picks a style by theme. DonutImpl collects the progress, shimmer and
 * spinning flows, animates the sweep in degrees, adds centre content for temperature or time
 * progress, and paints the background pieces and then the progress arc on the native canvas.
 */
package com.syrerex.common.widgets.donut

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.TextUnit
import com.syrerex.common.widgets.donut.drawing.PieceDrawable
import com.syrerex.common.widgets.donut.drawing.Progress
import com.syrerex.common.widgets.donut.progress.TemperatureProgress
import com.syrerex.common.widgets.donut.progress.TimeProgress

/**
 * The control points mirror each other about the curve's centre, so the reversing pulse eases in
 * and out the same way in both directions.
 */
private val cubicEasing: Easing = CubicBezierEasing(0.37f, 0.0f, 0.63f, 1.0f)

@Composable
public fun DonutWidget(modifier: Modifier, donutStyle: DonutStyle, progressState: State<Progress>) {

    // Until the flow emits, the buffer's string form serves as the description;
    // clearAndSetSemantics then replaces all child semantics with this single text.
    val description by progressState.value.description.collectAsState(
        progressState.value.buffer.toString()
    )

    BoxWithConstraints(
        modifier = modifier
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics {
                this.contentDescription = description
            },
        contentAlignment = Alignment.Center
    ) {
        DonutImpl(modifier, progressState, donutStyle, this)
    }
}

@Composable
public fun DonutWidget(
    modifier: Modifier,
    progress: State<Progress>,
    theme: DonutStyle.TYPE,
    primaryFontSize: TextUnit = DonutStyle.getPrimaryFontSize(),
    additionalFontSize: TextUnit = DonutStyle.getAdditionalFontSize()
) {
    val progressState = progress
    val description by progressState.value.description.collectAsState(
        progressState.value.buffer.toString()
    )

    BoxWithConstraints(
        modifier = modifier
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics {
                this.contentDescription = description
            },
        contentAlignment = Alignment.Center
    ) {
        // One eighth of the width in pixels: 200dp at density 2 is 400px, giving a 50px stroke and
        // a 12.5px shadow, which toInt below truncates to 50 and 12.
        val strokeWidth: Float = with(LocalDensity.current) { maxWidth.toPx() } / 8
        val shadowRadius: Float = strokeWidth / 4
        val strokeColor: Int = DonutColors.pine.toArgb()

        // TEMPERATURE and TEXTURE call createStyle with identical arguments; only TIMER uses
        // forTimer. Because the when is used as a value, every TYPE constant needs a branch.
        val donutStyle: DonutStyle = when (theme) {
            DonutStyle.TYPE.TIMER -> {
                DonutStyle.forTimer(
                    strokeWidth.toInt(),
                    shadowRadius.toInt(),
                    strokeColor,
                    maxWidth,
                    primaryFontSize,
                    additionalFontSize
                )
            }
            DonutStyle.TYPE.TEMPERATURE -> {
                DonutStyle.createStyle(
                    strokeWidth.toInt(),
                    shadowRadius.toInt(),
                    strokeColor,
                    maxWidth,
                    primaryFontSize,
                    additionalFontSize
                )
            }
            DonutStyle.TYPE.TEXTURE -> {
                DonutStyle.createStyle(
                    strokeWidth.toInt(),
                    shadowRadius.toInt(),
                    strokeColor,
                    maxWidth,
                    primaryFontSize,
                    additionalFontSize
                )
            }
        }

        DonutImpl(modifier, progressState, donutStyle, this)
    }

}


@Composable
private fun DonutImpl(
    modifier: Modifier,
    progressState: State<Progress>,
    donutStyle: DonutStyle,
    boxScope: BoxWithConstraintsScope
) {

    //  STATE HOLDERS
    // The first progress value is applied without animation
    val snapped = remember { mutableStateOf(true) }
    // The collected fraction is expected in 0..1 and is multiplied by 360 to get the sweep in
    // degrees.
    val progressFraction = progressState.value.current.collectAsState()

    // Progress fraction converted into degrees
    val ac = remember { Animatable(progressFraction.value * 360) }

    // The effect restarts whenever the fraction changes, cancelling any running animation. The
    // first run snaps, so an initial 0.5 shows 180 degrees at once; later changes animate linearly
    // over one second from the current angle.
    LaunchedEffect(progressFraction.value) {
        if (!snapped.value) {
            ac.animateTo(progressFraction.value * 360, tween(1_000, 0, LinearEasing))
        } else {
            ac.snapTo(progressFraction.value * 360)
            snapped.value = false
        }
    }

    // Last rotation applied to the background pieces
    val rotation = remember { mutableStateOf(0f) }

    // Pulsing scale of the whole donut
    val scaleDonut: State<Float> = if (progressState.value.shimmer.collectAsState().value) {
        // While shimmer is on, the scale swings between 0.9524 and 1, taking 1875 ms each way.
        val infiniteTransition = rememberInfiniteTransition()
        infiniteTransition.animateFloat(
            initialValue = 0.9524f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 1_875,
                    easing = cubicEasing
                ),
                repeatMode = RepeatMode.Reverse
            )
        )
    } else {
        // With shimmer off, the scale stays at the pulse's lower bound, so the resting size
        // matches the smallest pulsing size.
        remember { mutableStateOf(0.9524f) }
    }

    val spinning = progressState.value.spinning.collectAsState()
    // While spinning, the angle runs from 0 to 360 every 7.5 seconds and then restarts at 0.
    val rotationValue: State<Float> = if (spinning.value) {
        val infiniteTransition = rememberInfiniteTransition()
        infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 7_500,
                    easing = LinearEasing
                ),
                repeatMode = RepeatMode.Restart
            )
        )
    } else {
        // This constant is never drawn, because the canvas rotates only when spinning is true.
        remember { mutableStateOf(1F) }
    }

    // The centre content is inset by twice the stroke width, converted to dp, so that it stays
    // inside the ring.
    val offset = with(LocalDensity.current) { donutStyle.strokeWidth.times(2).toDp() }

    // The center of the Donut widget can hold different kinds of data
    // Not all data will be the `same` so our data needs to be surrounded
    // By center content
    // Centered Content
    val value = progressState.value
    // Only temperature and time progress get centre content; any other Progress type shows the
    // ring alone.
    if (value is TemperatureProgress) {
        val progress = value
        TemperatureCenter(
            with(boxScope) { Modifier.align(Alignment.Center) }.padding(offset), progress,
            (progress).temperatureUnit, donutStyle,
        )
    } else if (value is TimeProgress) {
        val progress = value
        TimeCenter(with(boxScope) { Modifier.align(Alignment.Center) }.padding(offset), progress, donutStyle)
    }

    // The background pieces always cover the full circle, while the progress pieces below are
    // limited to the animated angle. Reading ac.value here rebuilds both drawables on each
    // recomposition while the angle animates.
    val piecesDrawable = PieceDrawable().apply {
        donutStyle.ghostPieces.forEach { (key, piece) -> addPiece(key, piece) }
        setRange(0f, 360f)
    }

    val progressDrawable = PieceDrawable().apply {
        donutStyle.progressPieces.forEach { (key, piece) -> addPiece(key, piece) }
        setRange(0f, ac.value)
    }

    Canvas(modifier) {
        val pivotX = size.width / 2
        val pivotY = size.height / 2
        val canvas = drawContext.canvas.nativeCanvas

        // No save comes before this scale, so it applies to everything drawn afterwards, including
        // the progress arc.
        canvas.scale(scaleDonut.value, scaleDonut.value, pivotX, pivotY)

        piecesDrawable.setBounds(
            0,
            0,
            size.width.toInt(),
            size.height.toInt()
        )

        // The rotation sits between save and restore, so only the background pieces turn and the
        // progress arc keeps its position.
        if (spinning.value) {
            // The modulo maps a value of exactly 360 to 0, so the stored rotation stays in the
            // range 0 to under 360.
            rotation.value = rotationValue.value % 360F
            canvas.save()

            canvas.rotate(
                rotation.value,
                pivotX, pivotY
            )
            piecesDrawable.draw(canvas)
            canvas.restore()
        } else {
            canvas.save()

            piecesDrawable.draw(canvas)
            canvas.restore()
        }

        // At 0 degrees the progress drawable is skipped; its bounds are set only here, just before
        // it is drawn.
        if (ac.value > 0) {
            progressDrawable.setBounds(
                0,
                0,
                size.width.toInt(),
                size.height.toInt()
            )
            progressDrawable.draw(canvas)
        }
    }

}
