/*
 * Builds pebble-shaped buttons that show a top content area, an optional label and a seconds timer
 * inside a colored circle. The infrared broiler and sear zone variants pick icons and strings,
 * then call TimeButtonPebble. The Painter overload wraps its image in a top-content lambda and
 * forwards to the lambda overload. That overload passes everything to PebbleCard and draws the
 * timer circle, whose colors depend only on whether the time is zero.
 */
package com.syrerex.common.widgets.pebbles

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syrerex.common.theme.JuneCommonDimensions
import com.syrerex.common.theme.condensedBoldFamily
import com.syrerex.common.theme.gray
import com.syrerex.common.theme.Linen
import com.syrerex.common.theme.white
import com.syrerex.common.ui.R
import com.syrerex.common.widgets.SkippableIcon
import com.syrerex.common.widgets.focusBorder
import com.syrerex.model.IRIntensity
import com.syrerex.util.formatSeconds

/**
 * Turns the intensity into three values: a label string, a label color, and a pair of flags
 * choosing each of the two wave icons.
 */
@Composable
fun InfraredBroiler(
    intensity: IRIntensity,
    time: Long,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    // This when is used as a value and has no else branch, so any new IRIntensity constant will
    // not compile until it gets a label here.
    val remainingTimeLabel =
        when (intensity) {
            IRIntensity.OFF -> stringResource(R.string.a)
            IRIntensity.LOW -> stringResource(R.string.M)
            IRIntensity.HIGH -> stringResource(R.string.L)
        }

    // Only OFF gets Linen; LOW and HIGH share white.
    val upperQuarterColor =
        when (intensity) {
            IRIntensity.OFF -> Linen
            else -> white
        }

    // Each flag picks the icon for one slot: true draws w0 and false draws R. LOW gives w0 then R,
    // HIGH gives two w0 icons, and OFF gives two R icons.
    val waveSrcIds =
        when (intensity) {
            IRIntensity.OFF -> false to false
            IRIntensity.LOW -> true to false
            IRIntensity.HIGH -> true to true
        }

    // Passing upperQuarterColor as color means it reaches PebbleCard as textColor, the color of
    // the label.
    TimeButtonPebble(
        topContent = {
            Spacer(modifier = Modifier.size(16.dp))
            SkippableIcon(iconResId = R.drawable.I0)
            Spacer(modifier = Modifier.size(16.dp))
            Row {
                SkippableIcon(
                    iconResId =
                        if (waveSrcIds.first) {
                            R.drawable.w0
                        } else {
                            R.drawable.R
                        },
                )
                SkippableIcon(
                    iconResId =
                        if (waveSrcIds.second) {
                            R.drawable.w0
                        } else {
                            R.drawable.R
                        },
                )
            }
        },
        label = remainingTimeLabel,
        time = time,
        modifier = modifier,
        color = upperQuarterColor,
        enabled = enabled,
        onClick = onClick,
    )
}

/**
 * Time is fixed at 0L, so the timer circle here is always the gray pebble with white text. The
 * label is the same string the broiler shows for OFF.
 */
@Composable
fun SearZoneOffPebble(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    TimeButtonPebble(
        icon = painterResource(R.drawable.Y0),
        iconContentDescription = stringResource(R.string.S0),
        label = stringResource(R.string.a),
        time = 0L,
        modifier = modifier,
        enabled = enabled,
        onClick = onClick,
    )
}

/**
 * The caller's time is passed through unchanged, so this "on" pebble still shows gray if that time
 * is 0.
 */
@Composable
fun SearZoneOnPebble(
    time: Long,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    TimeButtonPebble(
        icon = painterResource(R.drawable.Z0),
        iconContentDescription = stringResource(R.string.S0),
        label = stringResource(R.string.f0),
        time = time,
        modifier = modifier,
        enabled = enabled,
        onClick = onClick,
    )
}

/**
 * Wraps the painter in an Image as top content, then delegates to the content-lambda overload with
 * all other arguments unchanged.
 */
@Composable
fun TimeButtonPebble(
    icon: Painter,
    iconContentDescription: String,
    label: String?,
    time: Long,
    modifier: Modifier = Modifier,
    color: Color? = null,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    TimeButtonPebble(
        topContent = {
            Image(
                painter = icon,
                contentDescription = iconContentDescription,
            )
        },
        label = label,
        time = time,
        modifier = modifier,
        color = color,
        enabled = enabled,
        onClick = onClick,
    )
}

@Composable
fun TimeButtonPebble(
    topContent: @Composable ColumnScope.() -> Unit,
    label: String?,
    time: Long,
    modifier: Modifier = Modifier,
    color: Color? = null,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    val bodyStyle = MaterialTheme.typography.bodyLarge
    // remember has no keys, so the copied style is built from bodyLarge at the first composition
    // and kept for the life of this call site.
    val textStyle =
        remember {
            bodyStyle.copy(
                fontWeight = FontWeight.Normal,
                letterSpacing = TextUnit.Unspecified,
            )
        }
    // focusBorder is chained after the caller's modifier, so every pebble gets it on top of
    // whatever the caller supplies.
    PebbleCard(
        topContent = topContent,
        text = label,
        modifier = modifier.focusBorder(),
        textColor = color,
        enabled = enabled,
        onClick = onClick,
    ) {
        // A running timer gets the theme colors, an unset one the gray pebble
        val (bgPebbleColor, fgPebbleColor) =
            if (time != 0L) {
                MaterialTheme.colorScheme.primary to MaterialTheme.colorScheme.surface
            } else {
                gray to Color.White
            }
        // clip comes before background so the fill is drawn inside the circle rather than as a
        // rectangle. The vertical padding is applied first, so it stays outside the circle.
        Box(
            modifier =
                Modifier
                    .padding(vertical = JuneCommonDimensions.spacingXXL)
                    .clip(CircleShape)
                    .background(bgPebbleColor),
        ) {
            Text(
                text = time.formatSeconds(LocalContext.current, true),
                modifier =
                    Modifier
                        .padding(ButtonDefaults.ContentPadding)
                        .padding(horizontal = JuneCommonDimensions.spacingXXL)
                        .align(Alignment.Center),
                color = fgPebbleColor,
                fontSize = 34.sp,
                fontFamily = condensedBoldFamily,
                style = textStyle,
            )
        }
    }
}
