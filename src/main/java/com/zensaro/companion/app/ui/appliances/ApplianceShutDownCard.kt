/*
 * Two composables draw the same bordered, elevated, full-width card, with a title above one or
 * more lines of body text. GrillShutDownCard takes string resource ids and looks them up during
 * composition. StopCookCountDownCard takes strings that are already resolved and adds a third body
 * line. Both take their shape, colours, padding and typography from AppTheme and hold no state, so
 * the caller decides when the card is shown and what it says.
 */
package com.zensaro.companion.app.ui.appliances

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zensaro.companion.theme.AppTheme

/**
 * Both arguments must be string resource ids, since stringResource looks them up each time this
 * card composes.
 */
@Composable
fun GrillShutDownCard(
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int
) {
    // Padding comes after fillMaxWidth in the chain, so the card keeps a 24dp margin on each side
    // and the outline and shadow are drawn inside that margin.
    Surface(
        shape = AppTheme.shapes.card,
        border = BorderStroke(
            width = 1.dp,
            color = AppTheme.borderColors.outline
        ),
        elevation = 4.dp,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(AppTheme.dimensions.cardPadding)
        ) {
            Text(
                text = stringResource(titleRes),
                style = AppTheme.typography.title
            )
            // A fixed 4dp gap separates the title from the description.
            Spacer(
                modifier = Modifier.height(4.dp)
            )
            Text(
                text = stringResource(descriptionRes),
                style = AppTheme.typography.body
            )
        }
    }
}

/**
 * Plain strings let the caller build or format the text before passing it in. Apart from that,
 * this card has the same styling as GrillShutDownCard plus a third body line.
 */
@Composable
fun StopCookCountDownCard(
    title: String,
    description: String,
    doNotPowerOffMessage: String
) {
    Surface(
        shape = AppTheme.shapes.card,
        border = BorderStroke(
            width = 1.dp,
            color = AppTheme.borderColors.outline
        ),
        elevation = 4.dp,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(AppTheme.dimensions.cardPadding)
        ) {
            Text(
                text = title,
                style = AppTheme.typography.title
            )
            Spacer(
                modifier = Modifier.height(4.dp)
            )
            Text(
                text = description,
                style = AppTheme.typography.body
            )
            // The same 4dp gap sets the power-off message apart from the description.
            Spacer(
                modifier = Modifier.height(4.dp)
            )
            Text(
                text = doNotPowerOffMessage,
                style = AppTheme.typography.body
            )
        }
    }
}
