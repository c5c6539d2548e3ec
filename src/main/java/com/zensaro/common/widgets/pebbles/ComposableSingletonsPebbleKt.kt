/*
 * Holds two reusable composable lambdas for the pebble widgets. One is an empty ColumnScope body
 * that settingsPebble hands to pebble as its button content. The other is a preview body that
 * renders settingsPebble with its modifier defaulted.
 */
package com.zensaro.common.widgets.pebbles

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ComposableSingletonsPebbleKt {
  /**
   * With a ColumnScope parameter, the skip mask becomes 0b01010001. For changed 0b10110 the mask
   * yields 0b10000, so a skipping composer skips, and the body emits nothing either way.
   */
  @JvmField
  val lambda_1: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(1927763125, false) { _: ColumnScope, composer: Composer, changed: Int ->
    if ((changed and 0b01010001) != 0b10000 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(1927763125, changed, -1, "com.zensaro.common.widgets.pebbles.ComposableSingletons\$PebbleKt.lambda-1.<anonymous> (Pebble.kt:84)")
      }
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }

  @JvmField
  val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(1063283793, false) { composer: Composer, changed: Int ->
    if ((changed and 0b1011) != 0b10 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(1063283793, changed, -1, "com.zensaro.common.widgets.pebbles.ComposableSingletons\$PebbleKt.lambda-2.<anonymous> (Pebble.kt:90)")
      }
      // Defaults 1 makes settingsPebble replace the null modifier with Modifier.
      settingsPebble(null, composer, 0, 1)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
