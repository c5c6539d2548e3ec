/*
 * Wraps the slider content for the given valve list in a Material Surface.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.syrerex.model.ValveData

@Composable
internal fun ScreenPreviewLightDarkLambda(q: List<ValveData>) {
  Surface {
    ScreenPreviewLightDarkLambdaContent(list = q)
  }
}
