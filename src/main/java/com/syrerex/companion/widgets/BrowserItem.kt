/*
 * Shows a browser name as a full-width line of text that can be tapped. A tap passes the url to
 * tryOpenUri on the UriHandler taken from the composition. Spacing and colors come from AppTheme.
 */
package com.syrerex.companion.widgets

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import org.lighthousegames.logging.logging
import com.syrerex.common.ui.tryOpenUri
import com.syrerex.companion.theme.AppTheme

private val log = logging()

/**
 * The opt-in is needed because testTagsAsResourceId is an experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BrowserItem(@StringRes browserName: Int, url: String, contentDescription: String? = null) {
    val dimensions = AppTheme.dimensions
    val uriHandler = LocalUriHandler.current
    // clickable comes before padding in the chain, so the vertical padding is part of the tappable
    // area.
    Text(
        text = stringResource(browserName),
        modifier = Modifier
            .fillMaxWidth()
            .clickable { uriHandler.tryOpenUri(url) }
            .padding(
                top = dimensions.spacing,
                bottom = dimensions.spacing,
            )
            .then(
                if (contentDescription != null) {
                    // Semantics are added only when the caller supplies a description.
                    Modifier.semantics {
                        // This exposes test tags in this subtree as resource IDs to UI Automator.
                        testTagsAsResourceId = true
                        this.contentDescription = contentDescription
                    }
                } else {
                    // Plain Modifier leaves the chain unchanged, so no semantics node is added.
                    Modifier
                }
            ),
        color = AppTheme.colors.secondary,
        style = AppTheme.typography.body,
    )
}
