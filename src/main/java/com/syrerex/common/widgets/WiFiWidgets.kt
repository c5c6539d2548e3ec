/*
 * Compose widgets that draw one Wi-Fi scan result as a row: an image for the selected row (or a
 * gap of the same width), the SSID, a security icon and a signal-strength icon. NetworkItem
 * derives a single icon size from its text style's font size and passes it to SecurityType and
 * SignalStrength, so the icons scale with the text. SignalStrength sorts a dBm reading into four
 * levels and picks drawables by ApkStyle and, for COMPANION, by light or dark theme. Every signal
 * icon goes through PaddedWifiSignalStrengthIcon, which adds padding around
 * WifiSignalStrengthIcon.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.Image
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.ui.ApkStyle
import com.syrerex.common.ui.R
import com.syrerex.common.ui.rememberApkStyle
import com.syrerex.connectivity.WifiScanNetwork
import com.syrerex.connectivity.WifiSecurityType
import com.syrerex.connectivity.WifiSignalStrength
import com.syrerex.util.exhaustive

/**
 * Sample secured network whose signal of -60 dBm falls in the strongest bucket, so it shows both a
 * security icon and a full signal icon.
 */
val cyberNetwork = WifiScanNetwork("Cyber", WifiSignalStrength.Known(-60), WifiSecurityType.WPA2)
/**
 * Same signal as the secured sample but OPEN, so its row shows no security icon.
 */
val cyberGuestNetwork =
    WifiScanNetwork("Cyber Guest", WifiSignalStrength.Known(-60), WifiSecurityType.OPEN)

@Composable
fun NetworkItem(
    modifier: Modifier,
    selected: Boolean,
    wifiNetwork: WifiScanNetwork,
    index: Int,
    textStyle: TextStyle = CommonTheme.typography.body1
) {
    // Icons are sized to match the text's font size
    val iconSize = textStyle.fontSize.value.dp
    // Children are laid out left to right: selection marker or spacer, SSID, security icon, signal
    // icon.
    Row(modifier = modifier) {
        if (selected) {
            Image(
                painterResource(R.drawable.P),
                stringResource(R.string.W),
                Modifier.padding(top = 8.dp, end = 8.dp).size(iconSize)
            )
        } else {
            // The gap equals the selected image's 8.dp end padding plus its width, so SSIDs line
            // up whether a row is selected or not. With a 16sp font, the icon is 16.dp and the gap
            // is 24.dp.
            val selectedIconWidth = 8.dp + iconSize
            Spacer(modifier = Modifier.width(selectedIconWidth))
        }
        // The weight with fill set to true makes the SSID take all the leftover width, which
        // pushes both icons to the row's end.
        Text(
            text = wifiNetwork.ssid,
            modifier = Modifier
                .semantics {
                    // Exposing test tags as resource ids lets UI tests outside Compose find each
                    // row. The index keeps tags distinct, for example "network_0".
                    testTagsAsResourceId = true
                    testTag = "network_$index"
                }
                .align(Alignment.CenterVertically)
                .weight(1f, true),
            style = textStyle
        )
        SecurityType(securityType = wifiNetwork.securityType, size = iconSize)
        SignalStrength(strength = wifiNetwork.signalStrength, size = iconSize)
    }
}

@Composable
fun SecurityType(securityType: WifiSecurityType, size: Dp = 16.dp) {
    // UNKNOWN and OPEN emit nothing and reserve no space. The SSID's weight still keeps the signal
    // icon at the row's end.
    when (securityType) {
        WifiSecurityType.UNKNOWN -> {
            // Don't display a security type icon for unknown network security type
        }
        WifiSecurityType.OPEN -> {
            // Don't display a security type icon for open networks
        }
        WifiSecurityType.WEP,
        WifiSecurityType.WPA,
        WifiSecurityType.WPA2,
        WifiSecurityType.WPA2_ENTERPRISE,
        WifiSecurityType.WPA_ENTERPRISE,
        WifiSecurityType.OTHER -> {
            // Padding is applied before size, so the icon takes up size plus 16.dp, and the clip
            // shapes only the sized area.
            Icon(
                painterResource(R.drawable.L0),
                stringResource(R.string.U0),
                Modifier.padding(8.dp).size(size).clip(MaterialTheme.shapes.small)
            )
        }
    }
}

@Composable
fun SignalStrength(strength: WifiSignalStrength, size: Dp = 16.dp, style: ApkStyle = rememberApkStyle()) {
    // Only the COMPANION branch reads this flag to choose between light-theme and dark-theme
    // drawables.
    val lightDark = CommonTheme.colors.isLight
    when (style) {
        // APPLIANCE uses one drawable set whatever the theme.
        ApkStyle.APPLIANCE -> {
            when (strength) {
                WifiSignalStrength.Unknown -> {
                    PaddedWifiSignalStrengthIcon(R.drawable.i1, R.string.L1, size)
                }
                WifiSignalStrength.Error -> {
                    PaddedWifiSignalStrengthIcon(R.drawable.l1, R.string.M1, size)
                }
                is WifiSignalStrength.Known -> {
                    val dbm = strength.dbm
                    // The ranges share their end points, and when takes the first match. So -67 is
                    // the top bucket, -70 the second and -83 the third. A reading of -68 gives the
                    // second bucket, -75 the third, and -90 falls to else, which reuses the
                    // Unknown icon and description.
                    when (dbm) {
                        in -67..Int.MAX_VALUE -> PaddedWifiSignalStrengthIcon(R.drawable.o1, R.string.N1, size)
                        in -70..-67 -> PaddedWifiSignalStrengthIcon(R.drawable.r1, R.string.O1, size)
                        in -83..-70 -> PaddedWifiSignalStrengthIcon(R.drawable.u1, R.string.P1, size)
                        else -> PaddedWifiSignalStrengthIcon(R.drawable.i1, R.string.L1, size)
                    }
                }
            }.exhaustive
        }
        // Each bucket has a light and a dark drawable but shares one content description. The dBm
        // thresholds match the APPLIANCE branch.
        ApkStyle.COMPANION -> {
            when (strength) {
                WifiSignalStrength.Unknown -> {
                    if (lightDark) {
                        PaddedWifiSignalStrengthIcon(R.drawable.h1, R.string.L1, size)
                    } else {
                        PaddedWifiSignalStrengthIcon(R.drawable.j1, R.string.L1, size)
                    }
                }
                WifiSignalStrength.Error -> {
                    if (lightDark) {
                        PaddedWifiSignalStrengthIcon(R.drawable.k1, R.string.M1, size)
                    } else {
                        PaddedWifiSignalStrengthIcon(R.drawable.m1, R.string.M1, size)
                    }
                }
                is WifiSignalStrength.Known -> {
                    val dbm = strength.dbm
                    when (dbm) {
                        in -67..Int.MAX_VALUE -> {
                            if (lightDark) {
                                PaddedWifiSignalStrengthIcon(R.drawable.n1, R.string.N1, size)
                            } else {
                                PaddedWifiSignalStrengthIcon(R.drawable.p1, R.string.N1, size)
                            }
                        }
                        in -70..-67 -> {
                            if (lightDark) {
                                PaddedWifiSignalStrengthIcon(R.drawable.q1, R.string.O1, size)
                            } else {
                                PaddedWifiSignalStrengthIcon(R.drawable.s1, R.string.O1, size)
                            }
                        }
                        in -83..-70 -> {
                            if (lightDark) {
                                PaddedWifiSignalStrengthIcon(R.drawable.t1, R.string.P1, size)
                            } else {
                                PaddedWifiSignalStrengthIcon(R.drawable.v1, R.string.P1, size)
                            }
                        }
                        else -> {
                            if (lightDark) {
                                PaddedWifiSignalStrengthIcon(R.drawable.h1, R.string.L1, size)
                            } else {
                                PaddedWifiSignalStrengthIcon(R.drawable.j1, R.string.L1, size)
                            }
                        }
                    }
                }
            }.exhaustive
        }
    }
}

/**
 * Both icon and description are resource ids that are resolved at composition. All sizing and
 * padding come from the caller's modifier.
 */
@Composable
fun WifiSignalStrengthIcon(icon: Int, description: Int, modifier: Modifier) {
    Image(
        painter = painterResource(icon),
        contentDescription = stringResource(description),
        modifier = modifier
    )
}

@Composable
fun PaddedWifiSignalStrengthIcon(icon: Int, description: Int, size: Dp = 16.dp) {
    WifiSignalStrengthIcon(icon, description, Modifier.padding(8.dp).size(size))
}

/** The two sample networks on a surface, as the preview shows them. */
@Composable
internal fun WiFiWidgetsPreviewContent() {
    // The preview content is placed inside a Surface, which supplies the background and content
    // color behind the sample rows.
    androidx.compose.material3.Surface(content = ComposableSingletonsWiFiWidgetsKt.wiFiWidgetsContent)
}
