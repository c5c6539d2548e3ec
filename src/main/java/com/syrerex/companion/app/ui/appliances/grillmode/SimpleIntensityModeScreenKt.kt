/*
 * Draws a full-screen manual intensity picker made of an app bar, a centred valve slider and a
 * confirm button. drawScreen sends both the system back gesture and the app bar's back action to
 * the same onBack callback, then hands the body to drawContent. drawContent starts a remembered
 * int from the cavity's current intensity. The slider writes each change into that int. Confirm
 * turns it back into a SimpleIntensity before calling setManualMode.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrerex.common.widgets.ValveSlider
import com.syrerex.common.widgets.ValveSliderParams
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R
import com.syrerex.model.SimpleIntensity

@Composable
fun drawScreen(
	cavityInfo: State<ApplianceCavityInfo>,
	title: String,
	setManualMode: (SimpleIntensity) -> Unit,
	onBack: () -> Unit
) {
	BackHandler { onBack() }
	Surface(modifier = Modifier.fillMaxSize()) {
		Column {
			AppBar(title = title, onBack = onBack)
			drawContent(cavityInfo, setManualMode)
		}
	}
}

@Composable
private fun drawContent(
	cavityInfo: State<ApplianceCavityInfo>,
	setManualMode: (SimpleIntensity) -> Unit
) {
	val dimensions = AppTheme.dimensions
	// Falls back to FIVE when the cavity reports no intensity.
	val intensity = cavityInfo.value.simpleIntensity ?: SimpleIntensity.FIVE
	// remember keeps the first seeded level across recompositions. The slider is given the
	// cavity's level rather than this state, so this value changes only through onValueChange.
	val intensityState = remember { mutableIntStateOf(intensity.level) }
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.padding(start = dimensions.spacingM, end = dimensions.spacingM)
	) {
		// This weight and the matching spacer below split the free height evenly, so the slider
		// sits midway between the app bar and the button.
		Spacer(Modifier.weight(1f))
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.width(ValveSliderParams.sliderWidth),
			horizontalArrangement = Arrangement.Center,
			verticalAlignment = Alignment.CenterVertically
		) {
			// The range runs from ONE's level to TEN's level. The callback ignores its first
			// argument and stores the second, integer level.
			ValveSlider(
				intensity = intensity.level,
				index = 0,
				params = ValveSliderParams.zero,
				valueRange = SimpleIntensity.ONE.level.toFloat()..SimpleIntensity.TEN.level.toFloat(),
				onValueChange = { _, i ->
					intensityState.intValue = i
				}
			)
		}
		Spacer(Modifier.weight(1f))
		PrimaryButton(
			text = stringResource(R.string.confirm_button),
			onClick = {
				// Only levels that map to a known intensity are applied
				SimpleIntensity.fromLevel(intensityState.intValue)
					?.let { setManualMode(it) }
			}, modifier = Modifier
				.fillMaxWidth()
				.padding(vertical = dimensions.spacingM)
		)
	}
}
