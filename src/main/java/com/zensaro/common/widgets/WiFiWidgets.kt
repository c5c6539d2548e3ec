/*
 * Builds the Compose row that shows one Wi-Fi scan result: a leading icon or a gap, the SSID, a
 * security icon and a signal icon. The icon size comes from the text style, so every part of the
 * row grows with the font. Signal icons are chosen in one of two ways: from a raw dBm reading in
 * SignalStrength, or from a coarse level in WifiSignalStrength. Both end in the
 * WifiSignalStrengthIcon overloads, where the Dp overload wraps the Modifier overload. The two
 * sample networks feed the preview.
 */
package com.zensaro.common.widgets

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.CommonThemeContent
import com.zensaro.common.ui.R
import com.zensaro.connectivity.NetworkSignalLevel
import com.zensaro.connectivity.NetworkSignalStrength
import com.zensaro.connectivity.WifiScanNetwork
import com.zensaro.connectivity.WifiSecurityType
import com.zensaro.connectivity.WifiSignalStrength
import com.zensaro.util.exhaustive

/**
 * Sample WPA2 network at -60 dBm, which falls in SignalStrength's strongest bucket and shows a
 * security icon.
 */
val cyberNetwork =
    WifiScanNetwork(
        ssid = "Cyber",
        signalStrength = WifiSignalStrength.Known(dbm = -60),
        securityType = WifiSecurityType.WPA2,
    )
/**
 * An OPEN sample, so SecurityType draws nothing for it, while its signal icon matches
 * cyberNetwork's.
 */
val cyberGuestNetwork =
    WifiScanNetwork(
        ssid = "Cyber Guest",
        signalStrength = WifiSignalStrength.Known(dbm = -60),
        securityType = WifiSecurityType.OPEN,
    )

/**
 * The opt-in is required because testTagsAsResourceId is an experimental Compose UI semantics
 * property.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun NetworkItem(
    modifier: Modifier,
    showIcon: Boolean,
    wifiNetwork: WifiScanNetwork,
    networkId: Int,
    textStyle: TextStyle = CommonTheme.typography.body1,
) {
    // Icons scale with the text's font size
    val iconSize = textStyle.fontSize.value.dp

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The Spacer is as wide as the image's end padding plus its size, so SSIDs start at the
        // same x whether or not the icon is shown. For example, a 16 sp font gives 16 dp + 8 dp =
        // 24 dp either way.
        if (showIcon) {
            Image(
                painterResource(id = R.drawable.I),
                contentDescription = stringResource(id = R.string.R),
                modifier =
                    Modifier
                        .padding(
                            top = 8.dp,
                            end = 8.dp,
                        )
                        .size(
                            size = iconSize,
                        ),
            )
        } else {
            Spacer(
                modifier =
                    Modifier.width(
                        iconSize + 8.dp,
                    ),
            )
        }

        // The SSID is weighted to fill the leftover width, which pushes the security and signal
        // icons to the row's end.
        Text(
            text = wifiNetwork.ssid,
            modifier =
                Modifier
                    .semantics {
                        // This exposes the test tag as a resource id, so UI Automator style tools
                        // can find each row, for example "network_0" for networkId 0.
                        testTagsAsResourceId = true
                        testTag = "network_$networkId"
                    }
                    .align(Alignment.CenterVertically)
                    .weight(1f, true),
            style = textStyle,
        )
        SecurityType(
            securityType = wifiNetwork.securityType,
            size = iconSize,
        )
        SignalStrength(
            signalStrength = wifiNetwork.signalStrength,
            size = iconSize,
        )
    }
}

@Preview
@Composable
fun NetworkItemPreview() {
    // Dynamic colors are turned off, so the preview renders with the theme's fixed palette.
    CommonThemeContent(
        dynamicColors = false,
    ) {
        NetworkItem(
            modifier = Modifier,
            showIcon = true,
            wifiNetwork = cyberNetwork,
            networkId = 0,
        )
    }
}

@Composable
fun SecurityType(
    securityType: WifiSecurityType,
    size: Dp = 16.dp,
) {
    // Open or unknown networks show no security icon
    when (securityType) {
        // These two cases yield Unit, so the composable emits nothing and takes no space, and the
        // row's icons shift left.
        WifiSecurityType.UNKNOWN,
        WifiSecurityType.OPEN,
        -> Unit
        // Every other security type shares one icon. With 8 dp padding on all sides, it occupies
        // size + 16 dp, then is clipped to the theme's small shape.
        WifiSecurityType.WEP,
        WifiSecurityType.WPA,
        WifiSecurityType.WPA2,
        WifiSecurityType.WPA2_ENTERPRISE,
        WifiSecurityType.WPA_ENTERPRISE,
        WifiSecurityType.OTHER,
        -> Icon(
            painterResource(id = R.drawable.o0),
            contentDescription = stringResource(id = R.string.R0),
            modifier =
                Modifier
                    .padding(
                        8.dp,
                    )
                    .size(
                        size,
                    )
                    .clip(
                        MaterialTheme.shapes.small,
                    ),
        )
    }
}

@Composable
fun SignalStrength(
    signalStrength: WifiSignalStrength,
    size: Dp = 16.dp,
) {
    // Unknown and Error readings each get their own fixed icon and text, while Known readings are
    // bucketed by dBm below.
    when (signalStrength) {
        is WifiSignalStrength.Unknown -> {
            WifiSignalStrengthIcon(
                iconRes = R.drawable.D0,
                textRes = R.string.m1,
                size = size,
            )
        }
        is WifiSignalStrength.Error -> {
            WifiSignalStrengthIcon(
                iconRes = R.drawable.E0,
                textRes = R.string.n1,
                size = size,
            )
        }
        is WifiSignalStrength.Known -> {
            // The branches are checked from the strongest threshold down, and the first match
            // wins, so the order matters. For example, -60 stops at the first branch, -68 lands in
            // the second, -75 in the third, and -90 falls to else. If the -83 check came first,
            // all three of the stronger readings would get the weakest-but-one icon.
            when {
                signalStrength.dbm >= -67 -> {
                    WifiSignalStrengthIcon(
                        iconRes = R.drawable.F0,
                        textRes = R.string.o1,
                        size = size,
                    )
                }
                signalStrength.dbm >= -70 -> {
                    WifiSignalStrengthIcon(
                        iconRes = R.drawable.G0,
                        textRes = R.string.p1,
                        size = size,
                    )
                }
                signalStrength.dbm >= -83 -> {
                    WifiSignalStrengthIcon(
                        iconRes = R.drawable.H0,
                        textRes = R.string.q1,
                        size = size,
                    )
                }
                else -> {
                    // Readings below -83 dBm reuse exactly the icon and text of the Unknown case.
                    WifiSignalStrengthIcon(
                        iconRes = R.drawable.D0,
                        textRes = R.string.m1,
                        size = size,
                    )
                }
            }
        }
    }.exhaustive
}

/**
 * Unlike SignalStrength, this takes a caller-supplied modifier, so no 8 dp padding is added unless
 * the caller includes it. Its Unknown case uses the icon and text that SignalStrength gives to
 * Error.
 */
@Composable
fun WifiSignalStrength(
    signalStrength: NetworkSignalStrength,
    modifier: Modifier = Modifier.size(16.dp),
) {
    when (signalStrength) {
        is NetworkSignalStrength.Unknown -> {
            WifiSignalStrengthIcon(
                iconRes = R.drawable.E0,
                textRes = R.string.n1,
                modifier = modifier,
            )
        }
        is NetworkSignalStrength.Known -> {
            // Each enum level maps to one icon. VERY_GOOD and EXCELLENT share the top icon, and a
            // Known value at level UNKNOWN looks the same as the outer Unknown case.
            when (signalStrength.level) {
                NetworkSignalLevel.UNKNOWN ->
                    WifiSignalStrengthIcon(
                        iconRes = R.drawable.E0,
                        textRes = R.string.n1,
                        modifier = modifier,
                    )
                NetworkSignalLevel.VERY_WEAK ->
                    WifiSignalStrengthIcon(
                        iconRes = R.drawable.D0,
                        textRes = R.string.m1,
                        modifier = modifier,
                    )
                NetworkSignalLevel.WEAK ->
                    WifiSignalStrengthIcon(
                        iconRes = R.drawable.H0,
                        textRes = R.string.q1,
                        modifier = modifier,
                    )
                NetworkSignalLevel.GOOD ->
                    WifiSignalStrengthIcon(
                        iconRes = R.drawable.G0,
                        textRes = R.string.p1,
                        modifier = modifier,
                    )
                NetworkSignalLevel.VERY_GOOD,
                NetworkSignalLevel.EXCELLENT,
                ->
                    WifiSignalStrengthIcon(
                        iconRes = R.drawable.F0,
                        textRes = R.string.o1,
                        modifier = modifier,
                    )
            }
        }
    }
}

/**
 * This is the base overload that every signal icon draws through. The string resource becomes the
 * content description for accessibility.
 */
@Composable
fun WifiSignalStrengthIcon(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    modifier: Modifier,
) {
    Image(
        painterResource(id = iconRes),
        contentDescription = stringResource(id = textRes),
        modifier = modifier,
    )
}

/**
 * Callers that pass a size, or nothing, land here, because the other overload has no default
 * modifier.
 */
@Composable
fun WifiSignalStrengthIcon(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    size: Dp = 16.dp,
) {
    // Padding is applied before size, so the 8 dp sits outside the drawn icon, and the total
    // footprint is size + 16 dp, or 32 dp at the default size.
    WifiSignalStrengthIcon(
        iconRes = iconRes,
        textRes = textRes,
        modifier =
            Modifier
                .padding(
                    8.dp,
                )
                .size(
                    size,
                ),
    )
}
