/*
 * Draws warning cards that share one layout: a rounded row with a Linen border, holding an icon
 * beside a title and a caption in Linen text. GrillDisconnectedWarningWidget shows fixed strings,
 * while WarningWidget formats count into its title. Both take the outer modifier and the fill
 * colour from the caller.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.Linen
import com.syrerex.common.ui.R

@Composable
fun GrillDisconnectedWarningWidget(
    modifier: Modifier, backgroundColor: Color
) {
    // One shape serves both border and background, so the fill follows the rounded border.
    val shape = RoundedCornerShape(16.dp)
    Row(
        modifier = modifier
            .border(1.dp, Linen, shape)
            .background(backgroundColor, shape)
            .padding(CommonTheme.dimensions.padding)
    ) {
        // The null content description leaves the icon out of accessibility services; the 2dp top
        // padding lowers it beside the title.
        Image(painter = painterResource(R.drawable.S), null, modifier = Modifier.padding(top = 2.dp))
        Column(
            modifier = Modifier.padding(start = 8.dp)
        ) {
            Text(
                stringResource(R.string.Q),
                color = Linen,
                textAlign = TextAlign.Center,
                style = CommonTheme.typography.title
            )
            Text(
                stringResource(R.string.P),
                color = Linen,
                style = CommonTheme.typography.caption
            )
        }
    }
}

@Composable
fun WarningWidget(
    count: Int, modifier: Modifier, backgroundColor: Color
) {
    val shape = RoundedCornerShape(16.dp)
    Row(
        modifier = modifier
            .border(1.dp, Linen, shape)
            .background(backgroundColor, shape)
            .padding(CommonTheme.dimensions.padding)
    ) {
        Image(painter = painterResource(R.drawable.S), null, modifier = Modifier.padding(top = 2.dp))
        Column(
            modifier = Modifier.padding(start = 8.dp)
        ) {
            // count is passed as the format argument of the title string.
            Text(
                stringResource(R.string.r0, count),
                color = Linen,
                textAlign = TextAlign.Center,
                style = CommonTheme.typography.title
            )
            Text(stringResource(R.string.h0), color = Linen, style = CommonTheme.typography.caption)
        }
    }
}
