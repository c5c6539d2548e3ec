/*
 * Builds a screen whose header collapses and expands as a list scrolls. A nested-scroll connection
 * turns the list's scroll and fling deltas into changes of a shared appbar scroll state, and that
 * state drives the content's downward translation and the header's and title's opacity.
 * ShowCollapsibleAppBar owns the state and the connection, while CollapsingToolbar only reads the
 * state; its measured height is fed back as the state's maximum. Each time the callbacks move the
 * offset, they first set scrollEnabled to whether the list sits at item 0 with offset 0.
 */
package com.syrerex.companion.app.ui.widgets.collapsibleappbar

import androidx.compose.animation.core.FloatExponentialDecaySpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.sp

import com.syrerex.common.ui.ContentAlpha
import com.syrerex.common.ui.LocalContentAlpha
import com.syrerex.companion.theme.AppTheme

import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import kotlin.math.max

/**
 * Places the content below the header and lets the header overlay it. Callers pass the list
 * position as State holders, so the remembered connection reads current values instead of those
 * from the first composition.
 */
@Composable
fun ShowCollapsibleAppBar(
    modifier: Modifier = Modifier,
    firstVisibleItemIndexState: State<Int>,
    firstVisibleItemOffsetState: State<Int>,
    title: String,
    scrollableHeader: @Composable () -> Unit,
    backNavigation: @Composable () -> Unit = {},
    disableFade: Boolean = false,
    actionButton: @Composable () -> Unit = {},
    scrollableContent: @Composable () -> Unit
) {
    val dimens = AppTheme.dimensions
    val coroutineScope = rememberCoroutineScope()
    // Starting estimate for the header height, used until the toolbar's layout reports its real
    // height.
    val headerHeight = with(LocalDensity.current) { dimens.spacingXSS.roundToPx() }
    var totalHeaderHeight by remember { mutableStateOf(headerHeight) }
    val minHeight = with(LocalDensity.current) { dimens.spacingS.roundToPx() }
    // max keeps the range non-empty: a measured header of 40 px against a 56 px collapsed bar
    // gives the range 56..56.
    val maxHeight = max(minHeight, totalHeaderHeight)
    // The init lambda, and so this range, is used only when no saved state is restored.
    val appbarState = rememberAppbarState(IntRange(minHeight, maxHeight))

    // The saveable state keeps its first range, so the bounds are pushed again on every
    // recomposition, such as after the measured height changes totalHeaderHeight.
    appbarState.updateMin(minHeight)
    appbarState.updateMax(maxHeight)

    // Remembered without keys, so it captures the first appbarState and State holders; it still
    // sees current values because it reads .value on each call.
    val connection = remember {
        object : NestedScrollConnection {

            /**
             * Runs before the list scrolls, so upward drags (negative y) reach the appbar first
             * and move the header before the list moves.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                val delta = available.y

                // Scrolling down is left to the content
                if (delta > 0f) {
                    // Returning zero hands the whole downward delta to the list; whatever the list
                    // cannot use comes back through onPostScroll.
                    return Offset.Zero
                }
                appbarState.scrollEnabled =
                    firstVisibleItemIndexState.value == 0 && firstVisibleItemOffsetState.value == 0
                // Subtracting a negative delta grows the offset: a drag of -30 px adds 30 px.
                appbarState.scrollOffset = appbarState.scrollOffset - delta
                // Only the part the state reports as consumed is taken from the list's share.
                return Offset(0f, appbarState.consumed)
            }

            /**
             * Continues a downward fling the list could not use by animating the appbar instead.
             */
            override suspend fun onPostFling(
                consumed: Velocity,
                available: Velocity,
            ): Velocity {
                if (available.y > 0f) {
                    // Launched in the composition scope, so this callback returns at once instead
                    // of waiting for the animation.
                    coroutineScope.launch {
                        // The decay starts from the content's current translation, so the first
                        // frame's delta is near zero.
                        val flingOffset = appbarState.height + appbarState.heightOffset
                        val velocityY = available.y
                        val decay = FloatExponentialDecaySpec()
                        animateDecay(flingOffset, velocityY, decay) { value, _ ->
                            appbarState.scrollEnabled =
                                firstVisibleItemIndexState.value == 0 && firstVisibleItemOffsetState.value == 0
                            // Each frame applies only the change since the last frame, measured
                            // against the live translation: value 180 with a current translation
                            // of 150 gives 30, and the offset drops by 30.
                            val scrollDelta = value - (appbarState.height + appbarState.heightOffset)
                            appbarState.scrollOffset = appbarState.scrollOffset - scrollDelta

                            if (appbarState.scrollOffset == 0f) {
                                // This cancels the launched coroutine, stopping the decay once the
                                // offset is back at zero rather than running out the velocity.
                                cancel()
                            }
                        }
                    }
                }
                // The default implementation reports no velocity consumed, so parents still see
                // the full leftover.
                return super.onPostFling(consumed, available)
            }

            /**
             * Receives what the list left over in either direction; a positive leftover lowers the
             * offset and moves the header back down.
             */
            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource,
            ): Offset {
                appbarState.scrollEnabled =
                    firstVisibleItemIndexState.value == 0 && firstVisibleItemOffsetState.value == 0

                val delta = available.y
                appbarState.scrollOffset = appbarState.scrollOffset - delta
                return Offset(0f, appbarState.consumed)
            }
        }
    }

    // Putting the connection on the outer Box places it above both the content and the toolbar, so
    // scrolls from the list pass through it.
    Box(modifier = modifier.nestedScroll(connection)) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = dimens.spacingS)
                .graphicsLayer {
                    // Translating in graphicsLayer moves the content without re-measuring it, and
                    // reading the state here limits updates to the layer.
                    translationY = appbarState.height + appbarState.heightOffset
                }
        ) {

            scrollableContent.invoke()
        }

        CollapsingToolbar(
            // Measures the toolbar so the maximum appbar height follows the header's height
            modifier = Modifier.layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                // Writing the measured height into state triggers a recomposition that raises
                // maxHeight and reaches updateMax.
                totalHeaderHeight = placeable.height
                // The layout claims the full incoming constraints and pins the toolbar to the
                // top-left corner.
                layout(
                    width = constraints.maxWidth,
                    height = constraints.maxHeight,
                ) {
                    placeable.placeRelative(0, 0)
                }
            },
            title = title,
            toolbarState = appbarState,
            disableFade = disableFade,
            scrollableHeader = scrollableHeader,
            backNavigation = backNavigation,
            actionButton = actionButton
        )
    }
}

@Composable
fun rememberAppbarState(appbarHeightRange: IntRange): ScrollState {
    return rememberSaveable(saver = ScrollState.Saver) {
        ScrollState(appbarHeightRange)
    }
}

/**
 * Draws the expanded header under a fixed-height top bar and crossfades between them using the
 * state's progress.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CollapsingToolbar(
    modifier: Modifier = Modifier,
    title: String,
    toolbarState: AppbarState,
    disableFade: Boolean,
    scrollableHeader: @Composable () -> Unit,
    backNavigation: @Composable () -> Unit,
    actionButton: @Composable () -> Unit
) {
    val dimens = AppTheme.dimensions

    val appbarProgress: Float = toolbarState.progress
    // The title and action fade opposite to the header: at progress 0.25 the header is drawn at
    // alpha 0.25 and the title at 0.75.
    val fadeAlpha: Float = 1f - appbarProgress

    // With disableFade the action button stays fully opaque and is always composed.
    val fadeModifier = if (disableFade) {
        Modifier
    } else {
        Modifier.graphicsLayer {
            alpha = fadeAlpha
        }
    }

    // The caller's modifier comes after fillMaxWidth, so its layout block receives full-width
    // constraints.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .graphicsLayer {
                    // Moves the header up by exactly the scroll offset, sliding it behind the top
                    // bar, which is drawn after it.
                    translationY = -toolbarState.scrollOffset
                    alpha = appbarProgress
                }
        ) {
            scrollableHeader()
        }

        TopAppBar(
            title = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        modifier = Modifier.fillMaxHeight(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Back navigation is kept at high content alpha and is not faded.
                        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                            backNavigation()
                        }
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        ProvideTextStyle(AppTheme.typography.titleLarge) {
                            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                                Text(
                                    text = title,
                                    modifier = Modifier
                                        .padding(horizontal = dimens.spacingXS)
                                        .graphicsLayer {
                                            alpha = fadeAlpha
                                        },
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.titleMedium.copy(fontSize = 17.sp)
                                )
                            }
                        }
                    }
                    Box(modifier = fadeModifier) {
                        // A fully faded action button is left out
                        if (disableFade || fadeAlpha != 0f) {
                            actionButton()
                        }
                    }
                }
            },
            modifier = Modifier.height(dimens.spacingS),
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.surface
            )
        )
    }
}
