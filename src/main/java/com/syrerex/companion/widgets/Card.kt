/*
 * Draws a tappable tile with an icon and title, where the highlighted flag controls the
 * background, whether the card accepts clicks and, outside dark theme, the icon tint. The content
 * is a padded column: an icon row, a small gap, a title of at most two lines, then a weighted
 * spacer.
 */
package com.syrerex.companion.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonTheme
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.util.defaultCardBorder
import com.syrerex.companion.util.defaultCardGradient

@Composable
fun PrimitiveCard(
    titleRes: Int,
    iconRes: Int,
    modifier: Modifier,
    highlighted: Boolean = true,
    onClick: () -> Unit,
){
    val dimentions = AppTheme.dimensions
    val shape = AppTheme.shapes.medium
    // Highlighted tiles get the shared gradient and others a flat surface colour; it is applied to
    // the inner column, so it paints inside the card's shape.
    val backgroundModifier = if (highlighted) {
        Modifier.defaultCardGradient()
    } else {
        Modifier.background(CommonTheme.colors.surface)
    }

    // Enabled follows highlighted, so a tile that isn't highlighted ignores taps and onClick never
    // runs; one shape feeds both border and card so their outlines match.
    Card(
        onClick = onClick,
        modifier = modifier.defaultCardBorder(
            shape = shape
        ),
        enabled = highlighted,
        shape = shape,
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(
            modifier = backgroundModifier
                .padding(8.dp)
        ) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
            ) {
                // Dark theme always tints white; in light theme a highlighted tile passes
                // Color.Unspecified, so the icon keeps its own colours, while a plain tile is
                // grey.
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    tint = if (CommonTheme.useDarkTheme()) {
                        Color.White
                    } else {
                        if (highlighted) {
                            Color.Unspecified
                        } else {
                            Color.Gray
                        }
                    }
                )
            }

            Spacer(Modifier.height(dimentions.spacingTiny))

            Text(
                text = stringResource(id = titleRes),
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTheme.typography.title,
            )

            // Inside a column, weight(1f) takes any spare height, keeping icon and title at the
            // top when the caller makes the card taller.
            Spacer(Modifier.weight(1f))
        }
    }
}
