/*
 * Renders a scrollable help page inside a scaffold whose top app bar shows a help title and passes
 * back presses to the caller's callback. The body stacks a bold headline, then two
 * title-and-description pairs read from string resources, with a fixed spacer between each. Three
 * small text composables set the typography for the headline, the section titles and the body
 * text. Two previews wrap the screen in the app theme, one in light mode and one in dark mode,
 * each with an empty back action.
 */
package com.zensaro.companion.app.ui.wifiSetup

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.Theme
import com.zensaro.companion.widgets.AppBar
import com.syrerex.connect.R

@Composable
fun NetworkHelpScreen(backClicked: () -> Unit) {
    // Spacing comes from the theme, so one dimension sets both the side padding and every vertical
    // gap.
    val dimensions = AppTheme.dimensions
    Scaffold(
        topBar = { AppBar(title = stringResource(R.string.help_text), onBackClick = backClicked) },
    ) {
        // Padding is applied before verticalScroll, so the side margins stay fixed while the
        // content scrolls inside them.
        Column(
            modifier = Modifier
                .padding(start = dimensions.mediumSmall, end = dimensions.mediumSmall)
                .verticalScroll(
                    rememberScrollState()
                ),
        ) {
            Spacer(modifier = Modifier.height(dimensions.mediumSmall))
            // Unlike the two section helpers, the headline takes a resource id and resolves the
            // string itself.
            HelpScreenTitle(R.string.network_help_title)
            Spacer(modifier = Modifier.height(dimensions.mediumSmall))
            ContentTitle(stringResource(R.string.default_name_text))
            Spacer(modifier = Modifier.height(dimensions.mediumSmall))
            ContentDescription(stringResource(R.string.default_name_description))
            Spacer(modifier = Modifier.height(dimensions.mediumSmall))
            ContentTitle(stringResource(R.string.changed_name))
            Spacer(modifier = Modifier.height(dimensions.mediumSmall))
            ContentDescription(stringResource(R.string.changed_name_description))
        }
    }
}

@Composable
fun HelpScreenTitle(@StringRes textRes: Int) {
    Text(
        text = stringResource(textRes),
        style = MaterialTheme.typography.h5,
        fontWeight = FontWeight.Bold,
    )
}


@Composable
fun ContentTitle(displayText: String) {
    Text(
        text = displayText,
        style = MaterialTheme.typography.subtitle1,
        fontWeight = FontWeight.Bold,
    )
}

@Composable
fun ContentDescription(displayText: String) {
    Text(
        text = displayText,
        style = MaterialTheme.typography.body2,
    )
}

@Preview
@Composable
fun NetworkHelpLightPreview() {
    // An empty lambda is enough here because back navigation does nothing in a preview.
    Theme(
        isDarkTheme = false,
        content = {
            NetworkHelpScreen {

            }
        }
    )
}

@Preview
@Composable
fun NetworkHelpDarkPreview() {
    Theme(
        isDarkTheme = true,
        content = {
            NetworkHelpScreen {

            }
        }
    )
}
