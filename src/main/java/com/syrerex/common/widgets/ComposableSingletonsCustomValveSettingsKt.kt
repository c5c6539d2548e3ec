package com.syrerex.common.widgets

import androidx.compose.runtime.Composable
import e1.a9_2

@Suppress("FunctionName", "TestFunctionName")
internal object ComposableSingletonsCustomValveSettingsKt {
  val valveSliderContent: @Composable () -> Unit = @Composable {
    // Built without the bottom burner.
    val burners = burnersWithRotisserie(hasBottomBurner = false)
    val defaults = ValveSliderParams.defaults()
    val values = burners.collectValveData()
    // Ignores both indices, so slider moves change nothing and the values stay as collected.
    val step: (Int, Int) -> Unit = { burnerIndex: Int, sectionIndex: Int ->
    }
    CustomValveSettings(values, defaults, onValueChange = step)
  }

  private val emptySliderContent: @Composable () -> Unit = @Composable {
    a9_2.c(
      content = valveSliderContent,
    )
  }
}
