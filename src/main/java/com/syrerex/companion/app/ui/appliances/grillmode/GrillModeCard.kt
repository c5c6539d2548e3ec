/*
 * Renders a grill's cavity card in Jetpack Compose from several observed State holders.
 * GrillCavityInfo shows the card only when grill modes are supported and a current temperature
 * exists. It then stacks a cook-mode status row, a temperature row and, when an IR burner is
 * present, IR bars and a burner view. computeGrillModeActive decides the value passed to
 * activeAlpha, GrillCookModeStatus builds the header, and the temperature composables pair their
 * texts' first baselines in remembered float state that starts at 0f and is filled in from
 * onTextLayout.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrerex.common.theme.ApplianceTheme
import com.syrerex.common.theme.WeberShapes
import com.syrerex.common.theme.appFontFamily
import com.syrerex.common.theme.ColorBlack as black
import com.syrerex.common.theme.white
import com.syrerex.common.widgets.BurnersView
import com.syrerex.common.widgets.IRBars
import com.syrerex.common.widgets.alignToBaseline
import com.syrerex.common.widgets.temperature.TemperatureRangeWidgetV2
import com.syrerex.common.widgets.temperature.TemperatureWidgetV2
import com.syrerex.common.widgets.verticalOffset
import com.syrerex.companion.app.ui.helpers.activeAlpha
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R
import com.syrerex.cook.Burners
import com.syrerex.model.CookMode
import com.syrerex.model.IRIntensity
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import com.syrerex.recipe.data.ApplianceGrillMode

/**
 * Reads every State's value during composition, so the card recomposes when any of them changes;
 * the click only calls onSelectCavityInfo when the paired appliance lists at least one grill mode.
 */
@Composable
fun GrillCavityInfo(
    supportsGrillModes: Boolean,
    activeGrillModeState: State<ApplianceGrillMode?>,
    applianceCavityInfoState: State<ApplianceCavityInfo?>,
    displayablePairedApplianceState: State<DisplayablePairedAppliance?>,
    temperatureUnitState: State<TemperatureUnit>,
    burnersState: State<Burners>,
    onSelectCavityInfo: () -> Unit
) {
    // The current temperature is converted through getTemperature for the selected unit, while the
    // target is read as targetCavityTemp with no unit argument.
    val temperatureHigh: Temperature? =
        applianceCavityInfoState.value?.cavityInfo?.getTemperature(temperatureUnitState.value)
    val temperatureLow: Temperature? =
        applianceCavityInfoState.value?.cavityInfo?.targetCavityTemp

    // False when the appliance, its info or its grill mode list is null, and also when the list is
    // empty, because the null-safe chain is compared to true.
    val hasModes: Boolean =
        displayablePairedApplianceState.value?.info?.grillModes?.isNotEmpty() == true

    val dimensions = AppTheme.dimensions

    // When grill modes are unsupported or no current temperature is available, nothing is emitted
    // at all, so the caller gets neither a card nor its padding.
    if (supportsGrillModes && temperatureHigh != null) {
        Card(
            onClick = {
                if (hasModes) {
                    onSelectCavityInfo()
                }
            },
            modifier = Modifier
                .padding(
                    horizontal = dimensions.itemSpacing,
                    vertical = dimensions.verticalPadding
                ),
            shape = RoundedCornerShape(dimensions.cardCornerRadius),
            elevation = CardDefaults.cardElevation(defaultElevation = dimensions.cardElevation),
            content = {
                val burners = burnersState.value
                // Grill mode state only applies to appliances with a single burner zone
                val grillModeActive = if (burners.burners.size <= 1) {
                    val activeGrillMode = activeGrillModeState.value
                    val cookMode = applianceCavityInfoState.value?.cookMode
                    // hasModes is passed as computeGrillModeActive's supportsGrillModes flag, so
                    // the result depends on whether the appliance lists modes, not on this
                    // composable's supportsGrillModes parameter.
                    computeGrillModeActive(activeGrillMode, cookMode, hasModes)
                } else {
                    // Two or more burners always give false here, so the temperature row receives
                    // activeAlpha(false) whatever mode is running; zero burners take the branch
                    // above.
                    false
                }

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {

                    // Cook mode status row
                    GrillCookModeStatus(
                        activeGrillModeState.value,
                        applianceCavityInfoState,
                        hasModes
                    )

                    // Temperature row
                    Box(
                        modifier = Modifier
                            .activeAlpha(grillModeActive)
                    ) {
                        // temperatureHigh is known to be non-null from the check above;
                        // temperatureLow may still be null and is passed through unchanged.
                        GrillTemperatureWidget(
                            temperatureHigh,
                            temperatureLow,
                            temperatureUnitState.value
                        )
                    }

                    // IR intensity bars and food zones, shown when an IR burner status is present
                    val irStatus1 = burners.burners.firstOrNull { it.burnerType.isIr() }
                    // Only the first burner whose type reports isIr drives the bars; with no IR
                    // burner both the bars and the burner view are left out.
                    if (irStatus1 != null) {
                        val intensity = IRIntensity.fromIntensity(irStatus1.targetIntensity)
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            IRBars(
                                intensity,
                                Modifier,
                                180.dp,
                                12.dp
                            )
                        }
                        // Receives the whole burner list from the state, including non-IR burners,
                        // not just the burner found above.
                        BurnersView(
                            burnersState.value,
                            36.dp,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = dimensions.contentPadding,
                                    vertical = dimensions.contentPadding
                                )
                        )
                    }
                }
            }
        )
    }
}

/**
 * Example: with modes listed, a null active mode gives false and any mode gives true; without
 * modes, every cook mode except CookMode.NONE gives true, a null cookMode included.
 */
private fun computeGrillModeActive(
    activeGrillMode: ApplianceGrillMode?,
    cookMode: CookMode?,
    supportsGrillModes: Boolean
): Boolean {
    return if (supportsGrillModes) {
        activeGrillMode != null
    } else {
        cookMode != CookMode.NONE
    }
}

/**
 * Draws nothing while the cavity info is null. The third parameter receives hasModes from
 * GrillCavityInfo, so the arrow shows exactly when clicking the card calls onSelectCavityInfo.
 */
@Composable
private fun GrillCookModeStatus(
    activeGrillMode: ApplianceGrillMode?,
    applianceCavityInfoState: State<ApplianceCavityInfo?>,
    grillModeActive: Boolean
) {
    val dimensions = AppTheme.dimensions

    applianceCavityInfoState.value?.let { applianceCavityInfo ->

        val cookmode = cookModeText(
            activeGrillMode,
            applianceCavityInfo.cookMode
        )
        // Remembered without keys, so the 35.sp ExtraLight style is built once for this call site
        // and shared by the cook mode text and the intensity text across recompositions.
        val textStyle = remember {
            TextStyle(
                fontSize = 35.sp,
                fontWeight = FontWeight.ExtraLight,
                fontFamily = appFontFamily
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensions.contentPadding,
                    vertical = dimensions.verticalPadding
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Cook mode text
            cookmode?.let {
                // Skipped when cookModeText returns null, leaving only the spacer and the
                // right-hand group in the row.
                Text(
                    text = it,
                    style = textStyle
                )
            }

            // The weighted spacer takes all free width, so the intensity text and arrow stay at
            // the right edge even when the cook mode text is absent.
            Spacer(modifier = Modifier.weight(1f))

            Row {
                // Manual mode intensity
                applianceCavityInfo.simpleIntensity?.let { simpleIntensity ->
                    Text(
                        text = stringResource(R.string.manual_mode_intensity, simpleIntensity.level),
                        modifier = Modifier.padding(horizontal = 8.dp),
                        style = textStyle
                    )
                }

                if (grillModeActive) {
                    Image(
                        painter = painterResource(R.drawable.ic_arrow),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = 8.dp)
                            .size(20.dp)
                    )
                }
            }
        }
    }
}

/**
 * Shows one large temperature beside a range widget given temperatureLow and temperatureHigh1 in
 * the same unit; it pairs baselines the same way as GrillTemperatureWidget and passes the
 * theme-dependent line color twice at 70.sp.
 */
@Composable
fun GrillTemperatureRangeWidget(
    temperatureHigh: Temperature?,
    temperatureLow: Temperature?,
    temperatureHigh1: Temperature?,
    temperatureUnit: TemperatureUnit
) {
    val dimensions = AppTheme.dimensions
    // Both start at 0f, so the first layout uses zero values; each onTextLayout write changes the
    // keys below and triggers a recomposition with the measured baselines.
    var temperatureWidth1 by remember { mutableFloatStateOf(0f) }
    var temperatureWidth2 by remember { mutableFloatStateOf(0f) }
    // Baseline offsets of both texts, used to align them on a shared baseline
    val temperatureArcColours = remember(
        temperatureWidth1,
        temperatureWidth2
    ) {
        listOf(
            temperatureWidth1,
            temperatureWidth2
        )
    }

    // Picked from ApplianceTheme.isDark on every composition, so a theme switch updates the range
    // widget's colors on the next recomposition.
    val temperatureLineColor: Color = if (ApplianceTheme.isDark) {
        white
    } else {
        black
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensions.contentPadding)
            .verticalOffset((-12).dp),
        verticalAlignment = Alignment.Top
    ) {
        // The weighted leading spacer pushes both widgets to the row's right end, top-aligned.
        Spacer(modifier = Modifier.weight(1f))

        TemperatureWidgetV2(
            temperature = temperatureHigh,
            unit = temperatureUnit,
            fontSize = 120.sp,
            modifier = Modifier.alignToBaseline(0, temperatureArcColours),
            onTextLayout = {
                temperatureWidth1 = it.firstBaseline
            }
        )

        Spacer(modifier = Modifier.width(dimensions.itemSpacing))

        // Arguments are positional; the callback stores this widget's first baseline, which sits
        // at index 1 of the shared list.
        TemperatureRangeWidgetV2(
            Modifier.alignToBaseline(1, temperatureArcColours),
            {
                temperatureWidth2 = it.firstBaseline
            },
            temperatureLow,
            temperatureHigh1,
            temperatureUnit,
            70.sp,
            temperatureLineColor,
            temperatureLineColor
        )
    }
}

/**
 * Shows the current temperature at 120.sp and the target at 80.sp side by side at the row's end;
 * either may be null, since both are passed straight to TemperatureWidgetV2.
 */
@Composable
fun GrillTemperatureWidget(
    temperatureHigh: Temperature?,
    temperatureLow: Temperature?,
    temperatureUnit: TemperatureUnit
) {
    val dimensions = AppTheme.dimensions

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensions.contentPadding)
            .verticalOffset((-20).dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // Declared inside the Row's content lambda; each value holds the first baseline reported
        // by one text, starting at 0f until that text has been laid out.
        var temperatureWidth1 by remember { mutableFloatStateOf(0f) }
        var temperatureWidth2 by remember { mutableFloatStateOf(0f) }
        // Baseline offsets of both texts, used to align them on a shared baseline
        val temperatureArcColours = remember(
            temperatureWidth1,
            temperatureWidth2
        ) {
            // A new list is built only when either baseline changes, so both modifiers get a fresh
            // instance after a layout update and the same instance otherwise.
            listOf(
                temperatureWidth1,
                temperatureWidth2
            )
        }

        // Arrangement.End is set as well, but this weighted spacer already fills all free width,
        // so the widgets end up at the right edge either way.
        Spacer(modifier = Modifier.weight(1f))

        // Whole degrees keep the large text's width steady as the temperature changes.
        TemperatureWidgetV2(
            temperature = temperatureHigh,
            unit = temperatureUnit,
            fontSize = 120.sp,
            modifier = Modifier.alignToBaseline(0, temperatureArcColours),
            onTextLayout = {
                temperatureWidth1 = it.firstBaseline
            }
        )

        Spacer(modifier = Modifier.width(dimensions.itemSpacing))

        // Only the smaller target text gets this color; the current temperature keeps
        // TemperatureWidgetV2's default color.
        val temperatureLineColor: Color = if (ApplianceTheme.isDark) {
            white
        } else {
            black
        }

        // Smaller than the large current temperature.
        TemperatureWidgetV2(
            temperature = temperatureLow,
            unit = temperatureUnit,
            fontSize = 80.sp,
            modifier = Modifier.alignToBaseline(1, temperatureArcColours),
            color = temperatureLineColor,
            onTextLayout = {
                temperatureWidth2 = it.firstBaseline
            }
        )
    }
}
