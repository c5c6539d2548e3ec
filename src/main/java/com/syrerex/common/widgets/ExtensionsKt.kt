/*
 * Layout, drawing and input helpers for Compose. The layout modifiers measure the child with
 * constraints shrunk by the padding, then report a size that adds the padding back and place the
 * child inside it. The swipe modifier maps a horizontal drag onto three anchors and reports a left
 * or right swipe once the settling animation ends, then snaps back to the centre. The rest covers
 * shadow, border and tint drawing, text drawing that falls back to the draw scope's size, click
 * handling, the system animation scales and building target temperature entries.
 */
package com.syrerex.common.widgets

import android.content.Context
import android.content.res.Resources
import android.provider.Settings
import androidx.compose.animation.core.snap
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import androidx.compose.ui.unit.times
import androidx.core.graphics.ColorUtils
import com.syrerex.common.theme.WeberShapes
import com.syrerex.common.theme.pearl
import com.syrerex.common.widgets.graph.TargetTemperatureData
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureRange
import com.syrerex.model.TemperatureUnit
import kotlinx.coroutines.launch

/**
 * Example at density 2 with 8dp padding: 32px comes off the child's height constraints, a 100px
 * child is measured, and 132px is reported. The width is the child's own.
 */
private fun MeasureScope.measureVerticalPadding(paddingHeight: Dp, measurable: Measurable, constraints: Constraints): MeasureResult {
    val totalPaddingHeight = 2 * paddingHeight // padding from Top and Bottom
    // Constraints.offset with a negative value lowers both min and max height, floored at zero, so
    // the child leaves room for the padding.
    val placeable = measurable.measure(constraints.offset(vertical = -totalPaddingHeight.roundToPx()))
    // Add the top and bottom padding to the height of the element.
    val height = (placeable.height + totalPaddingHeight.roundToPx()).coerceAtLeast(0)
    // Only the top gap is placed explicitly. The bottom gap is the unused space left because the
    // reported height includes it.
    return layout(placeable.width, height) {
        placeVertically(placeable, paddingHeight)
    }
}

// Method used for vertical space between the Composable element.
fun Modifier.verticalPadding(padding: Dp) = layout { measurable, constraints ->
    measureVerticalPadding(padding, measurable, constraints)
}

/**
 * Uses the same roundToPx rounding as the measure step, so the top gap matches one of the two
 * padding amounts added to the height.
 */
private fun Placeable.PlacementScope.placeVertically(placeable: Placeable, verticalPadding: Dp) {
    placeable.placeRelative(x = 0, y = verticalPadding.roundToPx()) // padding from top
}

// Method used to align Composable element to baseline of other element.
fun Modifier.alignToBaseline(index: Int, ascents: List<Float>) = layout { measurable, constraints ->
    measureBaseline(index, ascents, measurable, constraints)
}

/**
 * Pushes the element down by the gap between the largest value in baselines and its own value.
 * Example: baselines [12, 20] at index 0 gives a 20 - 12 = 8px shift, and the reported height is
 * the child's minus 8. With an index past the end, the own value is 0, so the shift is the full
 * maximum. With an empty list, both values are 0 and there is no shift.
 */
private fun MeasureScope.measureBaseline(baselinePosition: Int, baselines: List<Float>, measurable: Measurable, constraints: Constraints): MeasureResult {
    val placeable = measurable.measure(constraints)
    // find the maxValue (max baseline)
    val maxValue = baselines.maxOrNull() ?: 0.0f
    // find the baseline of this element at baselinePosition
    val baseline = if (baselinePosition < baselines.size) baselines[baselinePosition] else 0.0f
    // difference between the composable baseline and max or 0 to determine the top padding
    val placeableY = if (maxValue == baseline) 0 else (maxValue - baseline).toInt()
    // Height is the element's height minus the top padding
    val height = (placeable.height - placeableY).coerceAtLeast(0)
    return layout(placeable.width, height) {
        // Where the composable gets placed
        placeable.placeRelative(0, placeableY)
    }
}

// Baseline of the first line minus the font size in pixels.
fun TextLayoutResult.textAscent(): Float {
    // Example: a first-line baseline at 30px with a 14sp font at density 2 and font scale 1 gives
    // 30 - 28 = 2.
    val baseline = getLineBaseline(0)
    val input = layoutInput
    return baseline - with(input.density) { input.style.fontSize.toPx() }
}

// helper method for horizontal padding for Composable element
fun Modifier.horizontalPadding(padding: Dp) = layout { measurable, constraints ->
    measureHorizontalPadding(padding, measurable, constraints)
}

/**
 * Same as the vertical helper but on the width. With 8dp at density 2, a 100px-wide child becomes
 * 132px wide and keeps its own height.
 */
private fun MeasureScope.measureHorizontalPadding(paddingWidth: Dp, measurable: Measurable, constraints: Constraints): MeasureResult {
    val totalPaddingWidth = 2 * paddingWidth // padding from Start and End
    val placeable = measurable.measure(constraints.offset(horizontal = -totalPaddingWidth.roundToPx()))
    // Add the start and end padding to the width of the element.
    val width = (placeable.width + totalPaddingWidth.roundToPx()).coerceAtLeast(0)
    return layout(width, placeable.height) {
        // placeRelative mirrors x in right-to-left layouts, so the gap stays on the start side.
        placeable.placeRelative(x = paddingWidth.roundToPx(), y = 0) // padding from start
    }
}

/**
 * Turns a horizontal drag into a one-shot callback. The state starts at Initial, anchored at the
 * middle of the measured width. Left is anchored at 0 and Right at the full width, and
 * FractionalThreshold(0.3f) needs 30% of the distance between neighbouring anchors to change
 * state. Example: at 300px width, Initial sits at 150, so a drag of more than 45px toward either
 * edge settles on that side.
 */
@OptIn(ExperimentalMaterialApi::class)
fun Modifier.swipeableLeftRight(
    onLeft: () -> Unit,
    onRight: () -> Unit,
): Modifier = this.composed {
    // Saved across recreation. It stays 0 until the first size report.
    var width by rememberSaveable { mutableFloatStateOf(0f) }
    val swipeableState = rememberSwipeableState(SwipeDirection.Initial, animationSpec = snap())
    // Falls back to 1 when no width is known yet. With 0, all three mapOf keys would be 0f, and
    // only the last entry would survive.
    val sizePx = remember(width) { width.takeUnless { it == 0f } ?: 1f }
    val anchors = mapOf(
        0f to SwipeDirection.Left,
        sizePx / 2 to SwipeDirection.Initial,
        sizePx to SwipeDirection.Right
    )
    val scope = rememberCoroutineScope()
    // The effect exists only while an animation runs. When the animation stops, the next
    // composition drops it and onDispose runs, which is how the end of a swipe is detected.
    if (swipeableState.isAnimationRunning) {
        DisposableEffect(Unit) {
            onDispose {
                // currentValue is the anchor the swipe settled on. Initial returns early, so no
                // callback fires and no snap is needed.
                when (swipeableState.currentValue) {
                    SwipeDirection.Left -> onLeft()
                    SwipeDirection.Right -> onRight()
                    else -> return@onDispose
                }
                // snapTo suspends, so it runs in the composition's scope. Resetting to Initial
                // lets the next swipe start from the middle again.
                scope.launch {
                    swipeableState.snapTo(SwipeDirection.Initial)
                }
            }
        }
    }
    // Each size change writes width, which recomputes sizePx and the anchors in the next
    // composition.
    onSizeChanged { width = it.width.toFloat() }
        .swipeable(
            state = swipeableState,
            anchors = anchors,
            thresholds = { _, _ -> FractionalThreshold(0.3f) },
            orientation = Orientation.Horizontal
        )
}

@Stable
private val borderWidth = 1.dp

/**
 * The first border wraps the second and draws after it, so its 1dp lighter line covers the outer
 * half of the 2dp darker line. That leaves a light outer edge with a 1dp dark band inside it.
 */
fun Modifier.tileBorder(color: Color, shape: Shape): Modifier =
    border(BorderStroke(borderWidth, color.blendColor()), shape)
        .border(BorderStroke(2 * borderWidth, color.tintColor()), shape)

/**
 * Draws the shadow behind the content, so it shows only where the content is transparent or
 * outside its bounds.
 */
fun Modifier.shadowCustom(
    color: Color = Color.Black,
    alpha: Float = AmbientShadowAlpha,
    cornersRadius: Dp = WeberShapes.roundedShape,
    shadowBlurRadius: Dp = 3.dp,
    offsetY: Dp = 4.dp,
    offsetX: Dp = 0.dp
) = this.drawBehind {
    drawShadowBehind(
        color,
        alpha,
        shadowBlurRadius,
        offsetX,
        offsetY,
        cornersRadius
    )
}

/**
 * The elevation only moves the shadow down. The blur stays at the 3dp default.
 */
fun Modifier.shadowTile(elevation: Dp): Modifier =
    shadowCustom(cornersRadius = WeberShapes.roundedShape, offsetY = elevation)

/**
 * blendARGB mixes each channel by the factor. At 0.2, a red channel of 100 becomes 100·0.8 +
 * 255·0.2 = 131.
 */
fun Color.blendColor(factor: Float = 0.2f) =
    Color(ColorUtils.blendARGB(this.toArgb(), Color.White.toArgb(), factor))

/**
 * A single Temperature gives one entry, and a TemperatureRange gives two, min then max. A null or
 * any other target gives an empty list. The inner return exits the function directly.
 */
fun ProbeTargetInfo.buildTargetData(
    unit: TemperatureUnit,
    resources: Resources
): List<TargetTemperatureData> = target?.let {
    return when (it) {
        is Temperature -> listOf(TargetTemperatureData(resources, it, unit))
        is TemperatureRange -> listOf(
            TargetTemperatureData(resources, it.minTemperature, unit),
            TargetTemperatureData(resources, it.maxTemperature, unit)
        )
        else -> listOf()
    }
} ?: listOf()

/**
 * The paint's own colour is fully transparent, so the rounded rect itself is invisible and only
 * its shadow layer shows. The rect covers the whole draw size.
 */
private fun DrawScope.drawShadowBehind(
    color: Color,
    alpha: Float,
    shadowBlurRadius: Dp,
    offsetX: Dp,
    offsetY: Dp,
    cornersRadius: Dp
) {
    val shadowColor = color.copy(alpha = alpha).toArgb()
    val transparent = color.copy(alpha = 0.0f).toArgb()

    val paint = Paint()
    paint.asFrameworkPaint().apply {
        this.color = transparent
        setShadowLayer(shadowBlurRadius.toPx(), offsetX.toPx(), offsetY.toPx(), shadowColor)
    }

    // drawIntoCanvas exposes the canvas that accepts this framework-backed paint.
    drawIntoCanvas {
        it.drawRoundRect(
            0f, 0f,
            this.size.width, this.size.height,
            cornersRadius.toPx(), cornersRadius.toPx(), paint
        )
    }
}

// Closed path around the given size with an arc of cornerRadius-sized bounds at each corner.
fun roundedRectPath(cornerRadius: Float, size: Size): Path =
    Path().apply {
        // Each corner oval is cornerRadius wide, so the curve radius is half of cornerRadius.
        // arcTo adds a straight segment to the arc start. Example: with r = 20 and width 100, the
        // top edge runs to x = 80 and then to x = 90, and the arc ends at (100, 10).
        reset()
        moveTo(cornerRadius, 0f)
        lineTo(size.width - cornerRadius, 0f)
        arcTo(
            Rect(Offset(size.width - cornerRadius, 0f), Size(cornerRadius, cornerRadius)),
            270f, 90f, false
        )
        lineTo(size.width, size.height - cornerRadius)
        arcTo(
            Rect(Offset(size.width - cornerRadius, size.height - cornerRadius), Size(cornerRadius, cornerRadius)),
            0f, 90f, false
        )
        lineTo(size.width - cornerRadius, size.height)
        arcTo(
            Rect(Offset(0f, size.height - cornerRadius), Size(cornerRadius, cornerRadius)),
            90f, 90f, false
        )
        lineTo(0f, cornerRadius)
        arcTo(
            Rect(Offset(0f, 0f), Size(cornerRadius, cornerRadius)),
            180f, 90f, false
        )
        close()
    }

/**
 * At 0.1, each channel moves 10% toward black, so 200 becomes 180.
 */
fun Color.tintColor(factor: Float = 0.1f) =
    Color(ColorUtils.blendARGB(this.toArgb(), Color.Black.toArgb(), factor))

// Uses the given size, else the draw scope's size, else Size.Zero.
private fun Size.orDrawScopeSize(scope: DrawScope): Size {
    // Size.Unspecified is what isSpecified rejects. Either dimension being unspecified counts.
    if (isSpecified) return this
    if (scope.size.isSpecified) return scope.size
    return Size.Zero
}

// Draws text without passing an unspecified size on to drawText.
fun DrawScope.drawTextSafely(
    textMeasurer: TextMeasurer,
    text: String,
    topLeft: Offset = Offset.Zero,
    style: TextStyle = TextStyle.Default,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    size: Size = Size.Unspecified,
    blendMode: BlendMode = DrawScope.DefaultBlendMode
) {
    // drawText always receives a specified size here. If neither the caller nor the scope has one,
    // it gets Size.Zero.
    drawText(
        textMeasurer = textMeasurer,
        text = text,
        topLeft = topLeft,
        style = style,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        size = size.orDrawScopeSize(this),
        blendMode = blendMode
    )
}

/**
 * Focus state is remembered per element. The 4dp border is always drawn, either in pearl or fully
 * transparent.
 */
fun Modifier.focusBorder(shape: Shape = WeberShapes.defaultShape): Modifier =
    this.composed {
        var borderColor by remember { mutableStateOf(Color.Transparent) }
        this@composed
            .onFocusChanged { borderColor = if (it.isFocused) pearl else Color.Transparent }
            .border(4.dp, borderColor, shape)
    }

/**
 * Every click goes through one remembered SingleEventFilter via invokeThrottled instead of calling
 * onClick directly.
 */
fun Modifier.clickableOnce(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit
) = composed(
    inspectorInfo = debugInspectorInfo {
        // The inspector reports this modifier under the name "clickable".
        name = "clickable"
        properties["enabled"] = enabled
        properties["onClickLabel"] = onClickLabel
        properties["role"] = role
        properties["onClick"] = onClick
    }
) {
    val filter = remember { SingleEventFilter() }
    val indication = LocalIndication.current
    // The remembered source keeps the press and indication state across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    Modifier.clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = {
            filter.invokeThrottled(onClick)
        }
    )
}

/**
 * Returns true if any of the three global scales is exactly 0. A missing setting counts as 1.0.
 * Example: an animator scale of 0.5 with the others at 1 gives false.
 */
fun Context.areAnimationsDisabled(): Boolean {
    val contentResolver = contentResolver
    return Settings.Global.getFloat(
        contentResolver,
        Settings.Global.ANIMATOR_DURATION_SCALE,
        1.0f
    ) == 0f ||
            Settings.Global.getFloat(
                contentResolver,
                Settings.Global.TRANSITION_ANIMATION_SCALE,
                1.0f
            ) == 0f ||
            Settings.Global.getFloat(
                contentResolver,
                Settings.Global.WINDOW_ANIMATION_SCALE,
                1.0f
            ) == 0f
}

/**
 * Because the modifier order is clip, then clickable, then padding, the touch area and ripple
 * include the padding, making the target larger than the content.
 */
fun Modifier.largerClickable(
    padding: PaddingValues,
    shape: Shape = RoundedCornerShape(0.dp),
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit
): Modifier {
    return clip(shape)
        .clickable(
            enabled = enabled,
            onClickLabel = onClickLabel,
            role = role,
            onClick = onClick
        ).padding(padding)
}

/**
 * This is the default shadow alpha for shadowCustom.
 */
private const val AmbientShadowAlpha = 0.36f

/**
 * A clickable area clipped to [shape], so the ripple follows the corners, with [padding] inside
 * the touch target around the content.
 */
fun Modifier.clickableWithPadding(padding: PaddingValues, shape: Shape, onClick: () -> Unit): Modifier =
    this.clip(shape)
        .clickableOnce(onClick = onClick)
        .padding(padding)

/** Moves the element up or down by [offset] without changing its measured size. */
fun Modifier.verticalOffset(offset: Dp): Modifier = this.offset(y = offset)

/** Keeps the element [inset] away from both its start and end edges. */
fun Modifier.horizontalInset(inset: Dp): Modifier = this.padding(horizontal = inset)
