/*
 * Draws a screen title as a single styled Text, padded at start, top and end from theme dimensions
 * and cut with an ellipsis when too long. The light and dark previews render the same long title
 * through a shared helper wrapped in commonTheme.
 */
package com.zensaro.common.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import com.zensaro.common.theme.CommonDimensions
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.CommonTypography
import com.zensaro.common.theme.commonTheme

/**
 * topPadding defaults to the screenPadding of the dimensions argument, so passing other dimensions
 * also changes the top inset unless topPadding is given. No bottom padding is added.
 */
@Composable
fun ScreenHeader(
    text: String,
    modifier: Modifier = Modifier,
    dimensions: CommonDimensions = CommonTheme.dimensions,
    typography: CommonTypography = CommonTheme.typography,
    topPadding: Dp = dimensions.screenPadding,
    maxLines: Int = 1,
) {
    Text(
        text = text,
        modifier = Modifier
            .padding(
                start = dimensions.screenPadding,
                top = topPadding,
                end = dimensions.screenPadding,
            )
            .then(modifier),
        style = typography.header,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
    )
}

@MartiniDarkPreview
@Composable
private fun ScreenHeaderDarkPreview() {
    ScreenPreview(darkTheme = true)
}

@MartiniPreview
@Composable
private fun ScreenHeaderLightPreview() {
    ScreenPreview(darkTheme = false)
}

@Composable
private fun ScreenPreview(darkTheme: Boolean) {
    commonTheme(
        darkTheme = darkTheme,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With the default maxLines of 1, text wider than the column ends in an ellipsis.
            ScreenHeader(text = "Header Text Can Be Very Long")
        }
    }
}
