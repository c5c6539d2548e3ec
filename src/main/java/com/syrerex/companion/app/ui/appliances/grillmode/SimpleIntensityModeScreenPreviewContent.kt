/*
 * Preview helper that renders drawScreen with the given cavity state, the manual mode title
 * string, and mode and back callbacks that do nothing.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.syrerex.connect.R

internal class SimpleIntensityModeScreenPreviewContent(
	private val cavityInfo: MutableState<ApplianceCavityInfo>
) {
	@Composable
	fun drawPreviewContent() {
		val title = stringResource(R.string.manual_mode_primitive_title)
		drawScreen(cavityInfo, title, {}) {}
	}
}
