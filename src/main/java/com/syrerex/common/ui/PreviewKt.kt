/*
 * Builds a full-width silver strip holding a line of text above a black divider, with spacing
 * taken from CommonTheme and the type style from MaterialTheme.
 */
package com.syrerex.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.silver

/**
 * Full-width column on a silver background: the text padded by CommonTheme.dimensions.padding,
 * then a HorizontalDivider drawn with the same Color.Black as the text.
 */
@Composable
fun PreviewHint(text: String) = Column(
    modifier = Modifier
        .background(color = silver)
        .fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // Only the text gets padding, so the divider below still runs the full width of the column.
    // The color is fixed to black rather than taken from the theme.
    Text(
        text = text,
        modifier = Modifier.padding(CommonTheme.dimensions.padding),
        color = Color.Black,
        style = MaterialTheme.typography.bodyMedium
    )

    // As the last child, the divider sits right under the text and marks the bottom edge of the
    // silver area.
    HorizontalDivider(color = Color.Black)
}
