/*
 * Renders a screen for picking one of three infrared burner levels (off, low, high) and returns
 * the valve list through a callback. broilerScreen supplies the frame and back handling.
 * broilerScreenContent holds the chosen level and a mutable copy of the valve list. intensityTile
 * draws one tappable tile per level. A tap flows from a tile into the content's handler, which
 * updates the chosen level and writes it into the copy, and Confirm then passes that copy to the
 * caller. The last function stacks the three tiles with fixed selections and no-op handlers.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrerex.common.theme.appFontRegular
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.common.widgets.EmberTile
import com.syrerex.companion.app.ui.helpers.flameGradient
import com.syrerex.companion.theme.AppDimensions
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R
import com.syrerex.model.IRIntensity
import com.syrerex.model.ValveData
import com.syrerex.model.findIrValve

/**
 * The system back gesture, through BackHandler, and the app bar's back control both call the same
 * onBack, so the caller handles leaving the screen in one place. valveDataSate is passed through
 * unread here, and only the content reads its value.
 */
@Composable
fun broilerScreen(valveDataSate: State<List<ValveData>>, title: String, onBack: () -> Unit, onConfirmClicked: (List<ValveData>) -> Unit) {
    BackHandler(onBack = onBack)

    Surface(modifier = Modifier.fillMaxSize()) {
        Column {
            AppBar(title = title, onBack = onBack)
            broilerScreenContent(valveDataState = valveDataSate, onConfirmClicked = onConfirmClicked)
        }
    }
}

/**
 * The level first shown comes from the IR valve in the current list and is worked out again on
 * every recomposition. The chosen level lives in remembered state. Comparing the two decides
 * whether Confirm is enabled.
 */
@Composable
private fun broilerScreenContent(valveDataState: State<List<ValveData>>, onConfirmClicked: (List<ValveData>) -> Unit) {
    val dimensions = AppTheme.dimensions

    val irValve = valveDataState.value.findIrValve()
    val irIntensity = IRIntensity.fromIntensity(irValve?.targetIntensity)

    // Remembered without a key, so this keeps the first level worked out and then changes only
    // through tile taps, not when valveDataState emits later.
    val selectedIntensity = remember { mutableStateOf(irIntensity) }
    // Copied again whenever valveDataState emits a new list, and this copy, not the state, is
    // what confirm delivers.
    val updateValveState = remember(valveDataState.value) { valveDataState.value.toMutableList() }

    // Keyed on irValve and the copy so a new valve instance or list rebuilds the handler with its
    // current index and fields.
    val onIntensityClicked = remember(irValve, updateValveState) {
        { intensity: IRIntensity ->
            selectedIntensity.value = intensity
            // Replace the IR valve entry with a copy carrying the chosen intensity
            if (irValve != null) {
                // irValve.index is used directly as the slot to overwrite, so it must be that
                // valve's position in the list. If no IR valve was found, the tile selection still
                // changes but the list stays as received.
                updateValveState[irValve.index] = irValve.copy(
                    targetIntensity = intensity.level
                )
            }
        }
    }

    Column(
        modifier =
            Modifier
                .padding(horizontal = dimensions.spacingBase)
    ) {
        // Weight 1 with fill makes this column take all the height the button leaves, so the tiles
        // stay centred vertically and the button sits at the bottom.
        Column(
            modifier =
                Modifier
                    .weight(weight = 1f, fill = true),
            verticalArrangement = Arrangement.Center
        ) {
            intensityTile(intensity = IRIntensity.OFF, selected = selectedIntensity.value == IRIntensity.OFF, onIntensityClicked =  onIntensityClicked)
            Spacer(modifier = Modifier.height(16.dp))
            intensityTile(intensity = IRIntensity.LOW, selected = selectedIntensity.value == IRIntensity.LOW, onIntensityClicked =  onIntensityClicked)
            Spacer(modifier = Modifier.height(16.dp))
            intensityTile(intensity = IRIntensity.HIGH, selected = selectedIntensity.value == IRIntensity.HIGH, onIntensityClicked =  onIntensityClicked)
        }
        // For example, if the valve reported LOW and the user taps HIGH, the button is enabled.
        // Tapping LOW again disables it, and the copy is rewritten with LOW's level.
        PrimaryButton(
            text = stringResource(R.string.confirm_button),
            onClick = remember(onConfirmClicked, updateValveState) {
                  { onConfirmClicked(updateValveState) }
            },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = dimensions.spacingXL),
            isEnabled = irIntensity != selectedIntensity.value,
        )
    }
}

/**
 * Maps one level to its label and a two-circle indicator, and reports taps with that level.
 * selected only turns the flame gradient on the tile on or off.
 */
@Composable
private fun intensityTile(intensity: IRIntensity, selected: Boolean, onIntensityClicked: (IRIntensity) -> Unit) {
    val dimensions = AppTheme.dimensions
    val text = when(intensity) {
        IRIntensity.OFF -> stringResource(R.string.OFF)
        IRIntensity.LOW -> stringResource(R.string.gas_low_text)
        IRIntensity.HIGH -> stringResource(id = R.string.gas_high_text)
    }

    // Lit state of the lower (first) and upper (second) indicator circle
    val (firstCirclePainter, secondCirclePainter) = when (intensity) {
        IRIntensity.OFF -> false to false
        IRIntensity.LOW -> true to false
        IRIntensity.HIGH -> true to true
    }

    val textStyle = TextStyle(
        fontSize = 35.sp,
        fontWeight = FontWeight.ExtraLight,
        fontFamily = appFontRegular,
    )

    Column {
        EmberTile(
            AppTheme.colors.cardBackground,
            modifier = Modifier
                .height(80.dp)
                .then(Modifier.flameGradient(flameEnabled = selected)),
            onClick = {
                onIntensityClicked(intensity)
            }
        ) {
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The upper image reads the second flag and the lower image reads the first,
                    // so LOW lights just the bottom circle and HIGH lights both.
                    Image(
                        painter = painterResource(id = if(secondCirclePainter) R.drawable.ic_glowing_circle else R.drawable.ic_disabled_circle),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp)
                    )

                    Spacer(modifier = Modifier.height(dimensions.spacingXS))

                    Image(
                        painter = painterResource(id = if(firstCirclePainter) R.drawable.ic_glowing_circle else R.drawable.ic_disabled_circle),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp)
                    )
                }

                Spacer(modifier = Modifier.width(dimensions.spacingXS))

                Text(
                    text = text,
                    color = AppTheme.colors.primary,
                    style = textStyle
                )
            }
        }
    }
}

/**
 * Stacks the three tiles with LOW marked selected, taking dimensions as a parameter instead of
 * reading AppTheme.dimensions. Each no-op click handler is remembered, so it stays the same
 * instance across recompositions.
 */
@Composable
private fun IRIntensityTilePreview(
    dimensions: AppDimensions
) {
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.padding(horizontal = dimensions.spacingBase),
            verticalArrangement = Arrangement.Center
        ) {
            intensityTile(
                intensity = IRIntensity.OFF,
                selected = false,
                onIntensityClicked =  remember {
                    {}
                }
            )
            Spacer(modifier = Modifier.height(dimensions.spacingXL))
            intensityTile(
                intensity = IRIntensity.LOW,
                selected = true,
                onIntensityClicked =  remember {
                    {}
                }
            )
            Spacer(modifier = Modifier.height(dimensions.spacingXL))
            intensityTile(
                intensity = IRIntensity.HIGH,
                selected = false,
                onIntensityClicked =  remember {
                    {}
                }
            )
        }
    }
}
