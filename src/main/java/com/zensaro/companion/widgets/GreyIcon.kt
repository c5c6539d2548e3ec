/*
 * Draws a drawable resource as a grey icon, dark or light grey by the current theme, and wraps it
 * in a clickable icon button. The string-resource overloads resolve the content description and
 * delegate to the text overloads; light and dark previews show the button.
 */
package com.zensaro.companion.widgets

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.darkThemeGrey
import com.zensaro.common.theme.lightThemeGrey
import com.zensaro.companion.R
import com.zensaro.companion.theme.CompanionTheme

/**
 * No test tag can be given here, so buttons built from a string resource carry no tag.
 */
@Composable
fun GreyIconButton(
    @DrawableRes iconId: Int,
    @StringRes contentDescriptionId: Int,
    onClick: () -> Unit,
) {
    GreyIconButton(iconId, stringResource(contentDescriptionId), onClick)
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun GreyIconButton(
    @DrawableRes iconId: Int,
    contentDescriptionText: String,
    onClick: () -> Unit,
    testTag: String? = null,
) {
    // The tag is set on the modifier handed to GreyIcon; GreyIcon's own testTag stays null, so its
    // semantics block only repeats the resource-id flag and sets no tag of its own.
    IconButton(onClick = onClick) {
        GreyIcon(
            iconId,
            contentDescriptionText,
            // Expose the optional test tag as a resource id for UI tests
            Modifier.semantics {
                testTagsAsResourceId = true
                // A null tag leaves the node untagged, while the resource-id flag is still set.
                if (testTag != null) {
                    this.testTag = testTag
                }
            },
        )
    }
}

@Composable
fun GreyIcon(
    @DrawableRes iconId: Int,
    @StringRes contentDescriptionId: Int,
    modifier: Modifier = Modifier,
    testTag: String? = null,
) {
    // Passes the given modifier and tag straight through after resolving the string.
    GreyIcon(iconId, stringResource(contentDescriptionId), modifier, testTag)
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun GreyIcon(
    @DrawableRes iconId: Int,
    contentDescriptionText: String,
    modifier: Modifier = Modifier,
    testTag: String? = null,
) {
    // Tint is read from CommonTheme during composition, so the icon switches between darkThemeGrey
    // and lightThemeGrey when the theme's isDark value changes.
    Icon(
        painterResource(iconId),
        contentDescriptionText,
        // Expose the optional test tag as a resource id for UI tests
        modifier.semantics {
            testTagsAsResourceId = true
            if (testTag != null) {
                this.testTag = testTag
            }
        },
        tint = if (CommonTheme.colors.isDark) darkThemeGrey else lightThemeGrey,
    )
}

@Preview(name = "Light", group = "Theme", showBackground = true)
@Composable
private fun GreyIconButtonLightPreview() {
    CompanionTheme(darkTheme = false) {
        GreyIconButton(
            R.drawable.ic_alert,
            R.string.content_description_eula,
            onClick = {},
        )
    }
}

@Preview(name = "Dark", group = "Theme", showBackground = true)
@Composable
private fun GreyIconButtonDarkPreview() {
    CompanionTheme(darkTheme = true) {
        GreyIconButton(
            R.drawable.ic_alert,
            R.string.content_description_eula,
            onClick = {},
        )
    }
}
