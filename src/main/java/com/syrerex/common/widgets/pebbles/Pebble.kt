/*
 * Defines fixed-size Compose cards. Pebble turns a painter into an image and hands it to
 * PebbleCard as the top content. PebbleCard stacks that top content, an optional bold caption and
 * the caller's button content in a column centred horizontally inside a clickable Card.
 * SettingsPebble is a Pebble built from resources, with no caption and no button content.
 */
package com.syrerex.common.widgets.pebbles

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.ui.R

@Composable
fun Pebble(
    icon: Painter,
    iconContentDescription: String,
    text: String?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {  },
    buttonContent: @Composable ColumnScope.() -> Unit
) {
    PebbleCard(
        topContent = { Image(painter = icon, contentDescription = iconContentDescription) },
        text = text,
        modifier = modifier,
        enabled = enabled,
        onClick = onClick,
        buttonContent = buttonContent
    )
}

/**
 * Any composable can sit above the caption, unlike Pebble, which accepts only an image; a
 * textColor of null keeps the Text's default colour.
 */
@Composable
fun PebbleCard(
    topContent: @Composable ColumnScope.() -> Unit,
    text: String?,
    modifier: Modifier = Modifier,
    textColor: Color? = null,
    enabled: Boolean = true,
    onClick: () -> Unit = { },
    buttonContent: @Composable ColumnScope.() -> Unit
) {
    Card(
        onClick = onClick,
        modifier = Modifier.size(width = 232.dp, height = 304.dp).then(modifier),
        enabled = enabled,
        shape = CommonTheme.shapes.medium,
        colors = CardDefaults.cardColors(
            containerColor = CommonTheme.colors.surface
        )
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            topContent()
            // When text is null, both the spacer and the caption are skipped, so the button
            // content follows the top content directly.
            if (text != null) {
                Spacer(Modifier.height(4.dp))
                Text(
                    text = text,
                    color = textColor ?: Color.Unspecified,
                    fontSize = 34.sp,
                    fontWeight = FontWeight.Bold
                )

            }
            buttonContent()
        }
    }
}

@Composable
fun SettingsPebble(modifier: Modifier = Modifier) {
    // The enabled and onClick defaults are kept, so the card is enabled but a click does nothing.
    Pebble(
        icon = painterResource(R.drawable.N0),
        iconContentDescription = stringResource(R.string.X0),
        text = null,
        modifier = modifier,
        buttonContent = { }
    )
}
