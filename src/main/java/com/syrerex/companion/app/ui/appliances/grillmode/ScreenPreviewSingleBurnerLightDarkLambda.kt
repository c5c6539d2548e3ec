/*
 * Places the single-burner content for the given valve list inside a Material Surface container.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.syrerex.model.ValveData

@Composable
internal fun ScreenPreviewSingleBurnerLightDarkLambda(q: List<ValveData>) {
  Surface {
    ScreenPreviewSingleBurnerLightDarkLambdaContent(list = q)
  }
}
