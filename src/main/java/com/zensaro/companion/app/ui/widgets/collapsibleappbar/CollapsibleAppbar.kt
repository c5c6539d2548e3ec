/*
 * Builds a collapsing app bar in Compose: a toolbar drawn over scrollable content, with a header
 * above it that slides up and fades as the user scrolls. ShowCollapsibleAppBar owns an AppbarState
 * and a NestedScrollConnection that turns vertical scroll and fling deltas from the content into
 * offset changes on that state. CollapsingToolbar reads the same state's progress and absOffset to
 * move and fade its parts. The toolbar's measured height is written back into a mutable state
 * during layout, and the next composition passes the new height range on to the AppbarState.
 */
package com.zensaro.companion.app.ui.widgets.collapsibleappbar

import androidx.compose.animation.core.FloatExponentialDecaySpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zensaro.common.theme.CommonDimensions
import com.zensaro.companion.theme.AppDimensions
import com.zensaro.companion.theme.AppTheme

import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import kotlin.math.max

/**
 * The header Column is drawn first in the Box and the TopAppBar after it, so the bar sits on top.
 * The header's alpha follows progress while the title, and the action button when fading is on,
 * follow 1 - progress. For example, progress 0.25 gives the header alpha 0.25 and the title alpha
 * 0.75.
 */
@Composable
fun CollapsingToolbar(
    modifier: Modifier = Modifier,
    title: String,
    toolbarState: AppbarState,
    hideActionButtonFade: Boolean,
    scrollableHeader: @Composable () -> Unit,
    backNavigation: @Composable () -> Unit,
    actionButton: @Composable () -> Unit,
) {
    val appDimensions: AppDimensions = AppTheme.dimensions
    val progress = toolbarState.progress
    val fadeHeader = 1f - progress

    // When hideActionButtonFade is true, the action button keeps full alpha at every progress
    // value; otherwise it fades together with the title.
    val actionButtonModifier = run {
        if (hideActionButtonFade) Modifier
        else Modifier.graphicsLayer { alpha = fadeHeader }
    }

    Box(modifier = Modifier.fillMaxWidth().then(modifier)) {
        // The header scrolls away with the offset and fades out while collapsing
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .graphicsLayer {
                    // The translation is negated so the header moves up as absOffset grows; an
                    // absOffset of 40 px draws it 40 px higher without changing its layout.
                    translationY = -toolbarState.absOffset
                    alpha = progress
                }
        ) {
            scrollableHeader()
        }
        TopAppBar(
            modifier = Modifier,
            backgroundColor = MaterialTheme.colors.n(),
            elevation = if (progress <= 1f) 0.dp else AppBarDefaults.TopAppBarElevation,
            contentPadding = AppBarDefaults.ContentPadding
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.fillMaxHeight(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The back navigation content is given high content alpha, whatever alpha the
                    // surrounding content has.
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                        backNavigation()
                    }
                }
                // weight(1f) gives this Row all the width left over by the back navigation and the
                // action box, so the title is centred in the space between them.
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ProvideTextStyle(value = AppTheme.typography.toolbarTitle) {
                        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                            // The explicit style argument, with its 17 sp font size, is the style
                            // this Text uses. The provided toolbarTitle style only reaches content
                            // that reads LocalTextStyle.
                            Text(
                                text = title,
                                modifier = Modifier
                                    .padding(horizontal = appDimensions.toolbarTitlePadding)
                                    .graphicsLayer { alpha = fadeHeader },
                                overflow = TextOverflow.Ellipsis,
                                softWrap = false,
                                maxLines = 1,
                                style = MaterialTheme.typography.i().copy(fontSize = 17.sp)
                            )
                        }
                    }
                }
                Box(modifier = actionButtonModifier) {
                    // With fading enabled, the action button leaves composition once fadeHeader is
                    // exactly 0, so it cannot be tapped while invisible.
                    if (hideActionButtonFade || fadeHeader != 0f) {
                        actionButton()
                    }
                }
            }
        }
    }
}

/**
 * The content Column is shifted down by scrollableStart + maxOffset, and CollapsingToolbar is
 * drawn above it. The scroll position States are read inside the callbacks, so each event sees the
 * list position at that moment rather than at composition time.
 */
@Composable
fun ShowCollapsibleAppBar(
    modifier: Modifier = Modifier,
    firstVisibleItemIndexState: State<Int>,
    firstVisibleItemOffsetState: State<Int>,
    title: String,
    scrollableHeader: @Composable () -> Unit,
    backNavigation: @Composable () -> Unit = {},
    isActionFadeEnabled: Boolean = false,
    actionButton: @Composable () -> Unit = {},
    scrollableContent: @Composable () -> Unit,
) {
    val commonDimensions: CommonDimensions = AppTheme.dimensions

    val coroutineScope = rememberCoroutineScope()

    // The expanded height in pixels serves as the toolbar height until the first layout pass
    // measures the real height.
    val initialAppbarHeight = with(LocalDensity.current) { commonDimensions.appbarExpandedHeight.roundToPx() }
    var appbarHeightState by remember { mutableStateOf(initialAppbarHeight) }

    val collapsedHeight = with(LocalDensity.current) { commonDimensions.appbarCollapsedHeight.roundToPx() }
    // The upper bound is never below the collapsed height, so the range is never empty. For
    // example, collapsed 56 and measured 40 give 56..56.
    val appbarHeightRange = collapsedHeight..max(collapsedHeight, appbarHeightState)
    val appbarState: AppbarState = rememberAppbarState(appbarHeightRange)
    // These calls run on every composition, so the state follows a changed measured height even
    // though rememberAppbarState only uses the range when it creates the state.
    appbarState.updateScrollRange(appbarHeightRange.first)
    appbarState.setScrollableStartFromTop(appbarHeightRange.last)

    // The connection is remembered without keys, so it is built once and keeps the appbarState,
    // scroll States and coroutine scope captured on first composition.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // Downward drags (positive y) are skipped here, so the list scrolls first and the
                // toolbar only expands from leftover delta in onPostScroll. Upward drags reach the
                // toolbar before the list, so available.y = -30 raises absOffset by 30.
                if (available.y > 0f) return Offset.Zero
                // The list counts as at the top only when its first visible item is index 0 with a
                // 0 offset.
                appbarState.setIsAtTop(
                    firstVisibleItemIndexState.value == 0 && firstVisibleItemOffsetState.value == 0
                )
                appbarState.setOffset(appbarState.absOffset - available.y)
                // trimmedOffset is reported as the consumed y, and only the rest of the delta is
                // passed to the list.
                return Offset(0f, appbarState.trimmedOffset)
            }

            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                appbarState.setIsAtTop(
                    firstVisibleItemIndexState.value == 0 && firstVisibleItemOffsetState.value == 0
                )
                // Here available holds what the list did not use. A positive leftover, for example
                // after the list reaches its top, lowers absOffset and expands the toolbar.
                appbarState.setOffset(appbarState.absOffset - available.y)
                return Offset(0f, appbarState.trimmedOffset)
            }

            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                // Only downward leftover velocity starts an animation. It is launched in the
                // remembered scope, so onPostFling returns without waiting for it.
                if (available.y > 0f) {
                    coroutineScope.launch {
                        animateDecay(
                            appbarState.scrollableStart + appbarState.maxOffset,
                            available.y,
                            FloatExponentialDecaySpec()
                        ) { value, _ ->
                            appbarState.setIsAtTop(
                                firstVisibleItemIndexState.value == 0 && firstVisibleItemOffsetState.value == 0
                            )
                            // Each frame lowers the offset by the animated value minus the current
                            // content translation. For example, a value of 130 against a
                            // translation of 100 lowers absOffset by 30.
                            appbarState.setOffset(
                                appbarState.absOffset -
                                        (value - (appbarState.scrollableStart + appbarState.maxOffset))
                            )
                            // Stop the fling animation once the toolbar is fully expanded
                            if (appbarState.absOffset == 0f) this@launch.cancel()
                        }
                    }
                }
                // The default implementation reports zero velocity consumed, even when a decay
                // animation was started above.
                return super.onPostFling(consumed, available)
            }
        }
    }

    // nestedScroll on the outer Box routes scroll events from scrollable descendants of
    // scrollableContent through the connection.
    Box(modifier = modifier.nestedScroll(nestedScrollConnection)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer { translationY = appbarState.scrollableStart + appbarState.maxOffset }
        ) {
            scrollableContent()
        }
        CollapsingToolbar(
            modifier = Modifier
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    // Keep track of the measured toolbar height for the scroll range
                    appbarHeightState = placeable.height
                    // The layout reports the full incoming constraints whatever height the toolbar
                    // measured, and places the toolbar at the top-left. Writing appbarHeightState
                    // during layout triggers a recomposition with the new range.
                    layout(constraints.maxWidth, constraints.maxHeight) {
                        placeable.placeRelative(0, 0)
                    }
                },
            title = title,
            toolbarState = appbarState,
            hideActionButtonFade = !isActionFadeEnabled,
            scrollableHeader = scrollableHeader,
            backNavigation = backNavigation,
            actionButton = actionButton
        )
    }
}

/**
 * The range only matters when the state is first created; after that the initializer does not run
 * again and AppbarState.Saver handles restore. Later range changes go through updateScrollRange in
 * the caller.
 */
@Composable
fun rememberAppbarState(appbarHeightRange: IntRange): AppbarState {
    return rememberSaveable(saver = AppbarState.Saver) {
        AppbarState(
            scrollRange = appbarHeightRange
        )
    }
}
