/*
 * Draws warning cards as a rounded, bordered row with a warning icon beside a title and message in
 * WarningColor. GrillDisconnectedWarningWidget shows fixed grill-disconnected texts, while
 * WarningWidget puts notificationsCount into its title. Both take the caller's modifier and
 * background color. A preview shows WarningWidget inside CommonTheme(false).
 */
package com.zensaro.common.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.WarningColor
import com.zensaro.common.ui.R

@Composable
fun GrillDisconnectedWarningWidget(modifier: Modifier, bgColor: Color) {
    // Padding is applied after border and background, so both span the whole card and only the
    // icon and texts are inset.
    Row(
        modifier = modifier
            .border(1.dp, WarningColor, RoundedCornerShape(16.dp))
            .background(bgColor, RoundedCornerShape(16.dp))
            .padding(CommonTheme.dimensions.cardPadding)
    ) {
        // contentDescription is null, so accessibility services skip the icon; the 2.dp top
        // padding moves it down next to the title.
        Image(
            painter = painterResource(R.drawable.ic_warning),
            contentDescription = null,
            modifier = Modifier.padding(top = 2.dp)
        )
        Column(modifier = Modifier.padding(start = 8.dp)) {
            Text(
                text = stringResource(R.string.grill_disconnected_title),
                color = WarningColor,
                textAlign = TextAlign.Center,
                style = CommonTheme.typography.title
            )
            Text(
                text = stringResource(R.string.grill_disconnected_message),
                color = WarningColor,
                style = CommonTheme.typography.body
            )
        }
    }
}

@Composable
fun WarningWidget(notificationsCount: Int, modifier: Modifier, bgColor: Color) {
    Row(
        modifier = modifier
            .border(1.dp, WarningColor, RoundedCornerShape(16.dp))
            .background(bgColor, RoundedCornerShape(16.dp))
            .padding(CommonTheme.dimensions.cardPadding)
    ) {
        Image(
            painter = painterResource(R.drawable.ic_warning),
            contentDescription = null,
            modifier = Modifier.padding(top = 2.dp)
        )
        Column(modifier = Modifier.padding(start = 8.dp)) {
            // notificationsCount is passed as a format argument to warning_title; the preview uses
            // 2.
            Text(
                text = stringResource(R.string.warning_title, notificationsCount),
                color = WarningColor,
                textAlign = TextAlign.Center,
                style = CommonTheme.typography.title
            )
            Text(
                text = stringResource(R.string.warning_message),
                color = WarningColor,
                style = CommonTheme.typography.body
            )
        }
    }
}

@Composable
@Preview
private fun WarningWidgetPreview() {
    CommonTheme(false) {
        // Sample card at full width on a white background with two notifications.
        WarningWidget(
            notificationsCount = 2,
            modifier = Modifier.fillMaxWidth(),
            bgColor = Color.White
        )
    }
}
