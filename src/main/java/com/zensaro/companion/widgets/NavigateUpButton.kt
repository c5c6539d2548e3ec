/*
 * Draws a back-arrow icon button that calls onClick when tapped. The icon, description and tint
 * can be overridden; by default they come from Icons.Default.ArrowBack, the navigate_up string and
 * HeaderConstants.appBarIconTint.
 */
package com.zensaro.companion.widgets

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

import com.zensaro.companion.R

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun NavigateUpButton(
    onClick: () -> Unit,
    imageVector: ImageVector = Icons.Default.ArrowBack,
    contentDescription: String = stringResource(R.string.navigate_up),
    tint: Color = HeaderConstants.appBarIconTint,
) {
    IconButton(
        onClick = onClick,
        modifier = Modifier.semantics {
            // With this flag set, the test tag below is exposed as the view's resource id, so UI
            // Automator tests can find the button as "btn-backButton".
            testTagsAsResourceId = true
            testTag = "btn-backButton"
        },
    ) {
        // Accessibility services read contentDescription; the default string is resolved from
        // resources at composition time.
        Icon(
            imageVector = imageVector,
            contentDescription = contentDescription,
            tint = tint,
        )
    }
}
