/*
 * Private preview wrapper that puts the preview content inside a Material Surface and passes its
 * cavity state straight through.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class SimpleIntensityModeScreenPreviewWrapper(
	private val cavityInfo: MutableState<ApplianceCavityInfo>
) {

	@Composable
	fun drawPreviewWrapper() {
		Surface {
			SimpleIntensityModeScreenPreviewContent(cavityInfo)
				.drawPreviewContent()
		}
	}
}
