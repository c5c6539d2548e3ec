/*
 * Shows a 64 dp indeterminate spinner centered in the space the widget gets, optionally preceded
 * by a status line that carries the given comments text. A null comments value drops the status
 * line. Both previews pass null, so they render only the spinner in the light and dark themes.
 */
package com.zensaro.companion.app.ui.settings

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zensaro.companion.theme.ComposeTheme
import com.zensaro.companion.widgets.StatusItemWithClipboard
import com.syrerex.connect.R

/**
 * The previews use a Pixel 4 frame, so the weighted spinner area has a bounded height to fill.
 */
@Preview(
    showBackground = true,
    device = Devices.PIXEL_4,
)
@Composable
private fun RestartingScreenLightPreview() {
    ComposeTheme(isDarkTheme = false) {
        RestartingWidget(null)
    }
}

@Preview(
    device = Devices.PIXEL_4,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true,
)
@Composable
private fun RestartingScreenDarkPreview() {
    ComposeTheme(isDarkTheme = true) {
        RestartingWidget(null)
    }
}

@Composable
fun RestartingWidget(comments: String? = null) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The status line shows only for non-null comments, with 16 dp of space above it and
        // update_version_msg as its label.
        comments?.let {
            StatusItemWithClipboard(
                labelText = R.string.update_version_msg,
                infoTextString = comments,
                modifier = Modifier
                    .padding(0.dp, 16.dp, 0.dp, 0.dp),
            )
        }
        // weight(1f) gives this inner column all the height left after the status line within the
        // parent's limits, and the spinner is centered in that space.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator(modifier = Modifier.size(64.dp))
        }
    }
}
