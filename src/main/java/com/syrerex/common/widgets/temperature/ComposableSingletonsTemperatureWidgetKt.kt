package com.syrerex.common.widgets.temperature

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

/**
 * Surface lambdas read content lambdas declared above them. Object properties initialize in
 * declaration order, so moving a surface val above its content would pass null to Surface.
 */
internal object ComposableSingletonsTemperatureWidgetKt {
  /**
   * Centered column with the temperature widget samples.
   */
  val temperatureWidgetPreview: @Composable () -> Unit = @Composable {
    Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
      ShowTemperatureWidget()
    }
    Unit
  }

  /**
   * Centered column with the temperature widget samples, used inside a surface.
   */
  val temperatureWidgetSurfaceContent: @Composable () -> Unit = @Composable {
    // This body matches temperatureWidgetPreview but is a separate lambda, so editing one leaves
    // the other unchanged.
    Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
      ShowTemperatureWidget()
    }
    Unit
  }

  /**
   * This must stay below temperatureWidgetSurfaceContent, for the initialization order noted
   * above.
   */
  val temperatureWidgetSurface: @Composable () -> Unit = @Composable {
    Surface(content = temperatureWidgetSurfaceContent)
    Unit
  }

  /**
   * Centered column with the temperature range widget samples.
   */
  val temperatureRangeWidgetPreview: @Composable () -> Unit = @Composable {
    Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
      ShowTemperatureRangeWidget()
    }
    Unit
  }

  /**
   * Centered column with the temperature range widget samples, used inside a surface.
   */
  val temperatureRangeWidgetSurfaceContent: @Composable () -> Unit = @Composable {
    Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
      ShowTemperatureRangeWidget()
    }
    Unit
  }

  /**
   * This must stay below temperatureRangeWidgetSurfaceContent, for the same initialization order.
   */
  val temperatureRangeWidgetSurface: @Composable () -> Unit = @Composable {
    Surface(content = temperatureRangeWidgetSurfaceContent)
    Unit
  }
}
