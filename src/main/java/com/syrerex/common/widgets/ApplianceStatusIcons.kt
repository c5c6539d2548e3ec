/*
 * Draws the compact status strip for an appliance: Bluetooth, optional Wi-Fi and cloud, optional
 * battery, and optional fuel level, each as a small icon chosen by state, by ApkStyle (APPLIANCE
 * or COMPANION) and, for COMPANION, by dark or light theme. ApplianceStatusIcons is the entry
 * point; it lays the icons out in one Row and hands each value to its own composable. Fuel flows
 * through FuelLevel, which branches on the FuelPercent variant into a private composable that
 * quantizes the percentage for the label and picks an icon from the raw value before delegating to
 * FuelStatus. FuelStatus shares its blinking alpha only within one composition, and every icon
 * helper reads theme values, so they must run inside a CommonTheme composition.
 */
package com.syrerex.common.widgets

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.appliance.ApplianceModel
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.charcoal
import com.syrerex.common.theme.gold
import com.syrerex.common.theme.gray
import com.syrerex.common.ui.ApkStyle
import com.syrerex.common.ui.R
import com.syrerex.common.ui.rememberApkStyle
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.CloudConnStatus
import com.syrerex.model.FuelPercent
import com.syrerex.model.FuelType
import com.syrerex.model.WifiConnectionStatus
import com.syrerex.util.PortableHelper
import kotlinx.coroutines.isActive

/**
 * File-level logger from the lighthousegames logging library; in this file only FuelGauge writes
 * to it.
 */
private val logger = logging()

/**
 * Row of status icons: BLE, optional Wi-Fi and cloud, optional battery and fuel level.
 * Connectivity icons carry imb-* test tags exposed as resource ids.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ApplianceStatusIcons(
    size: Dp = 15.dp,
    applianceModel: ApplianceModel,
    batteryPercent: Int?,
    bleConnectivity: ApplianceConnectivity,
    cloudStatus: CloudConnStatus?,
    fuelType: FuelType,
    fuelPercent: FuelPercent,
    charging: Boolean?,
    wifiStatus: WifiConnectionStatus?,
    lowBattery: Boolean,
    style: ApkStyle = rememberApkStyle(),
    textStyle: TextStyle = CommonTheme.typography.body.copy(fontWeight = FontWeight.Bold)
) {
    // Icons are placed in a fixed order: BLE, Wi-Fi, cloud, a divider and the battery, then fuel;
    // each optional group is skipped when its input is null or Unknown.
    Row(verticalAlignment = Alignment.CenterVertically) {
        BleConnectionStatus(
            bleConnectivity,
            Modifier.size(size).semantics {
                // Exposes the test tag as a view resource id so UI Automator style tests can find
                // the icon; this needs the ExperimentalComposeUiApi opt-in on the function.
                testTagsAsResourceId = true
                // Only CONNECTED gets the connected tag; CONNECTING and OFFLINE both report the
                // disconnected tag even though they draw different icons.
                testTag = when (bleConnectivity) {
                    ApplianceConnectivity.CONNECTED -> "imb-bluetoothConnected"
                    else -> "imb-bluetoothDisconnected"
                }
            },
            style
        )
        // A null Wi-Fi status means the icon and its leading gap are left out entirely, not drawn
        // as disconnected.
        if (wifiStatus != null) {
            Spacer(modifier = Modifier.width(gapSize))
            WifiConnectionStatus(
                wifiStatus,
                Modifier.size(size).semantics {
                    testTagsAsResourceId = true
                    // As with BLE, CONNECTING and CONNECTED_NO_INTERNET both produce the
                    // disconnected tag.
                    testTag = if (wifiStatus == WifiConnectionStatus.CONNECTED) {
                        "imb-wifiConnected"
                    } else {
                        "imb-wifiDisconnected"
                    }
                },
                style
            )
        }
        if (cloudStatus != null) {
            Spacer(modifier = Modifier.width(gapSize))
            CloudStatus(
                cloudStatus,
                Modifier.size(size).semantics {
                    testTagsAsResourceId = true
                    // Only CONNECTED maps to the connected tag; UNKNOWN, CONNECTING and
                    // DISCONNECTED all get the disconnected tag.
                    testTag = if (cloudStatus == CloudConnStatus.CONNECTED) {
                        "imb-cloudConnected"
                    } else {
                        "imb-cloudDisconnected"
                    }
                },
                style
            )
        }
        // The battery group starts with a divider and ends with a gap; because the fuel group adds
        // its own leading gap, battery and fuel end up 8 dp apart (two 4 dp spacers).
        if (batteryPercent != null) {
            StatusIconDivider()
            // The battery percent is passed into the parameter named fuelPercent;
            // BatteryChargingStatus clamps it to 0..100.
            BatteryChargingStatus(charging, Modifier.size(size), batteryPercent, lowBattery, style)
            Spacer(modifier = Modifier.width(gapSize))
        }
        // Because Unknown is filtered here, FuelLevel never receives Unknown from this row. For
        // natural gas FuelLevel draws nothing, but both spacers around it still render, leaving an
        // 8 dp gap.
        if (fuelPercent !is FuelPercent.Unknown) {
            Spacer(modifier = Modifier.width(gapSize))
            FuelLevel(fuelType, fuelPercent, applianceModel, Modifier.size(size), textStyle, style)
            Spacer(modifier = Modifier.width(gapSize))
        }
    }
}

/**
 * Divider between status icons.
 */
@Composable
fun StatusIconDivider() {
    // 1 dp wide, 15 dp tall gray line with a gapSize margin on each side, so it adds 9 dp of width
    // in total.
    VerticalDivider(
        modifier = Modifier.padding(horizontal = gapSize).height(15.dp).width(1.dp),
        color = Color.Gray
    )
}

/**
 * Maps a percentage onto quarter steps by rounding up: 12 -> 25, 26 -> 50, 51 -> 75, 76 -> 100.
 * Anything at or below 10, and any value outside 0..100, falls through to 10.
 */
private fun quantizeFuelPercentToQuarters(fuelPercent: Int): Int {
    if (fuelPercent in 76..100) {
        return 100
    }
    if (fuelPercent in 51..75) {
        return 75
    }
    if (fuelPercent in 26..50) {
        return 50
    }
    if (fuelPercent in 11..25) {
        return 25
    }
    return 10
}

/**
 * Ranges share endpoints, and the first matching check wins, so 70 -> 80, 50 -> 60, 30 -> 40 and
 * 20 -> 20. Values 91..100 give 100, below 20 give 10, and anything above 100 also falls through
 * to 10.
 */
private fun quantizeFuelPercentToMartiniSteps(fuelPercent: Int): Int {
    if (fuelPercent in 91..100) {
        return 100
    }
    if (fuelPercent in 70..90) {
        return 80
    }
    if (fuelPercent in 50..70) {
        return 60
    }
    if (fuelPercent in 30..50) {
        return 40
    }
    if (fuelPercent in 20..30) {
        return 20
    }
    return 10
}

/**
 * Rounds half up to the nearest ten with a floor of 10: 7 -> 10, 34 -> 30, 35 -> 40 (35 - 5 + 10),
 * 95 -> 100. There is no upper cap, so 104 -> 100 and 106 -> 110.
 */
fun roundFuelPercentToTen(weight: Int): Int =
    if (weight < 10) 10 else (weight - (weight % 10) + if (weight % 10 < 5) 0 else 10)

/**
 * Shows battery charging icon when charging, else charge level icon with percentage.
 *
 * @param charging Whether charging, or null if unknown.
 * @param modifier Modifier applied to the [Image].
 * @param fuelPercent Charge level, clamped to 0..100.
 * @param lowBattery If `true`, charge icon only (no numeric percentage).
 *
 * @see getBatteryLevelPainter
 */
@SuppressLint("LocalContextResourceReadCall")
@Composable
fun BatteryChargingStatus(
    charging: Boolean?,
    modifier: Modifier,
    fuelPercent: Int?,
    lowBattery: Boolean,
    style: ApkStyle = rememberApkStyle()
) {
    // The semantics block is not a composable scope, so the description string is read through the
    // Context instead of stringResource; this is why the lint check is suppressed.
    val context = LocalContext.current
    val useDarkTheme = CommonTheme.colors.isDark
    // A null level is treated as 0, and out-of-range values are clamped: 130 -> 100, -5 -> 0.
    // Every branch below uses this clamped value.
    val chargeLevel = (fuelPercent ?: 0).coerceIn(0..100)

    Row(
        modifier = Modifier.clearAndSetSemantics {
            // The same clamped level fills the format argument of either string, so the spoken
            // value matches the shown percent.
            contentDescription = context.getString(
                if (charging == true) R.string.qa_status_battery_charging_desc else R.string.qa_battery_charge_desc,
                chargeLevel
            )
        },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only an explicit true counts as charging; false and null both fall through to the
        // charge-level icon.
        if (charging == true) {
            val iconResId = when (style) {
                ApkStyle.APPLIANCE -> {
                    // The "charging full" icon is used only at exactly 100 after clamping; 99
                    // still shows the plain charging icon.
                    if (chargeLevel == 100) {
                        R.drawable.ic_battery_charging_full_appliance
                    } else {
                        R.drawable.ic_battery_charging_appliance
                    }
                }

                ApkStyle.COMPANION -> {
                    if (chargeLevel == 100) {
                        if (useDarkTheme) R.drawable.ic_battery_charging_full_dark else R.drawable.ic_battery_charging_full_light
                    } else {
                        if (useDarkTheme) R.drawable.ic_battery_charging_dark else R.drawable.ic_battery_charging_light
                    }
                }

            }
            Image(
                painter = painterResource(iconResId),
                contentDescription = null,
                modifier = modifier
            )
        } else {
            Image(
                painter = getBatteryLevelPainter(
                    chargeLevel,
                    useDarkTheme,
                    lowBattery,
                    style
                ),
                contentDescription = null,
                modifier = modifier
            )
        }
        // With lowBattery set, the numeric label and its gap are omitted, and the two-icon
        // low/full scheme in getBatteryLevelPainter is used instead of the graded levels.
        if (!lowBattery) {
            Spacer(modifier = Modifier.width(gapSize))
            Text(text = "${chargeLevel}%", style = CommonTheme.typography.body)
        }
    }
}

@Composable
private fun getBatteryLevelPainter(
    fuelPercent: Int,
    hasDarkTheme: Boolean,
    lowBattery: Boolean,
    style: ApkStyle
): Painter {
    // In low-battery mode there are only two icons, low and full. The choice between them is made
    // by PortableHelper.isLowBattery.
    val iconResId = if (lowBattery) {
        // Whether a level counts as low is decided by PortableHelper.isLowBattery, not by the
        // graded ranges below.
        when (style) {
            ApkStyle.APPLIANCE -> {
                if (PortableHelper.isLowBattery(fuelPercent)) {
                    R.drawable.ic_battery_low_appliance
                } else {
                    R.drawable.ic_battery_full_appliance
                }
            }

            ApkStyle.COMPANION -> {
                if (PortableHelper.isLowBattery(fuelPercent)) {
                    if (hasDarkTheme) R.drawable.ic_battery_low_dark else R.drawable.ic_battery_low_light
                } else {
                    if (hasDarkTheme) R.drawable.ic_battery_full_dark else R.drawable.ic_battery_full_light
                }
            }

        }
    } else {
        // Graded levels: 100 -> full, 61..99 -> 75, 40..60 -> 50, 20..39 -> 25, 5..19 -> low,
        // otherwise empty. For example, 60 shows the 50 icon and 61 shows the 75 icon.
        when (style) {
            ApkStyle.APPLIANCE -> {
                when (fuelPercent) {
                    100 -> {
                        R.drawable.ic_battery_full_appliance
                    }

                    in 61..99 -> {
                        R.drawable.ic_battery_75_appliance
                    }

                    in 40..60 -> {
                        R.drawable.ic_battery_50_appliance
                    }

                    in 20..39 -> {
                        R.drawable.ic_battery_25_appliance
                    }

                    in 5..19 -> {
                        R.drawable.ic_battery_low_appliance
                    }

                    else -> {
                        // Given the caller's clamp to 0..100, this branch covers 0..4.
                        R.drawable.ic_battery_empty_appliance
                    }
                }
            }

            ApkStyle.COMPANION -> {
                when (fuelPercent) {
                    100 -> {
                        if (hasDarkTheme) R.drawable.ic_battery_full_dark else R.drawable.ic_battery_full_light
                    }

                    in 61..99 -> {
                        if (hasDarkTheme) R.drawable.ic_battery_75_dark else R.drawable.ic_battery_75_light
                    }

                    in 40..60 -> {
                        if (hasDarkTheme) R.drawable.ic_battery_50_dark else R.drawable.ic_battery_50_light
                    }

                    in 20..39 -> {
                        if (hasDarkTheme) R.drawable.ic_battery_25_dark else R.drawable.ic_battery_25_light
                    }

                    in 5..19 -> {
                        if (hasDarkTheme) R.drawable.ic_battery_low_dark else R.drawable.ic_battery_low_light
                    }

                    else -> {
                        if (hasDarkTheme) R.drawable.ic_battery_empty_dark else R.drawable.ic_battery_empty_light
                    }
                }
            }

        }
    }
    return painterResource(iconResId)
}

/**
 * Gauge icon chosen from [fuelPercent]. When outside defined ranges, returns null (no icon).
 */
@Composable
private fun getFuelGaugeIcon(fuelPercent: Int): Int? = when (fuelPercent) {
    in 91..100 -> R.drawable.ic_fuel_gauge_full
    in 70..90 -> R.drawable.ic_fuel_gauge_80
    in 50..70 -> R.drawable.ic_fuel_gauge_60
    in 30..50 -> R.drawable.ic_fuel_gauge_40
    in 20..30 -> R.drawable.ic_fuel_gauge_20
    in 0..20 -> R.drawable.ic_fuel_gauge_low
    else -> null
}

/**
 * Fuel level icon from [fuelPercent] and [style] (APPLIANCE vs COMPANION, theme). Null when outside 0..100.
 */
@Composable
private fun getFuelLevelIcon(fuelPercent: Int, style: ApkStyle): Int? {
    // COMPANION uses separate dark and light drawables, while the APPLIANCE set has one version of
    // each icon.
    val hasDarkTheme = CommonTheme.colors.isDark
    return when (style) {
        ApkStyle.APPLIANCE -> {
            // Ranges overlap at their ends, and the first match wins, so 70 -> 80 icon, 50 -> 60,
            // 30 -> 40 and 20 -> 20. Only 0..19 reach the low icon. Values below 0 or above 100
            // return null, and the callers then draw nothing.
            when (fuelPercent) {
                in 91..100 -> R.drawable.ic_fuel_level_full_appliance
                in 70..90 -> R.drawable.ic_fuel_level_80_appliance
                in 50..70 -> R.drawable.ic_fuel_level_60_appliance
                in 30..50 -> R.drawable.ic_fuel_level_40_appliance
                in 20..30 -> R.drawable.ic_fuel_level_20_appliance
                in 0..20 -> R.drawable.ic_fuel_level_low
                else -> null
            }
        }

        ApkStyle.COMPANION -> {
            // Same thresholds as the APPLIANCE branch; the low icon has a single drawable shared
            // by both themes.
            when (fuelPercent) {
                in 91..100 -> if (hasDarkTheme) R.drawable.ic_fuel_level_full_dark else R.drawable.ic_fuel_level_full_light
                in 70..90 -> if (hasDarkTheme) R.drawable.ic_fuel_level_80_dark else R.drawable.ic_fuel_level_80_light
                in 50..70 -> if (hasDarkTheme) R.drawable.ic_fuel_level_60_dark else R.drawable.ic_fuel_level_60_light
                in 30..50 -> if (hasDarkTheme) R.drawable.ic_fuel_level_40_dark else R.drawable.ic_fuel_level_40_light
                in 20..30 -> if (hasDarkTheme) R.drawable.ic_fuel_level_20_dark else R.drawable.ic_fuel_level_20_light
                in 0..20 -> R.drawable.ic_fuel_level_low
                else -> null
            }
        }
    }
}

/**
 * Inclusive of 20, so at exactly 20 the icon is the 20 level but it still blinks.
 */
@Composable
private fun isFuelVeryLow(fuelPercent: Int): Boolean = fuelPercent in 0..20

/**
 * Icon plus text status for fuel level.
 *
 * @param iconResId Drawable resource for the gauge/level icon.
 * @param label Localized fuel text.
 * @param fuelLow Whether very low; the icon blinks while true.
 * @param modifier Modifier for the icon.
 * @param textStyle Style of the label.
 *
 * @see FuelGauge
 * @see FuelLevel
 */
@Composable
internal fun FuelStatus(
    iconResId: Int,
    label: String,
    fuelLow: Boolean = false,
    modifier: Modifier,
    textStyle: TextStyle
) {
    // Remembered so the animation value survives recomposition; it starts fully opaque.
    val alpha = remember { Animatable(1f) }
    // Blink the icon while the fuel is very low.
    LaunchedEffect(fuelLow) {
        // The effect restarts whenever fuelLow changes, which cancels a running blink loop when
        // fuelLow turns false.
        if (fuelLow) {
            // Each cycle fades out over 500 ms and back in over 500 ms, so one full blink takes
            // one second. The loop ends when the effect is cancelled or the composable leaves
            // composition.
            while (isActive) {
                alpha.animateTo(0f, tween(500))
                alpha.animateTo(1f, tween(500))
            }
        }
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The animated alpha is applied only while fuelLow is true. After the loop is cancelled,
        // alpha can stay mid-fade, so the fixed 1f keeps the icon opaque. Unspecified tint keeps
        // the drawable's own colors.
        Icon(
            painter = painterResource(iconResId),
            contentDescription = null,
            modifier = modifier.alpha(if (fuelLow) alpha.value else 1f),
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.width(gapSize))
        Text(text = label, style = textStyle)
    }
}

/**
 * Shared 4 dp spacing used for the gaps between icons and labels and for the divider margins in
 * this file.
 */
private val gapSize = 4.dp

/**
 * Circular fuel gauge icon and optional low-fuel icon.
 *
 * @param fuelPercent Fuel level percentage, logged together with the displayed gauge.
 * @param uiGaugeIcon Drawable for the gauge dial / background.
 * @param iconResId Drawable level indicator, or null if out of range.
 * @param fuelLow If true, shows low-fuel icon first.
 * @param modifier Modifier for each icon.
 *
 */
@Composable
private fun FuelGauge(
    fuelPercent: Int? = null,
    uiGaugeIcon: Int?,
    iconResId: Int?,
    fuelLow: Boolean = false,
    modifier: Modifier
) {
    // Both drawables are required; if either is null, the composable emits nothing, including the
    // log effect.
    if (uiGaugeIcon != null && iconResId != null) {
        // Keyed on fuelPercent, so the log runs on first composition and on each percentage
        // change, but not when only the icons change.
        LaunchedEffect(fuelPercent) {
            val uiGaugeDisplayed = when (iconResId) {
                R.drawable.ic_fuel_gauge_full -> {
                    "full fuel"
                }

                R.drawable.ic_fuel_gauge_80 -> {
                    "80% fuel"
                }

                R.drawable.ic_fuel_gauge_60 -> {
                    "60% fuel"
                }

                R.drawable.ic_fuel_gauge_40 -> {
                    "40% fuel"
                }

                R.drawable.ic_fuel_gauge_20 -> {
                    "20% fuel"
                }

                R.drawable.ic_fuel_gauge_low -> {
                    "low fuel"
                }

                R.drawable.ic_fuel_gauge_no_tank -> {
                    "no tank"
                }

                else -> {
                    ""
                }
            }
            // The label comes from matching iconResId against known gauge drawables; any other
            // drawable is logged with an empty label.
            logger.debug("FuelGauge") { "fuelPercent: $fuelPercent, uiGaugeDisplayed: $uiGaugeDisplayed" }
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            // The warning icon is placed before the dial with an 8 dp gap, so the dial shifts
            // right while fuel is low.
            if (fuelLow) {
                Icon(
                    painter = painterResource(R.drawable.ic_fuel_low_warning),
                    contentDescription = null,
                    modifier = modifier,
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.width(8.dp))
            }
            Icon(
                painter = painterResource(uiGaugeIcon),
                contentDescription = null,
                modifier = modifier,
                tint = Color.Unspecified
            )
            Spacer(modifier = Modifier.width(8.dp))
            // Only the no-tank drawable is recolored white in dark theme; every other level keeps
            // its own colors.
            Icon(
                painter = painterResource(iconResId),
                contentDescription = null,
                modifier = modifier,
                tint = if (CommonTheme.useDarkTheme() && iconResId == R.drawable.ic_fuel_gauge_no_tank) {
                    Color.White
                } else {
                    Color.Unspecified
                }
            )
        }
    }
}

/**
 * [FuelPercent.Known] snaps; [FuelPercent.Approximate] buckets; [FuelPercent.Unknown] propane bottle only if [FuelType.isPropane].
 * Nothing is shown for natural gas.
 *
 * @param fuelType Natural gas vs propane for unknown.
 * @param fuelPercent Fuel percent representation.
 * @param applianceModel Drives known-percentage snapping.
 * @param modifier Modifier for the icons.
 * @param textStyle Style of the fuel text.
 * @param style Override for COMPANION vs APPLIANCE icons.
 *
 * @see FuelPercent
 * @see FuelGauge
 */
@Composable
fun FuelLevel(
    fuelType: FuelType,
    fuelPercent: FuelPercent,
    applianceModel: ApplianceModel,
    modifier: Modifier,
    textStyle: TextStyle,
    style: ApkStyle = rememberApkStyle()
) {
    // Natural gas shows no fuel indicator of any kind.
    if (fuelType.isNaturalGas()) return

    // Known gives an exact percentage that is quantized per model, Approximate carries a coarse
    // enum level plus a percent, and Unknown shows at most a tank icon.
    when (fuelPercent) {
        is FuelPercent.Known -> {
            // This calls the private composable named FuelPercent further down, not a constructor
            // of the FuelPercent type.
            FuelPercent(applianceModel, fuelPercent.percentage, modifier, textStyle, style)
        }

        is FuelPercent.Approximate -> {
            FuelLevel(fuelPercent, modifier, textStyle, style)
        }

        FuelPercent.Unknown -> {
            val hasDarkTheme = CommonTheme.colors.isDark
            // For Unknown fuel, a non-propane type draws nothing.
            if (fuelType.isPropane()) {
                val res = when (style) {
                    ApkStyle.APPLIANCE -> R.drawable.ic_propane_tank_appliance
                    ApkStyle.COMPANION -> {
                        if (hasDarkTheme) {
                            R.drawable.ic_propane_tank_dark
                        } else {
                            R.drawable.ic_propane_tank_light
                        }
                    }
                }
                // No onClick is passed, so the tank icon is not clickable.
                SkippableIcon(modifier = modifier, iconResId = res, tint = Color.Unspecified)
            }
        }
    }
}

@Composable
private fun FuelPercent(
    model: ApplianceModel,
    fuelPercent: Int,
    modifier: Modifier,
    textStyle: TextStyle = CommonTheme.typography.body.copy(fontWeight = FontWeight.Bold),
    style: ApkStyle,
) {
    // Quantization depends on the model subtype: quarter steps for Gimlet, 20-point steps for
    // Martini, nearest ten for every other model.
    val fuelPercentRounded = when (model) {
        is ApplianceModel.Grill.Gimlet -> {
            quantizeFuelPercentToQuarters(fuelPercent)
        }

        is ApplianceModel.Grill.Martini -> {
            quantizeFuelPercentToMartiniSteps(fuelPercent)
        }

        else -> {
            roundFuelPercentToTen(fuelPercent)
        }
    }

    // The label switches to the low-fuel text only when the rounded value is below 20. For
    // example, Martini at 15 rounds to 10 and reads low, while another model at 15 rounds to 20
    // and shows the 20 percent text.
    val fuelLevel = if (fuelPercentRounded < 20) {
        stringResource(R.string.text_low_fuel)
    } else {
        stringResource(R.string.text_fuel_gauge, fuelPercentRounded)
    }
    // The icon and blink use the raw percentage, not the rounded one. For example, a Gimlet at 12
    // reads 25 percent, but it shows the low icon and blinks because 12 is within 0..20.
    val uiFuelLevelIcon = getFuelLevelIcon(fuelPercent, style)
    val fuelLow = isFuelVeryLow(fuelPercent)
    // An out-of-range percentage yields no icon, and then the label is not shown either.
    if (uiFuelLevelIcon != null) {
        FuelStatus(
            iconResId = uiFuelLevelIcon,
            label = fuelLevel,
            fuelLow = fuelLow,
            modifier = modifier,
            textStyle = textStyle,
        )
    }
}

/**
 * Level icon plus a text derived from [ApplianceController.FuelLevel].
 */
@Composable
private fun FuelLevel(
    percent: FuelPercent.Approximate,
    modifier: Modifier,
    textStyle: TextStyle,
    style: ApkStyle,
) {
    // UNKNOWN shares the low-fuel text. The icon is still chosen from percent.getPercent(), so it can
    // show a higher level than the text.
    val fuelLevel = when (percent.fuelLevel) {
        ApplianceController.FuelLevel.FULL -> stringResource(R.string.text_fuel_full)
        ApplianceController.FuelLevel.FULL_TO_HALF -> stringResource(R.string.text_fuel_full_to_half)
        ApplianceController.FuelLevel.HALF_TO_QUARTER -> stringResource(R.string.text_fuel_half_to_quarter)
        ApplianceController.FuelLevel.QUARTER_TO_LOW -> stringResource(R.string.text_fuel_quarter_to_low)
        ApplianceController.FuelLevel.LOW, ApplianceController.FuelLevel.UNKNOWN -> stringResource(R.string.text_low_fuel)
    }

    // The icon and the blink both come from the approximate percent; the text label comes only
    // from the enum level.
    val uiFuelLevelIcon = getFuelLevelIcon(percent.getPercent(), style)
    val fuelLow = isFuelVeryLow(percent.getPercent())
    if (uiFuelLevelIcon != null) {
        FuelStatus(uiFuelLevelIcon, fuelLevel, fuelLow, modifier, textStyle)
    }
}

@Composable
private fun getEnabledTint(style: ApkStyle): Color = when (style) {
    // COMPANION uses fixed colors chosen by CommonTheme.useDarkTheme(), while APPLIANCE follows
    // the theme's icon tint.
    ApkStyle.APPLIANCE -> CommonTheme.colors.iconTint
    ApkStyle.COMPANION -> if (CommonTheme.useDarkTheme()) Color.White else charcoal
}

@Composable
private fun getDisabledTint(style: ApkStyle): Color = when (style) {
    // The APPLIANCE disabled tint is the enabled tint at half opacity. COMPANION swaps to gold in
    // dark theme and gray in light theme.
    ApkStyle.APPLIANCE -> CommonTheme.colors.iconTint.copy(alpha = 0.5f)
    ApkStyle.COMPANION -> if (CommonTheme.useDarkTheme()) gold else gray
}

// Icon by resource; clickable when onClick is set.
@Composable
fun SkippableIcon(
    modifier: Modifier = Modifier,
    @DrawableRes iconResId: Int,
    tint: Color = Color.Unspecified,
    onClick: (() -> Unit)? = null
) {
    // When onClick is null, the modifier is passed through unchanged and no click handling is
    // added. The icon is decorative, since contentDescription is null.
    Icon(
        painter = painterResource(id = iconResId),
        contentDescription = null,
        modifier = onClick?.let { modifier.clickableOnce(onClick = it) } ?: modifier,
        tint = tint
    )
}

@Composable
fun SkippableImage(
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    @DrawableRes imageResId: Int,
) {
    // Unlike SkippableIcon, the caller can supply a content description, and no tint is applied.
    Image(
        painter = painterResource(imageResId),
        contentDescription = contentDescription,
        modifier = modifier
    )
}

@Composable
fun BleConnectionStatus(bleConnectivity: ApplianceConnectivity, modifier: Modifier, style: ApkStyle = rememberApkStyle()) {
    val hasDarkTheme = CommonTheme.colors.isDark
    // The inner when has no else, so adding a value to ApplianceConnectivity requires a new branch
    // in both styles.
    val iconResId = when (style) {
        ApkStyle.APPLIANCE -> {
            when (bleConnectivity) {
                ApplianceConnectivity.CONNECTED -> R.drawable.ic_ble_connected_appliance
                ApplianceConnectivity.CONNECTING -> R.drawable.ic_ble_connecting_appliance
                ApplianceConnectivity.OFFLINE -> R.drawable.ic_ble_offline_appliance
            }
        }

        ApkStyle.COMPANION -> {
            when (bleConnectivity) {
                ApplianceConnectivity.CONNECTED -> if (hasDarkTheme) R.drawable.ic_ble_connected_dark else R.drawable.ic_ble_connected_light
                ApplianceConnectivity.CONNECTING -> if (hasDarkTheme) R.drawable.ic_ble_connecting_dark else R.drawable.ic_ble_connecting_light
                ApplianceConnectivity.OFFLINE -> if (hasDarkTheme) R.drawable.ic_ble_offline_dark else R.drawable.ic_ble_offline_light
            }
        }
    }

    // Drawn as an Image, so the drawable's own colors are used with no tint.
    Image(
        painter = painterResource(iconResId),
        contentDescription = null,
        modifier = modifier
    )
}

@Composable
fun WifiConnectionStatus(wifiConnectionState: WifiConnectionStatus, modifier: Modifier, style: ApkStyle = rememberApkStyle()) {
    val hasDarkTheme = CommonTheme.colors.isDark
    val iconResId = when (style) {
        ApkStyle.APPLIANCE -> {
            // Only CONNECTED and CONNECTING get their own icons; every other Wi-Fi state shows the
            // disconnected icon.
            when (wifiConnectionState) {
                WifiConnectionStatus.CONNECTED -> {
                    R.drawable.ic_wifi_connected_appliance
                }

                WifiConnectionStatus.CONNECTING -> {
                    R.drawable.ic_wifi_connecting_appliance
                }

                // Being connected without internet access is shown the same as being disconnected.
                WifiConnectionStatus.CONNECTED_NO_INTERNET,
                    -> {
                    R.drawable.ic_wifi_disconnected_appliance
                }

                else -> {
                    R.drawable.ic_wifi_disconnected_appliance
                }
            }
        }

        ApkStyle.COMPANION -> {
            when (wifiConnectionState) {
                WifiConnectionStatus.CONNECTED -> {
                    if (hasDarkTheme) R.drawable.ic_wifi_connected_dark else R.drawable.ic_wifi_connected_light
                }

                WifiConnectionStatus.CONNECTING -> {
                    if (hasDarkTheme) R.drawable.ic_wifi_connecting_dark else R.drawable.ic_wifi_connecting_light
                }

                WifiConnectionStatus.CONNECTED_NO_INTERNET,
                    -> {
                    if (hasDarkTheme) R.drawable.ic_wifi_disconnected_dark else R.drawable.ic_wifi_disconnected_light
                }

                else -> {
                    if (hasDarkTheme) R.drawable.ic_wifi_disconnected_dark else R.drawable.ic_wifi_disconnected_light
                }
            }
        }
    }

    // Drawn as an Icon with Unspecified tint, which keeps the drawable's colors instead of the
    // default content color.
    Icon(
        painter = painterResource(iconResId),
        contentDescription = null,
        modifier = modifier,
        tint = Color.Unspecified
    )
}

/**
 * Cloud connectivity icon, tinted by connection state.
 */
@Composable
fun CloudStatus(status: CloudConnStatus, modifier: Modifier, style: ApkStyle = rememberApkStyle()) {
    // One cloud vector is used for all states; only CONNECTED gets the enabled tint, and
    // CONNECTING, like UNKNOWN and DISCONNECTED, uses the disabled tint.
    when (status) {
        CloudConnStatus.CONNECTED -> {
            Icon(
                imageVector = Icons.Filled.Cloud,
                contentDescription = null,
                modifier = modifier,
                tint = getEnabledTint(style)
            )
        }

        CloudConnStatus.UNKNOWN, CloudConnStatus.DISCONNECTED, CloudConnStatus.CONNECTING -> {
            Icon(
                imageVector = Icons.Filled.Cloud,
                contentDescription = null,
                modifier = modifier,
                tint = getDisabledTint(style)
            )
        }
    }
}
