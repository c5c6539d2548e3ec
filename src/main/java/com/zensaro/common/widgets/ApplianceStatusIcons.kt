/*
 * Draws a compact row of appliance status indicators: connection icons for Bluetooth, Wi-Fi and
 * cloud, then optional battery and fuel readings, separated by fixed gaps and thin vertical
 * dividers. ApplianceStatusIcons is the entry point and hands each value to its own composable,
 * which picks a drawable or icon from the enum or number and usually chooses a dark or light
 * variant from CommonTheme.colors.isDark. Fuel can be shown in two ways: FuelLevel maps a
 * FuelIndicator enum, and FuelPercent maps a numeric percent onto the same icons and labels. Both
 * draw through FuelStatus, and the two rounding helpers at the end shape the percent printed in
 * the label.
 */
package com.zensaro.common.widgets

import android.content.Context

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zensaro.appliance.ApplianceModel
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.greenDark
import com.zensaro.common.ui.R
import com.zensaro.model.ApplianceConnectivity
import com.zensaro.model.CloudConnStatus
import com.zensaro.model.FuelIndicator
import com.zensaro.model.FuelPercent
import com.zensaro.model.WifiConnectionStatus
import com.zensaro.model.toPercent

import f0.e_2
import f0.f_2

/**
 * Gap between icons in the status row; also used between an icon and its text in
 * BatteryChargingStatus and FuelStatus.
 */
private val iconSpacing = 4.dp

/**
 * Icons are composed left to right in a fixed order. The three connection icons are always
 * composed, the battery group only when batteryLevel is non-null, and the fuel group only when
 * showFuelStatus is true. The opt-in is required because testTagsAsResourceId is an experimental
 * Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ApplianceStatusIcons(
    applianceModel: ApplianceModel,
    batteryLevel: Int?,
    bleConnectivity: ApplianceConnectivity,
    cloudStatus: CloudConnStatus?,
    fuelLevel: FuelIndicator?,
    fuelPercent: FuelPercent,
    isCharging: Boolean?,
    wifiStatus: WifiConnectionStatus?,
    showFuelStatus: Boolean
) {
    Row {
        BleConnectionStatus(
            bleConnectivity = bleConnectivity,
            modifier = Modifier
                .size(15.dp)
                .semantics {
                    // test tags are exposed as resource ids for UI tests
                    this.testTagsAsResourceId = true
                    // Only CONNECTED gets the connected tag. CONNECTING and OFFLINE both report
                    // "imb-bluetoothDisconnected", so UI tests cannot tell those two states apart
                    // by tag.
                    this.testTag = when (bleConnectivity) {
                        ApplianceConnectivity.CONNECTED -> "imb-bluetoothConnected"
                        else -> "imb-bluetoothDisconnected"
                    }
                }
        )

        Spacer(modifier = Modifier.width(iconSpacing))

        WifiConnectionStatus(
            wifiStatus = wifiStatus,
            modifier = Modifier
                .size(15.dp)
                .semantics {
                    this.testTagsAsResourceId = true
                    // As with Bluetooth, every value other than CONNECTED, including null and
                    // CONNECTING, gets the disconnected tag.
                    this.testTag = when (wifiStatus) {
                        WifiConnectionStatus.CONNECTED -> "imb-wifiConnected"
                        else -> "imb-wifiDisconnected"
                    }
                }
        )

        Spacer(modifier = Modifier.width(iconSpacing))

        CloudStatus(
            cloudStatus = cloudStatus,
            modifier = Modifier
                .size(15.dp)
                .semantics {
                    this.testTagsAsResourceId = true
                    // A null cloudStatus also gets the disconnected tag, matching the
                    // non-connected icon CloudStatus draws for it.
                    this.testTag = when (cloudStatus) {
                        CloudConnStatus.CONNECTED -> "imb-cloudConnected"
                        else -> "imb-cloudDisconnected"
                    }
                },
        )

        Spacer(modifier = Modifier.width(iconSpacing))

        // A null level skips the whole battery group, divider included. The spacer above is still
        // composed, so the row ends with a trailing gap.
        if (batteryLevel != null) {
            // With the spacers on either side, the divider sits 4dp from the cloud icon and 4dp
            // from the battery icon.
            StatusIconDivider()

            Spacer(modifier = Modifier.width(iconSpacing))

            // batteryLevel is non-null here because of the check above, although
            // BatteryChargingStatus also accepts null and treats it as 0.
            BatteryChargingStatus(
                isCharging = isCharging,
                modifier = Modifier.size(15.dp),
                batteryLevel = batteryLevel
            )

            Spacer(modifier = Modifier.width(iconSpacing))
        }

        if (showFuelStatus) {
            // When the battery group is shown, this spacer follows the one closing that group, so
            // the gap before the fuel divider is 4 + 4 = 8dp.
            Spacer(modifier = Modifier.width(iconSpacing))

            // If toPercent yields null, neither the divider nor the percent is drawn. The lambda
            // parameter shadows the FuelPercent argument, so inside the block the name refers to
            // the converted Int.
            fuelPercent.toPercent()?.let { fuelPercent ->
                StatusIconDivider()

                FuelPercent(
                    applianceModel,
                    fuelPercent,
                    modifier = Modifier.size(15.dp)
                )
            }

            // This does not depend on the percent branch, so a percent and a level can both
            // appear, each behind its own divider.
            if (fuelLevel != null) {
                StatusIconDivider()

                FuelLevel(
                    fuelLevel,
                    modifier = Modifier.size(15.dp)
                )
            }

            Spacer(modifier = Modifier.width(iconSpacing))
        }
    }
}

/**
 * 15dp tall to match the 15dp icons, and 1dp wide.
 */
@Composable
fun StatusIconDivider() = Divider(
    modifier = Modifier
        .height(15.dp)
        .width(1.dp),
    color = Color.d()
)

/**
 * clearAndSetSemantics collapses the icon and the text into one accessibility node. Screen readers
 * hear only the description string formatted with the clamped level, never the raw "NN%" text.
 */
@Composable
fun BatteryChargingStatus(
    isCharging: Boolean?,
    modifier: Modifier,
    batteryLevel: Int?
) {
    val context: Context = LocalContext.current
    val isDarkTheme = CommonTheme.colors.isDark
    // Null becomes 0, and the value is clamped so icon choice and printed text stay within 0..100.
    // For example, 130 becomes 100 and -5 becomes 0.
    val coercedBatteryLevel = (batteryLevel ?: 0).coerceIn(0, 100)
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.clearAndSetSemantics {
            // isCharging is a nullable Boolean, so a null value is treated the same as not
            // charging.
            this.contentDescription = if (isCharging == true)
                context.getString(R.string.c, coercedBatteryLevel)
            else
                context.getString(R.string.d, coercedBatteryLevel)
        }
    ) {
        if (isCharging == true) {
            Image(
                painter = painterResource(
                    id = when (coercedBatteryLevel) {
                        // While charging only two icons are used: one for exactly 100 and another
                        // for every lower level.
                        100 -> if (isDarkTheme) R.drawable.n else R.drawable.o
                        else -> if (isDarkTheme) R.drawable.j else R.drawable.k
                    }
                ),
                contentDescription = null,
                modifier = modifier
            )
        } else {
            Image(
                painter = painterResource(
                    id = when (coercedBatteryLevel) {
                        // Not charging, the level picks one of six bands. For example, 73 falls in
                        // 61 until 100, 60 falls in 40 until 61, and 4 falls through to else,
                        // which covers 0..4.
                        100 -> if (isDarkTheme) R.drawable.m else R.drawable.p
                        in 61 until 100 -> if (isDarkTheme) R.drawable.s else R.drawable.t
                        in 40 until 61 -> if (isDarkTheme) R.drawable.q else R.drawable.r
                        in 20 until 40 -> if (isDarkTheme) R.drawable.u else R.drawable.v
                        in 5 until 20 -> if (isDarkTheme) R.drawable.w else R.drawable.x
                        else -> if (isDarkTheme) R.drawable.i else R.drawable.l
                    }
                ),
                contentDescription = null,
                modifier = modifier
            )
        }
        Spacer(modifier = Modifier.width(iconSpacing))
        // Shows the clamped value, so a null level prints "0%".
        Text(
            text = "$coercedBatteryLevel%",
            style = CommonTheme.typography.body
        )
    }
}

@Composable
fun BleConnectionStatus(bleConnectivity: ApplianceConnectivity, modifier: Modifier) {
    val isDarkTheme = CommonTheme.colors.isDark
    // Any value other than the three listed draws nothing, and the passed modifier, including its
    // test-tag semantics, is then left unused.
    when (bleConnectivity) {
        ApplianceConnectivity.CONNECTED -> {
            Image(
                painter = painterResource(
                    id = if (isDarkTheme) R.drawable.y else R.drawable.z
                ),
                contentDescription = null,
                modifier = modifier
            )
        }

        ApplianceConnectivity.CONNECTING -> {
            Image(
                painter = painterResource(
                    id = if (isDarkTheme) R.drawable.A else R.drawable.B
                ),
                contentDescription = null,
                modifier = modifier
            )
        }

        ApplianceConnectivity.OFFLINE -> {
            Image(
                painter = painterResource(
                    id = if (isDarkTheme) R.drawable.C else R.drawable.D
                ),
                contentDescription = null,
                modifier = modifier
            )
        }

        else -> {
        }
    }
}

@Composable
fun WifiConnectionStatus(wifiStatus: WifiConnectionStatus?, modifier: Modifier) {
    // The when is exhaustive over the listed values plus null. Every failure state and null share
    // one icon, and the tint expression is the same in all three branches, so only the painter
    // changes.
    when (wifiStatus) {
        WifiConnectionStatus.CONNECTED -> {
            Icon(
                painterResource(id = R.drawable.F0),
                contentDescription = null,
                tint = if (CommonTheme.colors.isDark) Color.g() else Color.h(),
                modifier = modifier,
            )
        }

        WifiConnectionStatus.CONNECTING -> {
            Icon(
                painterResource(id = R.drawable.G0),
                contentDescription = null,
                tint = if (CommonTheme.colors.isDark) Color.g() else Color.h(),
                modifier = modifier
            )
        }

        WifiConnectionStatus.DISABLED,
        WifiConnectionStatus.INVALID_PASSWORD,
        WifiConnectionStatus.INVALID_PASSWORD_FORMAT,
        WifiConnectionStatus.NETWORK_NOT_FOUND,
        WifiConnectionStatus.TIMED_OUT,
        WifiConnectionStatus.UNKNOWN,
        WifiConnectionStatus.UNSUPPORTED_NETWORK_TYPE,
        null -> {
            Icon(
                painterResource(R.drawable.D0),
                contentDescription = null,
                tint = if (CommonTheme.colors.isDark) Color.g() else Color.h(),
                modifier = modifier
            )
        }
    }

}

@Composable
fun CloudStatus(cloudStatus: CloudConnStatus?, modifier: Modifier) {
    // Anything except CONNECTED, null included, falls to the second icon.
    if (cloudStatus == CloudConnStatus.CONNECTED) {
        Icon(
            e_2.a(Icons.Filled),
            contentDescription = null,
            tint = if (CommonTheme.colors.isDark) greenDark else Color.h(),
            modifier = modifier
        )
    } else {
        // No tint is given here, so Icon applies its default tint taken from LocalContentColor.
        Icon(
            f_2.a(Icons.Filled),
            contentDescription = null,
            modifier = modifier
        )
    }
}

/**
 * Maps each FuelIndicator to a dark/light icon pair and a label. LOW and UNKNOWN share the
 * lowest-level icon and label. textStyle defaults to the theme body style with a changed font
 * weight.
 */
@Composable
fun FuelLevel(
    fuelLevel: FuelIndicator,
    modifier: Modifier,
    textStyle: TextStyle = CommonTheme.typography.body.copy(
        fontWeight = FontWeight.e()
    )
) {
    val isDarkTheme = CommonTheme.colors.isDark
    // Any value not listed draws nothing.
    when (fuelLevel) {
        FuelIndicator.FULL -> {
            FuelStatus(
                iconRes = if (isDarkTheme) R.drawable.P else R.drawable.Q,
                level = stringResource(id = R.string.F),
                modifier = modifier,
                textStyle = textStyle
            )
        }

        FuelIndicator.FULL_TO_HALF -> {
            FuelStatus(
                iconRes = if (isDarkTheme) R.drawable.T else R.drawable.U,
                level = stringResource(id = R.string.H),
                modifier = modifier,
                textStyle = textStyle
            )
        }

        FuelIndicator.HALF_TO_QUARTER -> {
            FuelStatus(
                iconRes = if (isDarkTheme) R.drawable.R else R.drawable.S,
                level = stringResource(id = R.string.G),
                modifier = modifier,
                textStyle = textStyle
            )
        }

        FuelIndicator.QUARTER_TO_LOW -> {
            FuelStatus(
                iconRes = if (isDarkTheme) R.drawable.V else R.drawable.W,
                level = stringResource(id = R.string.I),
                modifier = modifier,
                textStyle = textStyle
            )
        }

        FuelIndicator.LOW, FuelIndicator.UNKNOWN -> {
            FuelStatus(
                iconRes = if (isDarkTheme) R.drawable.N else R.drawable.O,
                level = stringResource(id = R.string.E),
                modifier = modifier,
                textStyle = textStyle
            )
        }

        else -> {
        }
    }
}

/**
 * Converts a numeric percent into the same icon and label sets FuelLevel uses, with band edges at
 * 76, 51, 26 and 11. The label prints a rounded percent except in the lowest band.
 */
@Composable
fun FuelPercent(
    applianceModel: ApplianceModel,
    fuelPercent: Int,
    modifier: Modifier,
    textStyle: TextStyle = CommonTheme.typography.body.copy(
        fontWeight = FontWeight.e()
    )
) {
    val isDarkTheme = CommonTheme.colors.isDark
    // Held across recompositions and overwritten by the when below on each composition. The
    // initial value is the lowest-band icon.
    val iconRes = remember { mutableIntStateOf(if (isDarkTheme) R.drawable.N else R.drawable.O) }
    // The printed number depends on the model. With 62, a Gimlet grill gets bucketFuelPercent's
    // 75, and any other model gets roundToTen's 60.
    val percentLabel = stringResource(
        R.string.D,
        if (applianceModel is ApplianceModel.Grill.Gimlet) bucketFuelPercent(fuelPercent) else roundToTen(fuelPercent)
    )
    // Keyed on fuelPercent, so the label resets to the formatted percent whenever the percent
    // changes; at 10 or below it is replaced by the same string FuelLevel shows for LOW.
    val label = remember(fuelPercent) { mutableStateOf(percentLabel) }
    // A percent outside 0..100 matches no branch. The icon then keeps whatever the state last
    // held, and the label keeps the formatted percent.
    when (fuelPercent) {
        in 76..100 -> {
            iconRes.intValue = if (isDarkTheme) R.drawable.P else R.drawable.Q
        }

        in 51..75 -> {
            iconRes.intValue = if (isDarkTheme) R.drawable.T else R.drawable.U
        }

        in 26..50 -> {
            iconRes.intValue = if (isDarkTheme) R.drawable.R else R.drawable.S
        }

        in 11..25 -> {
            iconRes.intValue = if (isDarkTheme) R.drawable.V else R.drawable.W
        }

        in 0..10 -> {
            iconRes.intValue = if (isDarkTheme) R.drawable.N else R.drawable.O
            // Only this band replaces the label, swapping the number for the same text FuelLevel
            // uses for LOW.
            label.value = stringResource(id = R.string.E)
        }
    }

    FuelStatus(
        iconRes = iconRes.intValue,
        level = label.value,
        modifier = modifier,
        textStyle = textStyle
    )
}

/**
 * Shared renderer for both fuel composables. The passed modifier sizes only the image, and the
 * text uses the caller's style after a fixed gap.
 */
@Composable
fun FuelStatus(
    iconRes: Int,
    level: String,
    modifier: Modifier,
    textStyle: TextStyle
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painterResource(id = iconRes),
            contentDescription = null,
            modifier = modifier
        )

        Spacer(modifier = Modifier.width(iconSpacing))

        Text(
            text = level,
            style = textStyle
        )
    }
}

// Maps a percentage to one of the quarter steps 100/75/50/25, or 10 below that.
private fun bucketFuelPercent(fuelPercent: Int): Int {
    // Anything above 100 also lands in else and returns 10. For example, 60 gives 75 and 101 gives
    // 10.
    return when (fuelPercent) {
        in 76..100 -> 100
        in 51..75 -> 75
        in 26..50 -> 50
        in 11..25 -> 25
        else -> 10
    }
}

// Rounds to the nearest ten, never below 10.
fun roundToTen(weight: Int): Int {
    // Covers 0 and negative inputs, which all become 10.
    if (weight < 10) return 10

    val remainder = weight % 10
    // Halves round up. For example, 47 gives 40 + 10 = 50, 44 gives 40, 45 gives 50, and 105 gives
    // 110.
    return weight - remainder + (if (remainder < 5) 0 else 10)
}
