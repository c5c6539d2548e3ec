/*
 * Compose app bars: two plain bars built on Material TopAppBar, two collapsing headers and a
 * three-slot recipe bar. The collapsing headers read scroll state owned by the caller's scrolling
 * content during composition, so every scroll change recomposes them. From that state they shift a
 * tall TopAppBar upward and derive a 0..1 progress that fades and pads their titles.
 * ApplianceAppbar also reports that progress back through offsetProgressState. Each collapsing
 * header emits its pinned navigation Row and its TopAppBar as separate siblings, so the caller's
 * layout decides how they stack. AutoSizeText, used by several of these bars, shrinks its font
 * through state written from onTextLayout.
 */
package com.zensaro.companion.widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import com.google.accompanist.insets.LocalWindowInsets
import com.zensaro.companion.theme.AppTheme

import kotlin.math.max
import kotlin.math.min

import org.lighthousegames.logging.logging

/**
 * Standard app bar with back navigation and customizable title.
 */
@Composable
fun AppBar(
    title: String,
    titleTextStyle: TextStyle = MaterialTheme.typography.h6.copy(
        fontSize = 17.sp,
    ),
    backgroundColor: Color = AppTheme.colors.surfaceBright,
    navigationIcon: ImageVector = Icons.Default.ArrowBack,
    navigationIconColor: Color = HeaderConstants.appBarIconTint(),
    backClicked: () -> Unit,
) {
    // Elevation is fixed at 0.dp, and the title carries heading semantics so accessibility
    // services can jump to it as a heading.
    TopAppBar(
        title = {
            Text(
                text = title,
                modifier = Modifier.semantics { heading() },
                style = titleTextStyle,
            )
        },
        navigationIcon = {
            NavigateUpButton(backClicked, navigationIcon, tint = navigationIconColor)
        },
        backgroundColor = backgroundColor,
        elevation = 0.dp,
    )
}

/**
 * App bar with back navigation, an optional title and a Skip action.
 */
@Composable
fun AppBarWithSkip(
    title: String? = null,
    titleMaxLines: Int = 1,
    backgroundColor: Color = AppTheme.colors.surfaceBright,
    navigationIcon: ImageVector = Icons.Default.ArrowBack,
    navigationIconColor: Color = HeaderConstants.appBarIconTint(),
    backClicked: () -> Unit,
    onSkip: () -> Unit,
) {
    // Same layout as AppBar plus a trailing Skip TextButton in the actions slot; fillMaxWidth
    // stretches the bar across its parent.
    TopAppBar(
        title = {
            if (title != null) {
                // With a null title the slot emits nothing, leaving only navigation and Skip; text
                // beyond titleMaxLines lines is cut with an ellipsis.
                Text(
                    text = title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = titleMaxLines,
                )
            }
        },
        modifier = Modifier.fillMaxWidth(),
        navigationIcon = {
            NavigateUpButton(backClicked, navigationIcon, tint = navigationIconColor)
        },
        actions = {
            TextButton(onClick = onSkip) {
                Text(text = "Skip")
            }
        },
        backgroundColor = backgroundColor,
        elevation = 0.dp,
    )
}

/**
 * Collapsible app bar whose title is given as a string resource.
 */
@Composable
fun CollapsibleAppbar(
    scrollState: LazyListState,
    titleRes: Int,
    backClicked: () -> Unit,
    onFavoriteClick: (() -> Unit)?,
    onOverflowClick: (() -> Unit)?,
) {
    // Resolves the resource to a String during composition and delegates to the String overload
    // below, which holds all the collapse logic; Kotlin picks that overload by the type of title.
    CollapsibleAppbar(
        scrollState = scrollState,
        title = stringResource(titleRes),
        backClicked = backClicked,
        onFavoriteClick = onFavoriteClick,
        onOverflowClick = onOverflowClick,
    )
}

/**
 * Appliance header that collapses while the content scrolls and reports the collapse progress.
 */
@Composable
fun ApplianceAppbar(
    scrollState: ScrollState,
    title: String,
    @DrawableRes backgroundImageRes: Int,
    backClicked: () -> Unit,
    offsetProgressState: (Float) -> Unit,
    tabs: @Composable () -> Unit,
    deviceStatus: @Composable () -> Unit,
    onSettings: @Composable () -> Unit,
    cookStatus: @Composable () -> Unit,
    cavityTargetTemp: @Composable () -> Unit,
) {
    val dimens = AppTheme.dimensions
    // Distance the header can slide: the full slider height minus the sliderWidth dimension,
    // converted to pixels below.
    val collapseHeight = dimens.sliderHeight - dimens.sliderWidth
    // Collapsible distance in pixels, without the status bar
    val collapseRange = with(LocalDensity.current) { collapseHeight.roundToPx() } -
        LocalWindowInsets.current.statusBars.layoutInsets.top
    // scrollState.value is the content's scroll position in pixels; clamping stops the header
    // moving once fully collapsed. Example: range 300 px and scroll 450 give an offset of 300.
    val firstVisibleOffset = min(scrollState.value, collapseRange)
    // 0 until two thirds of the range are scrolled, then rises to 1
    val progress = max(0F, firstVisibleOffset * 3F - 2F * collapseRange) / collapseRange
    // Invoked during composition rather than in an effect, so the caller receives the current
    // progress each time this header recomposes.
    offsetProgressState(progress)

    // Pinned bar with back button, fading title and settings slot; zIndex(1F) raises it above its
    // siblings in the same parent, such as the TopAppBar emitted after it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(HeaderConstants.appBarHeight)
            .zIndex(1F)
            .padding(AppBarDefaults.ContentPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NavigateUpButton(backClicked)
        // Alpha follows progress: invisible while the header is mostly expanded, fully opaque once
        // collapsed, taking over from the large title that has scrolled away.
        Text(
            text = title,
            modifier = Modifier.alpha(progress),
            style = MaterialTheme.typography.h6,
        )
        onSettings()
    }

    // The tall header keeps its full sliderHeight and is shifted up by the clamped offset rather
    // than resized, so its content leaves through the top edge.
    TopAppBar(
        modifier = Modifier
            .height(dimens.sliderHeight)
            .offset {
                // The lambda form of offset works in whole pixels, matching the pixel offset
                // computed above.
                IntOffset(
                    x = 0,
                    y = -firstVisibleOffset,
                )
            },
        backgroundColor = MaterialTheme.colors.surface,
        elevation = 0.dp,
        contentPadding = PaddingValues(),
    ) {
        Column(
            modifier = Modifier.padding(horizontal = dimens.horizontalPadding),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimens.horizontalPadding),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(backgroundImageRes),
                        contentDescription = null,
                        modifier = Modifier.size(45.dp),
                    )
                    // progress.dp pads by 0 to 1 dp, since progress never exceeds 1 for a positive
                    // range.
                    AutoSizeText(title, Modifier.padding(progress.dp))
                }
                Column(
                    modifier = Modifier.padding(progress.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.End,
                ) {
                    // Device status sits above cook status, 4 dp apart, both aligned to the end
                    // edge.
                    deviceStatus()
                    Spacer(Modifier.height(4.dp))
                    cookStatus()
                }
            }
            // Target temperature and then the tabs fill the header below the title row.
            cavityTargetTemp()
            tabs()
        }
    }
}

/**
 * Appliance details stacked with status indicators.
 */
@Composable
fun ApplianceDetailsAndStatus(
    title: String,
    applianceIcon: @Composable () -> Unit,
    deviceStatus: @Composable () -> Unit,
    cookStatus: @Composable () -> Unit,
    cavityTargetTemp: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Center,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1F) gives icon and title only the width left after the status column is
            // measured, so a title too long for one line overflows and AutoSizeText shrinks it
            // instead of pushing the status aside.
            Row(
                modifier = Modifier.weight(1F),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                applianceIcon()
                AutoSizeText(title, Modifier.padding(2.dp))
            }

            // Pinned to the top of the row with an 8 dp inset, unlike the vertically centred icon
            // and title.
            Column(
                modifier = Modifier
                    .align(Alignment.Top)
                    .padding(top = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
            ) {
                deviceStatus()
                Spacer(Modifier.height(4.dp))
                cookStatus()
            }
        }
        // Shown below the whole title and status row, spanning the column width.
        cavityTargetTemp()
    }
}

/**
 * Auto-sizing text that shrinks by 10% on each layout pass that overflows.
 */
@Composable
fun AutoSizeText(
    text: String,
    modifier: Modifier,
    maxLines: Int = 1,
) {
    // Kept across recompositions and only ever multiplied by 0.9, so once shrunk the font does not
    // grow back, even if the text or the available width changes.
    var textScale by remember { mutableStateOf(1F) }
    val textStyle = MaterialTheme.typography.h5
    val textStyleFontSize = MaterialTheme.typography.h5.fontSize
    Text(
        text = text,
        modifier = modifier,
        color = LocalContentColor.current,
        fontWeight = FontWeight.Bold,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        onTextLayout = { textLayoutResult ->
            if (textLayoutResult.didOverflowHeight) {
                // Writing state from the layout callback triggers another composition at the
                // smaller size, repeating until the text fits. If h5 is 24 sp, two overflowing
                // passes give 21.6 sp and then 19.44 sp.
                textScale *= 0.9F
            }
        },
        style = textStyle.copy(
            fontSize = textStyleFontSize * textScale,
        ),
    )
}

/**
 * Collapsible app bar that shrinks its title while the list scrolls,
 * with back, favorite and overflow actions.
 */
@Composable
fun CollapsibleAppbar(
    scrollState: LazyListState,
    title: String,
    backClicked: () -> Unit,
    onFavoriteClick: (() -> Unit)?,
    onOverflowClick: (() -> Unit)?,
) {
    val dimens = AppTheme.dimensions
    // Space the header can slide away: the expanded height minus the pinned strip of appBarHeight.
    val collapseHeight = dimens.collapsingTopBarAppbarHeight - dimens.appBarHeight
    // Collapsible distance in pixels, without the status bar
    val collapseRange = with(LocalDensity.current) { collapseHeight.roundToPx() } -
        LocalWindowInsets.current.statusBars.layoutInsets.top
    // True only while the first list item is the top visible one; only then does its scroll offset
    // describe how far the header has moved.
    val isCollapsing by remember { derivedStateOf { scrollState.firstVisibleItemIndex == 0 } }
    // Reading through derivedStateOf recomposes this header when the offset value changes, not on
    // other LazyListState updates.
    val firstVisibleOffset by remember { derivedStateOf { scrollState.firstVisibleItemScrollOffset } }
    // Past the first item the header stays fully collapsed. Example with range 300: index 0 and
    // offset 120 give 120; index 3 gives 300 whatever the offset.
    val appBarOffset = if (isCollapsing) min(firstVisibleOffset, collapseRange) else collapseRange
    // 0 until two thirds of the range are scrolled, then rises to 1
    val progress = max(0F, appBarOffset * 3F - 2F * collapseRange) / collapseRange

    // Keeps its full height and only shifts upward; elevation appears only when appBarOffset
    // equals collapseRange, so a shadow shows once the bar stops moving.
    TopAppBar(
        modifier = Modifier
            .height(dimens.collapsingTopBarAppbarHeight)
            .offset {
                IntOffset(
                    x = 0,
                    y = -appBarOffset,
                )
            },
        backgroundColor = MaterialTheme.colors.surface,
        elevation = if (appBarOffset == collapseRange) AppBarDefaults.TopAppBarElevation else 0.dp,
        contentPadding = PaddingValues(),
    ) {
        Column {
            // Blank area of collapseHeight above the title; this is the part that slides out of
            // view, while the appBarHeight strip below stays visible at full collapse.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(collapseHeight)
                    .graphicsLayer { alpha = progress },
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimens.appBarHeight),
                verticalArrangement = Arrangement.Center,
            ) {
                // As the bar collapses, the title's horizontal padding grows by up to 1 dp and its
                // alpha falls from 1 to 0.55 (1 - 1 * 0.45).
                AutoSizeText(
                    title,
                    Modifier
                        .padding(horizontal = dimens.horizontalPadding + progress.dp)
                        .alpha(1F - progress * 0.45F),
                )
            }
        }
    }

    // Emitted after the TopAppBar and never offset, so back, favorite and overflow stay at the top
    // while the header slides under them in a stacking parent.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppBarDefaults.ContentPadding)
            .height(dimens.appBarHeight),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NavigateUpButton(backClicked)
        // Each action button appears only when its callback is non-null; SpaceBetween spreads
        // whichever buttons remain.
        if (onFavoriteClick != null) {
            TextButton(onClick = onFavoriteClick) {
                Icon(Icons.Default.Favorite, contentDescription = null)
            }
        }
        if (onOverflowClick != null) {
            TextButton(onClick = onOverflowClick) {
                Icon(Icons.Default.MoreVert, contentDescription = null)
            }
        }
    }
}

/**
 * Recipe app bar with back button, header and trailing content.
 */
@Composable
fun RecipeAppBar(
    backClicked: () -> Unit,
    headerContent: @Composable () -> Unit,
    recipeNoticeContent: @Composable () -> Unit = { },
) {
    // One Modifier shared by both side rows; modifiers are immutable, so reusing it equals
    // building it twice.
    val fullHeight = Modifier.fillMaxHeight()
    TopAppBar(
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = AppTheme.colors.surfaceBright,
        elevation = 0.dp,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                modifier = fullHeight,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // High content alpha for the back button and medium for the notice, so the notice
                // reads as secondary.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                    NavigateUpButton(backClicked)
                }
            }
            // weight(1F) gives the header the width left between back button and notice, centring
            // it in that gap rather than across the whole bar.
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1F),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Default text style for headerContent; its text uses paragraphItalic unless it
                // sets its own style.
                ProvideTextStyle(AppTheme.typography.paragraphItalic) {
                    headerContent()
                }
            }
            Row(
                modifier = fullHeight,
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // recipeNoticeContent defaults to an empty lambda, which leaves this row empty but
                // still composed.
                CompositionLocalProvider(
                    LocalContentAlpha provides ContentAlpha.medium,
                    content = recipeNoticeContent,
                )
            }
        }
    }
}

/**
 * Previews render the bars under AppTheme(true) or AppTheme(false) with no-op callbacks.
 */
@Preview
@Composable
private fun AppBarDarkPreview() {
    AppTheme(true) {
        AppBar(title = "Title", backClicked = {})
    }
}

@Preview
@Composable
private fun AppBarWithSkipDarkPreview() {
    AppTheme(true) {
        AppBarWithSkip(title = "Title", backClicked = {}, onSkip = {})
    }
}

@Preview
@Composable
private fun AppBarWithSkipLightPreview() {
    AppTheme(false) {
        AppBarWithSkip(title = "Title", backClicked = {}, onSkip = {})
    }
}

/**
 * A rememberLazyListState with no list attached stays at index 0 and offset 0, so this preview
 * shows the expanded header with progress 0.
 */
@Preview
@Composable
private fun CollapsibleAppBarDarkPreview() {
    AppTheme(true) {
        CollapsibleAppbar(
            scrollState = rememberLazyListState(),
            title = "Title",
            backClicked = {},
            onFavoriteClick = {},
            onOverflowClick = {},
        )
    }
}

@Preview
@Composable
private fun RecipeAppBarDarkPreview() {
    AppTheme(true) {
        RecipeAppBar(backClicked = {}, headerContent = { Text(text = "Recipe") })
    }
}

@Preview
@Composable
private fun RecipeAppBarLightPreview() {
    AppTheme(false) {
        RecipeAppBar(backClicked = {}, headerContent = { Text(text = "Recipe") })
    }
}

private val logger = logging()
