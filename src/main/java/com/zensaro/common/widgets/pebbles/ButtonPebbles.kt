/*
 * Builds cooker control pebbles that pair an icon and label with a large time readout. Each
 * variant delegates to TimeButtonPebbles, which passes icon, label, enabled state and the primary
 * click to Pebble and supplies a circular time button as its content. Variants differ only in
 * drawable and string resources and in the seconds they pass. The off variants fix the time at
 * zero, which switches the time button to its zero-duration colors. Each variant has a light-theme
 * preview drawn disabled.
 */
package com.zensaro.common.widgets.pebbles

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.JuneCommonDimensions
import com.zensaro.common.theme.regularFamily
import com.zensaro.common.ui.R
import com.zensaro.util.formatDuration

/**
 * Shares its content description resource with the low and off broiler variants; only the icon and
 * label differ. Since it passes no onLongClick, its time button stays disabled and taps reach only
 * the pebble's onClick.
 */
@Composable
fun InfraredBroilerHigh(
    cookingTimeSeconds: Long,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    TimeButtonPebbles(
        icon = painterResource(R.drawable.I0),
        iconContentDescription = stringResource(R.string.W),
        label = stringResource(R.string.e0),
        duration = cookingTimeSeconds,
        modifier = modifier,
        enabled = enabled,
        onClick = onClick
    )
}

/**
 * Previews 800 seconds, which is 13 minutes 20 seconds, before formatDuration renders it with
 * hours enabled.
 */
@Preview
@Composable
fun InfraredBroilerHighPreview() {
    CommonTheme(darkTheme = false) {
        InfraredBroilerHigh(
            cookingTimeSeconds = 800,
            enabled = false
        )
    }
}

@Composable
fun InfraredBroilerLow(
    cookingTimeSeconds: Long,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    TimeButtonPebbles(
        icon = painterResource(R.drawable.J0),
        iconContentDescription = stringResource(R.string.W),
        label = stringResource(R.string.f0),
        duration = cookingTimeSeconds,
        modifier = modifier,
        enabled = enabled,
        onClick = onClick
    )
}

@Preview
@Composable
fun InfraredBroilerLowPreview() {
    CommonTheme(darkTheme = false) {
        InfraredBroilerLow(
            cookingTimeSeconds = 800,
            enabled = false
        )
    }
}

/**
 * Passing a duration of zero selects the zero-duration button colors in TimeButtonPebbles. It
 * shares label string a with SearZoneOffPebble.
 */
@Composable
fun InfraredBroilerOff(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    TimeButtonPebbles(
        icon = painterResource(R.drawable.K0),
        iconContentDescription = stringResource(R.string.W),
        label = stringResource(R.string.a),
        duration = 0,
        modifier = modifier,
        enabled = enabled,
        onClick = onClick
    )
}

@Preview
@Composable
fun InfraredBroilerOffPreview() {
    CommonTheme(darkTheme = false) {
        InfraredBroilerOff(
            enabled = false
        )
    }
}

/**
 * Wired the same way as the broiler variants, but with the sear-zone icon and description resource
 * P0.
 */
@Composable
fun SearZoneOnPebble(
    cookingTimeSeconds: Long,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    TimeButtonPebbles(
        icon = painterResource(R.drawable.t0),
        iconContentDescription = stringResource(R.string.P0),
        label = stringResource(R.string.d0),
        duration = cookingTimeSeconds,
        modifier = modifier,
        enabled = enabled,
        onClick = onClick
    )
}

@Preview
@Composable
fun SearZoneOnPebblePreview() {
    CommonTheme(darkTheme = false) {
        SearZoneOnPebble(
            cookingTimeSeconds = 800,
            enabled = false
        )
    }
}

/**
 * Off counterpart of SearZoneOnPebble, with the same description, a different icon and a fixed
 * zero duration.
 */
@Composable
fun SearZoneOffPebble(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    TimeButtonPebbles(
        icon = painterResource(R.drawable.s0),
        iconContentDescription = stringResource(R.string.P0),
        label = stringResource(R.string.a),
        duration = 0,
        modifier = modifier,
        enabled = enabled,
        onClick = onClick
    )
}

@Preview
@Composable
fun SearZoneOffPebblePreview() {
    CommonTheme(darkTheme = false) {
        SearZoneOffPebble(
            enabled = false
        )
    }
}

/**
 * label may be null and is passed straight to Pebble, while duration is read as seconds by
 * formatDuration. onClick serves the pebble itself, and onLongClick alone decides whether the
 * inner time button is enabled.
 */
@Composable
fun TimeButtonPebbles(
    icon: Painter,
    iconContentDescription: String,
    label: String?,
    duration: Long,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
    onLongClick: (() -> Unit)? = null
) {
    Pebble(
        icon = icon,
        iconContentDescription = iconContentDescription,
        label = label,
        modifier = modifier,
        enabled = enabled,
        onClick = onClick,
        content = {
            val buttonColors = if (duration == 0L) {
                // Only a duration of exactly 0L swaps in this custom color pair. Every other
                // value, negative ones included, falls through to ButtonDefaults.buttonColors().
                ButtonDefaults.buttonColors(Color.d(), MaterialTheme.colors.g())
            } else {
                ButtonDefaults.buttonColors()
            }

            // The time button is only clickable when a secondary action is given.
            Button(
                onClick = onLongClick ?: onClick,
                modifier = Modifier.padding(
                    vertical = JuneCommonDimensions.spacingXXSmall
                ),
                enabled = onLongClick != null,
                shape = CircleShape,
                colors = buttonColors
            ) {
                // The text is padded horizontally by the same spacing the button uses vertically.
                // Its 34 sp size is fixed here rather than taken from the theme typography.
                Text(
                    text = formatDuration(
                        seconds = duration,
                        context = LocalContext.current,
                        showHours = true
                    ),
                    fontFamily = regularFamily,
                    fontSize = 34.sp,
                    modifier = Modifier.padding(
                        horizontal = JuneCommonDimensions.spacingXXSmall
                    )
                )
            }
        }
    )
}
