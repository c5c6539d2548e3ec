package com.syrerex.common.widgets.temperature

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrerex.model.TemperatureUnit

/**
 * Each lambda is created once, when this object initializes, and the same instance is reused on
 * every read.
 */
internal object ComposableSingletonsTemperatureTextFieldKt {
  /**
   * Sample text field showing 165 °F.
   */
  val temperatureTextFieldContent: @Composable () -> Unit = @Composable {
    // The trailing lambda is empty, so nothing in this sample reacts to it.
    TemperatureTextField(165, false, TemperatureUnit.FAHRENHEIT) { }
    Unit
  }

  /**
   * The sample text field placed on a surface.
   */
  val temperatureTextFieldSurface: @Composable () -> Unit = @Composable {
    Surface(content = temperatureTextFieldContent)
    Unit
  }

  /**
   * Sample card showing 165 °F.
   */
  val temperatureCardContent: @Composable () -> Unit = @Composable {
    TemperatureCard(165, TemperatureUnit.FAHRENHEIT) { }
    Unit
  }

  /**
   * The sample card placed on a fixed-size surface.
   */
  val temperatureCardSurface: @Composable () -> Unit = @Composable {
    // The fixed 200 by 150 dp size gives the card a bounded area to lay out in.
    Surface(modifier = Modifier.width(200.dp).height(150.dp), content = temperatureCardContent)
    Unit
  }
}
