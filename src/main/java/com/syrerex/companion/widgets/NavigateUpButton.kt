/*
 * Renders a tappable back arrow that calls onClick when pressed and carries a fixed test tag for
 * UI tests. Icon, description and tint default to the auto-mirrored back arrow, a localized string
 * and the app bar tint, so callers usually pass only onClick.
 */
package com.syrerex.companion.widgets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

import com.syrerex.companion.util.HeaderConstants

/**
 * Navigate up arrow button.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun NavigateUpButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: ImageVector = Icons.AutoMirrored.Filled.ArrowBack,
    contentDescription: String = stringResource(R.string.navigate_up),
    tint: Color = HeaderConstants.AppBarIconTint
) {
    IconButton(
        onClick = onClick,
        // Semantics that make the button targetable by UI tests
        modifier = modifier.semantics {
            // Exposes the test tag as an Android resource id, so tests that look up views by id,
            // not only Compose test rules, can find the button.
            testTagsAsResourceId = true
            testTag = "btn-backButton"
        },
    ) {
        Icon(
            text,
            contentDescription,
            tint = tint
        )
    }
}
