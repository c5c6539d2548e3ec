/*
 * Builds a scrolling grill-mode confirmation screen from values its caller supplies: a target
 * temperature card, an optional range title, a zone-and-valve diagram and a Confirm button.
 * Editing and confirming are both handed back through the caller's callbacks, so the caller owns
 * the target value and the unit. The unit arrives as a State, and a change to it recomposes the
 * screen and rebuilds the Temperature the diagram is drawn from.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrerex.common.widgets.FoodZoneAndValves
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.common.widgets.horizontalPadding
import com.syrerex.common.widgets.indicatorSize
import com.syrerex.common.widgets.temperature.TemperatureCard
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R
import com.syrerex.model.CookMode
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit

/**
 * Lets the user confirm a grill target. The card shows targetTemperature, the zone diagram shows
 * the range's grate image and openValveCount valves, and Confirm calls setCavityTarget.
 */
@Composable
internal fun GrillModeGratesAndValvesContent(
    modifier: Modifier = Modifier,
    cookMode: CookMode,
    openValveCount: Int,
    temperatureRangeTitle: String?,
    rangeImageUrl: String?,
    targetTemperature: Int,
    temperatureUnitState: State<TemperatureUnit>,
    onEditTargetTemperatureCardClicked: () -> Unit,
    setCavityTarget: () -> Unit,
) {
    // Reading value here, during composition, subscribes this composable to the unit State, so
    // switching units recomposes it and re-keys the remembered temperature below.
    val temperatureUnit = temperatureUnitState.value
    // Keyed on targetTemperature and unit, so changes to either reach FoodZoneAndValves through
    // this value.
    var currentTemperature by remember(targetTemperature, temperatureUnit) {
        // The card below takes the raw Int and unit, while the diagram needs a Temperature object
        // built from the same pair.
        mutableStateOf(Temperature.fromUnit(targetTemperature, temperatureUnit))
    }
    val spacings = AppTheme.dimensions
    // Negative, twice the Column's side padding: with spacingM at 16 dp this is -32 dp, handed to
    // horizontalPadding for the diagram.
    val horizontalMargin = spacings.spacingM * -2
    Column(
        modifier = modifier
            .navigationBarsPadding()
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = spacings.spacingM),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.weight(0.6f))
        TemperatureStatusCard(targetTemperature, temperatureUnit, onEditTargetTemperatureCardClicked)
        // A null title leaves the row out entirely rather than showing an empty placeholder.
        if (temperatureRangeTitle != null) {
            TemperatureRangeTitle(temperatureRangeTitle)
        }
        Spacer(modifier = Modifier.weight(1f))
        // burners takes openValveCount unchanged, and grateImageUrl may be null because
        // rangeImageUrl is nullable.
        FoodZoneAndValves(
            cookMode = cookMode,
            temp = currentTemperature,
            temperatureUnit = temperatureUnit,
            burners = openValveCount,
            grateImageUrl = rangeImageUrl,
            modifier = Modifier
                .fillMaxWidth()
                .horizontalPadding(horizontalMargin), // it should fit the screen
            valveGap = indicatorSize + spacings.spacingM,
        )
        Spacer(modifier = Modifier.weight(0.6f))
        // onClick passes no values, so setCavityTarget must already hold the target and unit it is
        // going to apply.
        PrimaryButton(
            text = stringResource(R.string.confirm_button),
            onClick = setCavityTarget,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = spacings.spacingXXL),
            testTag = "btn-setTargetTemperature",
        )
    }
}

/**
 * Passes its three arguments to TemperatureCard unchanged and in the same order, adding no layout
 * or state of its own.
 */
@Composable
private fun TemperatureStatusCard(
    targetTemperature: Int,
    temperatureUnit: TemperatureUnit,
    onEditTargetTemperatureCardClicked: () -> Unit,
) {
    TemperatureCard(targetTemperature, temperatureUnit, onEditTargetTemperatureCardClicked)
}
