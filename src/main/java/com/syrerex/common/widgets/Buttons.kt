/*
 * Material 3 buttons styled from CommonTheme, built around a base button that can swap its content
 * for a spinner. ButtonWithProgress wraps Button with a focus-driven border and an optional
 * content description. OneShotButton and ProgressButton both render through it and pass their
 * clicked or loading flag as showProgress. PrimaryButton, SecondaryButton and OutlineButton wrap
 * Material buttons directly with theme colors. Test tags go through withTestTag, and the two
 * private MutableState extension properties only rename access to value.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.FocusedBorderColor

/**
 * Shows a spinner in place of content while [showProgress], and draws a border only while the
 * button has focus.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ButtonWithProgress(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentDescription: String? = null,
    showProgress: Boolean = false,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    elevation: ButtonElevation? = ButtonDefaults.buttonElevation(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable () -> Unit,
): Unit = run {
    // Starts transparent, so an unfocused button draws an invisible border; the onFocusChanged
    // callback below is the only writer.
    val color = remember { mutableStateOf(Color.Transparent) }

    // The border is only visible while the button is focused.
    val focus =
        modifier.onFocusChanged { color.color = if (it.isFocused) FocusedBorderColor else Color.Transparent }

    // With a null contentDescription the block sets nothing, so neither a resource id flag nor a
    // description is attached.
    val updatedClickLabel = focus.semantics {
        contentDescription?.let { text ->
            testTagsAsResourceId = true
            this.contentDescription = text
        }
    }

    // Reading the state during composition makes each focus change recompose and rebuild the 4 dp
    // stroke in the new color.
    val bStroke = BorderStroke(4.dp, color.color)
    Button(
        onClick = onClick,
        modifier = updatedClickLabel,
        enabled = enabled,
        elevation = elevation,
        border = bStroke,
        colors = colors,
        contentPadding = contentPadding,
    ) {
        // The 40 dp minimum width is the floor while the 24 dp spinner shows, but wider content
        // sets the width, so a 100 dp label that switches to the spinner leaves a 40 dp box.
        Box(
            modifier = Modifier.widthIn(min = 40.dp),
            contentAlignment = Alignment.Center,
        ) {
            if (showProgress) {
                // The spinner uses the content color the text would use, or the disabled content
                // color when enabled is false.
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = if (enabled) colors.contentColor else colors.disabledContentColor,
                )
            } else {
                content()
            }
        }
    }
}

@Composable
fun OneShotButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String? = null,
    enabled: Boolean = true,
    clickedState: MutableState<Boolean> = mutableStateOf(false),
    colors: ButtonColors = ButtonDefaults.buttonColors(contentColor = Color.White),
    elevation: ButtonElevation? = ButtonDefaults.buttonElevation(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable () -> Unit = { text?.let { Text(it) } },
): Unit = run {
    // Returns the clickedState instance captured when its value last changed, so a different
    // MutableState passed in with the same value keeps the earlier instance and its clicked flag.
    val rememberedState = remember(clickedState.value) { clickedState }
    // True once either flag is set, which turns the content into the spinner below.
    val alreadyClicked = clickedState.value || rememberedState.isClicked

    // Fires onClick only for the first click.
    val onClickWithFiredStateChange = remember(rememberedState, clickedState, onClick) {
        {
            // Both flags are set before onClick runs. On the first click the flag is false, so
            // both flags become true and onClick fires, and every later click finds true and does
            // nothing. Setting clickedState.value back to false from outside changes the remember
            // key above and re-arms the button.
            if (!rememberedState.isClicked) {
                rememberedState.isClicked = true
                clickedState.value = true
                onClick()
            }
        }
    }

    // enabled is passed through unchanged, so the button stays clickable while the spinner shows,
    // and only the guard above stops repeat calls.
    ButtonWithProgress(
        onClick = onClickWithFiredStateChange,
        modifier = modifier,
        enabled = enabled,
        showProgress = alreadyClicked,
        colors = colors,
        elevation = elevation,
        contentPadding = contentPadding,
        content = { content() },
    )
}

/** The main call to action: filled in the theme's primary color. */
@Composable
fun PrimaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String? = null,
    isEnabled: Boolean = true,
    testTag: String? = null,
    content: @Composable () -> Unit = { text?.let { Text(it) } },
) {
    // The default content draws nothing when text is null.
    Button(
        onClick = onClick,
        modifier = modifier.withTestTag(testTag),
        enabled = isEnabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = CommonTheme.colors.primary,
            contentColor = CommonTheme.colors.onPrimary,
        ),
    ) { content() }
}

/** A second choice beside a primary button: filled in the theme's secondary color. */
@Composable
fun SecondaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String? = null,
    isEnabled: Boolean = true,
    testTag: String? = null,
    content: @Composable () -> Unit = { text?.let { Text(it) } },
) {
    Button(
        onClick = onClick,
        modifier = modifier.withTestTag(testTag),
        enabled = isEnabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = CommonTheme.colors.secondary,
            contentColor = CommonTheme.colors.onSecondary,
        ),
    ) { content() }
}

/** A low-emphasis action: outlined, on the background. */
@Composable
fun OutlineButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String? = null,
    isEnabled: Boolean = true,
    testTag: String? = null,
    content: @Composable () -> Unit = { text?.let { Text(it) } },
) {
    // Only the border is themed here, and the container and content colors are the Material
    // defaults.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.withTestTag(testTag),
        enabled = isEnabled,
        border = BorderStroke(1.dp, CommonTheme.colors.outline),
    ) { content() }
}

/** A primary button that shows a spinner instead of its content while [isLoading]. */
@Composable
fun ProgressButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String? = null,
    isEnabled: Boolean = true,
    isLoading: Boolean = false,
    testTag: String? = null,
    content: @Composable () -> Unit = { text?.let { Text(it) } },
) {
    // No contentDescription is passed, so ButtonWithProgress adds no description semantics, and
    // the test tag comes from withTestTag instead.
    ButtonWithProgress(
        onClick = onClick,
        modifier = modifier.withTestTag(testTag),
        enabled = isEnabled,
        showProgress = isLoading,
        colors = ButtonDefaults.buttonColors(
            containerColor = CommonTheme.colors.primary,
            contentColor = CommonTheme.colors.onPrimary,
        ),
        content = content,
    )
}

/**
 * A null tag returns the modifier unchanged. Otherwise the tag is set along with
 * testTagsAsResourceId, which exposes test tags as resource ids to test tools outside Compose.
 */
@OptIn(ExperimentalComposeUiApi::class)
private fun Modifier.withTestTag(tag: String?): Modifier =
    if (tag == null) this else semantics {
        testTagsAsResourceId = true
        testTag = tag
    }

/**
 * A write goes straight to the state, so composables that read it recompose.
 */
private var MutableState<Color>.color: Color
    get() = value
    set(color) {
        value = color
    }

/**
 * OneShotButton reads and sets the clicked flag on both its remembered instance and the caller's
 * state through this.
 */
private var MutableState<Boolean>.isClicked: Boolean
    get() = value
    set(toggle) {
        this@isClicked.value = toggle
    }
