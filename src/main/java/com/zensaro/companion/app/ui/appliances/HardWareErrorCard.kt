/*
 * Renders a full-width, clickable card with an error-colored border that shows a hardware error
 * icon beside the given title, drawn in the error color, and calls onErrorClick when tapped. The
 * title text carries a test tag exposed as a resource ID so UI tests can locate it.
 */
package com.zensaro.companion.app.ui.appliances

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import com.zensaro.companion.theme.AppTheme
import com.syrerex.connect.R

/**
 * The opt-in is required because testTagsAsResourceId below is an experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun HardwareErrorCard(title: String, onErrorClick: () -> Unit) {
    // clickable comes after padding, so the 24 dp side margins lie outside the touch area and only
    // the card itself responds to taps.
    Card(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .clickable { onErrorClick.invoke() },
        shape = AppTheme.shapes.medium,
        border = BorderStroke(1.dp, color = AppTheme.colors.error),
        elevation = 4.dp,
    ) {
        Row(
            modifier = Modifier.padding(AppTheme.dimensions.paddingMedium),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_hardware_error),
                contentDescription = "",
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = title,
                modifier =
                    Modifier.semantics {
                        // Exposing test tags as resource IDs lets tools that match on Android view
                        // resource IDs find this text by its tag.
                        testTagsAsResourceId = true
                        testTag = "txt-hardwareErrorCode"
                    },
                color = AppTheme.colors.error,
                style = AppTheme.typography.bodyLarge,
            )
            Spacer(modifier = Modifier.width(4.dp))
        }
    }
}
