/*
 * Shows one carousel entry as an elevated card with a full-width cropped image on top, then a
 * padded block holding a centred header and body. A tap anywhere on the card calls onClick, which
 * does nothing by default, and the image defaults to a bundled drawable.
 */
package com.syrerex.companion.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.WeberTypography
import com.syrerex.companion.R

@Composable
fun CarouselItem(
    header: String,
    body: String,
    onClick: () -> Unit = {},
    iconRes: Int = R.drawable.e,
) {
    val dimensions = CommonTheme.dimensions

    // Clipping before clickable keeps the press ripple inside the rounded shape, and even the
    // default empty onClick still shows ripple feedback.
    Card(
        modifier = Modifier
            .clip(CommonTheme.shapes.medium)
            .clickable { onClick() },
        shape = CommonTheme.shapes.medium,
        colors = CardDefaults.cardColors(containerColor = CommonTheme.colors.cardBackground),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Crop scales the image to cover the full width and cuts off whatever overflows
            // instead of leaving empty bands.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop,
            )
            Column(
                Modifier.padding(dimensions.spacingBase)
            ) {
                // The explicit 24sp size and line height take precedence over the title style's
                // values, and setting both to the same value keeps wrapped header lines tight.
                Text(
                    text = header,
                    fontSize = 24.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp,
                    style = WeberTypography.title,
                )

                Spacer(Modifier.height(dimensions.spacingBase))

                Text(
                    text = body,
                    textAlign = TextAlign.Center,
                    style = WeberTypography.body,
                )
            }
        }
    }
}
