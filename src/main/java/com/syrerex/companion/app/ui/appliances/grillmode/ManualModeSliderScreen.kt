/*
 * Shows a full-screen manual grill-mode editor with an app bar, a row of sliders for the unlocked
 * valves and a confirm button. The valve state is narrowed before use so that a working copy of
 * the unlocked valves is rebuilt only when that narrowed value changes. Slider moves write new
 * target intensities into the copy, and confirm hands the copy to the caller.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.activity.compose.BackHandler
import com.syrerex.common.ui.distinctUntilChanged
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.common.widgets.CustomValveSettings
import com.syrerex.common.widgets.ValveSliderParams
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R
import com.syrerex.model.ValveData

@Composable
fun ManualModeSliderScreen(
    valveDataSate: State<List<ValveData>>,
    title: String,
    backClicked: () -> Unit,
    onConfirmClicked: (List<ValveData>) -> Unit
) {

    // The system back gesture and the app bar arrow both end up in backClicked.
    BackHandler {
        backClicked()
    }

    Surface(modifier = Modifier.fillMaxSize()) {

        Column {

            AppBar(title, onBack = backClicked)

            SliderScreenContent(valveDataSate, onConfirmClicked)
        }
    }
}

@Composable
private fun SliderScreenContent(
    valveDataState: State<List<ValveData>>,
    onConfirmClicked: (List<ValveData>) -> Unit
) {

    val dimensions = AppTheme.dimensions
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensions.spacingM,
                end = dimensions.spacingM
            )
    ) {

        // The comparator looks only at list size, so a new list with the same number of valves is
        // treated as equal to the old one.
        val valveList by valveDataState.distinctUntilChanged { old, new -> old.size == new.size }

        // Working copy of the enabled valves; the sliders edit it and confirm sends it
        val selectedValves = remember(valveList) {
            // Keyed on valveList, so a change there rebuilds the copy and drops any slider edits
            // not yet confirmed.
            valveList.filter {
                !it.locked
            }.toMutableList()
        }

        Spacer(Modifier.weight(1f))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(ValveSliderParams.sliderWidth),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            val enabledValves = valveList.filter {
                !it.locked
            }

            // With two or more unlocked valves the sliders get the standard params; with one or
            // none they get the zero params.
            val sliderParams = if (enabledValves.size > 1) {
                ValveSliderParams.standard
            } else {
                ValveSliderParams.zero
            }

            CustomValveSettings(
                enabledValves,
                sliderParams,
                onValveChange = { index: Int, position: Int ->
                    selectedValves.getOrNull(index)?.let {
                        // The slider index matches selectedValves because both lists filter the
                        // same valveList by !locked in the same order. getOrNull skips an index
                        // outside the copy.
                        selectedValves[index] = it.copy(targetIntensity = position)
                    }
                }
            )
        }

        Spacer(Modifier.weight(1f))

        // Sends only the unlocked valves, each with any targetIntensity set by the sliders.
        PrimaryButton(
            text = stringResource(R.string.confirm_button),
            onClick = { onConfirmClicked(selectedValves) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensions.spacingM)
        )
    }
}
