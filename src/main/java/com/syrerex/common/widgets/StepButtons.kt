/*
 * Two mirrored step buttons. NextButton puts its label before a forward arrow, and PreviousButton
 * puts a back arrow before its label. Each passes onClick, modifier, enabled and colors straight
 * to the Material Button. Each spaces its icon and label apart by the theme's horizontal padding,
 * applied to whichever of the two comes second.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.ui.R

/** The recipe player's forward step button: the label, then an arrow. */
@Composable
fun NextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled, colors = colors) {
        Text(stringResource(R.string.next_step))
        // The arrow has its own content description, taken from a different string resource than
        // the visible label.
        Icon(
            Icons.AutoMirrored.Filled.ArrowForward,
            stringResource(R.string.next),
            modifier = Modifier.padding(start = CommonTheme.dimensions.horizontalPadding),
        )
    }
}

/** The recipe player's backward step button: an arrow, then the label. */
@Composable
fun PreviousButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled, colors = colors) {
        // AutoMirrored icons flip in right-to-left layouts, so this arrow always points back along
        // the reading direction.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.previous))
        Text(
            stringResource(R.string.previous_step),
            modifier = Modifier.padding(start = CommonTheme.dimensions.horizontalPadding),
        )
    }
}
