/*
 * Bundles ready-made composable lambdas: text-field hints, show/hide visibility icons, setup
 * cards, a settings icon and a doneness guide recipe header wired to local state. Each is a
 * property with a get(), so every read builds a new lambda, and the object keeps no state of its
 * own. Several build on one another: donenessGuideRecipePreview puts
 * donenessGuideRecipePreviewContent inside a Surface, and the medium-alpha hints run passwordHint
 * and networkNameHint under a lowered LocalContentAlpha. The getters have no side effects, so the
 * order in which they are read does not matter.
 */
package com.syrerex.companion.app.ui.widgets

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.syrerex.common.recipe.buildPreviewRecipe
import com.syrerex.common.ui.ContentAlpha
import com.syrerex.common.ui.LocalContentAlpha
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff

/**
 * The opt-in is needed because passwordHint and settingsIcon set testTagsAsResourceId, which is
 * experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
object ComposableSingletons {
    /**
     * The header's bookmark flag is backed by showDetails, and onBookmark writes the checked value
     * back into it, so tapping bookmark recomposes the header with the new value. The remembered
     * state lasts only while the lambda's call site stays in composition and starts again at false
     * after that.
     */
    val donenessGuideRecipePreviewContent: @Composable () -> Unit
        get() = {
            val showDetails = remember { mutableStateOf(false) }

            DonenessGuideRecipeHeader(
                recipe = buildPreviewRecipe(),
                isBookmarked = showDetails.value,
                imageUrl = null,
                dimensionSummary = "Dimension Summary",
                onBookmark = { _, checked -> showDetails.value = checked },
            )
        }

    val passwordHint: @Composable () -> Unit
        get() =
            @Composable {
                Text(
                    text = stringResource(R.string.password_hint),
                    modifier = Modifier.semantics {
                        // With testTagsAsResourceId set, the test tag is exposed as a view
                        // resource id, so tools outside Compose, such as UiAutomator, can find
                        // this text by "txt-wifiPasswordText".
                        testTagsAsResourceId = true
                        testTag = "txt-wifiPasswordText"
                    },
                    style = MaterialTheme.typography.bodyLarge,
                )
            }

    val alternateTextFieldIcon: @Composable () -> Unit
        get() =
            @Composable
            {
                // A null contentDescription makes accessibility services skip the icon. This
                // lambda and textFieldIcon differ only in showing VisibilityOff rather than
                // Visibility.
                Icon(
                    imageVector = Icons.Filled.VisibilityOff,
                    contentDescription = null,
                )
            }

    val tempRangeAlertCard: @Composable () -> Unit
        get() =
            @Composable {
                SetupBaseCard(
                    stringResource(R.string.grill_temp_range_alert_primitive),
                    cardIcon = { TempRangeIconForPreview() },
                    onClick = {},
                )
            }

    val unknownGrillCard: @Composable () -> Unit
        get() =
            @Composable {
                // Passes isChecked = false explicitly, whereas the temperature range card keeps
                // the default.
                SetupBaseCard(
                    stringResource(R.string.marketing_name_unknown),
                    isChecked = false,
                    cardIcon = { GrillIconForPreview() },
                    onClick = {},
                )
            }

    val networkNameHint: @Composable () -> Unit
        get() =
            @Composable {
                Text(
                    text = stringResource(R.string.network_name_hint),
                    style = MaterialTheme.typography.bodyLarge,
                )
            }

    val donenessGuideRecipePreview: @Composable () -> Unit
        get() =
            @Composable
            {
                // The content lambda is passed straight to Surface, so it is drawn inside the
                // Surface's background and content color.
                Surface(content = donenessGuideRecipePreviewContent)
            }

    val textFieldIcon: @Composable () -> Unit
        get() =
            @Composable {
                Icon(
                    imageVector = Icons.Filled.Visibility,
                    contentDescription = null,
                )
            }

    val mediumAlphaPasswordHint: @Composable () -> Unit
        get() =
            @Composable {
                // Only the passwordHint subtree sees ContentAlpha.medium for LocalContentAlpha.
                // Composables outside it keep whatever value is provided higher up.
                CompositionLocalProvider(
                    LocalContentAlpha provides ContentAlpha.medium,
                    content = passwordHint,
                )
            }

    val mediumAlphaNetworkNameHint: @Composable () -> Unit
        get() =
            @Composable {
                CompositionLocalProvider(
                    LocalContentAlpha provides ContentAlpha.medium,
                    content = networkNameHint,
                )
            }

    val settingsIcon: @Composable () -> Unit
        get() =
            @Composable
            {
                // The icon is tinted with the theme's iconTint rather than the default content
                // color, and UI tests can find it by the tag "btn-settingsButton".
                Icon(
                    painter = painterResource(R.drawable.ic_settings),
                    contentDescription = stringResource(R.string.Settings_icon_description),
                    modifier = Modifier.semantics {
                        testTagsAsResourceId = true
                        testTag = "btn-settingsButton"
                    },
                    tint = AppTheme.colors.iconTint,
                )
            }

    val tempRangeIcon: @Composable () -> Unit
        get() =
            @Composable {
                // Gives the icon function the same lambda shape that tempRangeAlertCard passes as
                // its cardIcon, so it can be used wherever a composable lambda is expected.
                TempRangeIconForPreview()
            }

    val grillIcon: @Composable () -> Unit
        get() =
            @Composable {
                GrillIconForPreview()
            }
}
