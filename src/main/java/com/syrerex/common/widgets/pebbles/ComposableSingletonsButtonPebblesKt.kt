/*
 * Keeps ready-made composable lambdas as singleton values, so callers share one instance rather
 * than building a new lambda on each composition. The lambda that takes a column scope emits
 * nothing. Each of the rest shows one pebble with fixed arguments: the broiler at OFF, LOW and
 * HIGH intensity, and the sear zone off and on.
 */
package com.syrerex.common.widgets.pebbles

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.syrerex.model.IRIntensity

internal object ComposableSingletonsButtonPebblesKt {
  // Empty pebble content
  val `lambda-1`: Function3<ColumnScope, Composer, Int, Any?> = composableLambdaInstance(1999902606,
      false, { _: ColumnScope, _: Composer, _: Int ->
    Unit
  })

  /**
   * The first argument is the lambda's fixed integer key, and every entry here passes false for
   * the tracked flag.
   */
  val `lambda-2`: Function2<Composer, Int, Any?> = composableLambdaInstance(2077329155, false) @Composable {
      InfraredBroiler(IRIntensity.OFF, 0L)
  }

  val `lambda-3`: Function2<Composer, Int, Any?> = composableLambdaInstance(109715432, false) @Composable {
      InfraredBroiler(IRIntensity.LOW, 30L)
  }

  val `lambda-4`: Function2<Composer, Int, Any?> = composableLambdaInstance(163989594, false) @Composable {
      InfraredBroiler(IRIntensity.HIGH, 60L)
  }

  val `lambda-5`: Function2<Composer, Int, Any?> = composableLambdaInstance(1574975704, false) @Composable {
      SearZoneOffPebble()
  }

  val `lambda-6`: Function2<Composer, Int, Any?> = composableLambdaInstance(-385899138, false) @Composable {
      SearZoneOnPebble(60L)
  }
}
