/*
 * Composable preview body that shows TemperatureWidget with no temperature in Fahrenheit, centered
 * at the top of a full-width column 40 dp tall.
 */
package com.syrerex.common.widgets.temperature

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrerex.model.TemperatureUnit

private class TemperatureWidgetPreviewContent(
	private val fontSize: MutableState<Float>
) : @Composable () -> Unit {

	@Composable
	override fun invoke() {
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.height(40.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			// fontSize is passed in as fontScale, so the widget and this preview share one
			// MutableState held by this object.
			TemperatureWidget(
				temperature = null,
				temperatureUnit = TemperatureUnit.FAHRENHEIT,
				fontSize = 30.sp,
				fontScale = fontSize,
				modifier = Modifier
			)
		}
	}
}
