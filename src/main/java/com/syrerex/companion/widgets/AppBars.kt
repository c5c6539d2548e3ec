package com.syrerex.companion.widgets

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.AssistChip
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.util.HeaderConstants

/**
 * Standard app bar with back navigation and a title. [progress] (0 to 1, how far the content
 * below has scrolled under the bar) raises the bar's shadow.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppBar(
    title: String,
    progress: Float = 0f,
    backgroundColor: Color = AppTheme.colors.surface,
    contentColor: Color = AppTheme.colors.onSurface,
    navigationIcon: ImageVector = Icons.AutoMirrored.Filled.ArrowBack,
    onBack: () -> Unit,
) {
    Surface(
        color = backgroundColor,
        contentColor = contentColor,
        shadowElevation = (4 * progress.coerceIn(0f, 1f)).dp,
    ) {
        TopAppBar(
            title = {
                Text(
                    text = title,
                    modifier = Modifier.semantics { heading() },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            },
            navigationIcon = {
                NavigateUpButton(onClick = onBack, text = navigationIcon, tint = contentColor)
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = Color.Transparent,
                titleContentColor = contentColor,
            ),
        )
    }
}

/**
 * App bar with back navigation, an optional title and a Skip action.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppBarWithSkip(
    title: String? = null,
    navigationIcon: ImageVector = Icons.AutoMirrored.Filled.ArrowBack,
    onBackClick: () -> Unit,
    onSkip: () -> Unit,
) {
    TopAppBar(
        title = {
            if (title != null) {
                Text(text = title, overflow = TextOverflow.Ellipsis, maxLines = 1)
            }
        },
        navigationIcon = { NavigateUpButton(onClick = onBackClick, text = navigationIcon) },
        actions = {
            TextButton(onClick = onSkip) { TextButtonContent() }
        },
    )
}

/**
 * App bar with back navigation, a title from resources and an optional text button at the end.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppBarWithButton(
    @StringRes title: Int,
    onBackClick: () -> Unit,
    @StringRes buttonTextRes: Int? = null,
    onButtonClick: (() -> Unit)? = null,
) {
    TopAppBar(
        title = { Text(text = stringResource(title), style = MaterialTheme.typography.titleLarge) },
        navigationIcon = { NavigateUpButton(onClick = onBackClick) },
        actions = {
            // The button is shown only when it has both a label and an action.
            if (buttonTextRes != null && onButtonClick != null) {
                TextButton(onClick = onButtonClick) { Text(text = stringResource(buttonTextRes)) }
            }
        },
    )
}

/**
 * Recipe app bar: back navigation, a title slot (such as a header with "show more") and actions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecipeAppBar(
    onBackClick: () -> Unit,
    title: @Composable () -> Unit,
    actions: @Composable RowScope.() -> Unit = {},
) {
    TopAppBar(
        title = title,
        navigationIcon = { NavigateUpButton(onClick = onBackClick) },
        actions = actions,
    )
}

/**
 * App bar whose leading slot is a chip, with an optional icon; tapping the chip calls
 * [onChipClick].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LeadingChipAppBar(
    @DrawableRes iconRes: Int?,
    onChipClick: () -> Unit,
) {
    TopAppBar(
        title = {},
        navigationIcon = {
            AssistChip(
                onClick = onChipClick,
                label = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
                leadingIcon = iconRes?.let { res -> { Icon(painterResource(res), contentDescription = null) } },
            )
        },
    )
}

/**
 * App bar with a title and a trailing forward button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TrailingTitleAppBar(
    title: String,
    onTrailingClick: () -> Unit,
) {
    TopAppBar(
        title = { Text(text = title, overflow = TextOverflow.Ellipsis, maxLines = 1) },
        actions = {
            IconButton(onClick = onTrailingClick) {
                Icon(
                    Icons.AutoMirrored.Filled.ArrowForward,
                    contentDescription = null,
                    tint = HeaderConstants.AppBarIconTint,
                )
            }
        },
    )
}

/**
 * Small top app bar that collapses with the content when a [scrollBehavior] is given.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopSmallAppBarScrollBehavior(
    title: String,
    navigationIcon: @Composable () -> Unit,
    actions: @Composable RowScope.() -> Unit,
    scrollBehavior: TopAppBarScrollBehavior?,
) {
    TopAppBar(
        title = { Text(text = title) },
        navigationIcon = navigationIcon,
        actions = actions,
        scrollBehavior = scrollBehavior,
    )
}
