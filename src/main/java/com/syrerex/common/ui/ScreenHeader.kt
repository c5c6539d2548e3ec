/*
 * Draws a screen heading as auto-sized text, uppercased for the device's first locale, with start,
 * top and end padding from the theme and none at the bottom.
 */
package com.syrerex.common.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.CommonTypography
import com.syrerex.common.widgets.AutoSizeText

@Composable
fun ScreenHeader(
    text: String,
    modifier: Modifier = Modifier,
    start: Dp = CommonTheme.dimensions.screenPadding,
    end: Dp = CommonTheme.dimensions.screenPadding,
    typography: CommonTypography = CommonTheme.typography,
    top: Dp = CommonTheme.dimensions.screenPadding,
    maxLines: Int = 1,
) {
    // The caller's modifier comes before this padding in the chain, so size or padding it sets
    // applies outside it.
    AutoSizeText(
        text.toLocaleUppercase(),
        modifier.padding(start = start, top = top, end = end, bottom = 0.dp),
        style = typography.headerStyle,
        maxLines = maxLines,
    )
}
