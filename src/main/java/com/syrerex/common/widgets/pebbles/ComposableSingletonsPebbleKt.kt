/*
 * Keeps two composable lambdas as shared singleton values, each built once with its own fixed key:
 * one takes a column scope and emits nothing, and the other shows the settings pebble.
 */
package com.syrerex.common.widgets.pebbles

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsPebbleKt {
  // Empty pebble content
  val `lambda-1`: Function3<ColumnScope, Composer, Int, Any?> = composableLambdaInstance(285488534,
      false, { _: ColumnScope, _: Composer, _: Int ->
    Unit
  })

  val `lambda-2`: Function2<Composer, Int, Any?> = composableLambdaInstance(211788666, false) @Composable {
      SettingsPebble()
  }
}
