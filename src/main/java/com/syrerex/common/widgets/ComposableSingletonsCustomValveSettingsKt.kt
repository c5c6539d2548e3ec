/*
 * Builds composable content showing CustomValveSettings with valve data collected from the burners
 * and the standard slider defaults, and wraps it in a Surface.
 */
package com.syrerex.common.widgets

import androidx.compose.runtime.Composable
import androidx.compose.material3.Surface

@Suppress("FunctionName", "TestFunctionName")
internal object ComposableSingletonsCustomValveSettingsKt {
  val valveSliderContent: @Composable () -> Unit = @Composable {
    // Built with the IR rotisserie burner off.
    val burners = burnersWithRotisserie(isIrOn = false)
    val defaults = ValveSliderParams.standard
    val values = burners.collectValveData()
    // The callback receives a burner index and a section index and does nothing with them.
    val step: (Int, Int) -> Unit = { burnerIndex: Int, sectionIndex: Int ->
    }
    CustomValveSettings(values, defaults, onValveChange = step)
  }

  private val emptySliderContent: @Composable () -> Unit = @Composable {
    Surface(
      content = valveSliderContent,
    )
  }
}
