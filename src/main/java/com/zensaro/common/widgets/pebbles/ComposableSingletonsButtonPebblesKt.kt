/*
 * Holds five reusable composable lambdas, each rendering one control with fixed arguments:
 * infraredBroilerOff, infraredBroilerLow at 60L, infraredBroilerHigh at 120L, searZoneOffPebble,
 * and searZoneOnPebble at 60L. Every lambda follows one pattern. It runs its body unless the
 * change flags and the composer both show nothing changed, and it wraps the call in trace events
 * only while tracing. Otherwise it skips to the end of its group.
 */
package com.zensaro.common.widgets.pebbles

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ComposableSingletonsButtonPebblesKt {
  /**
   * Worked skip check: with changed 0b10 and a skipping composer, 0b10 and 0b1011 gives 0b10, so
   * the body is skipped. Changed 0b11 sets bit 0, so the call runs.
   */
  @JvmField
  val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(-18942740, false) { composer: Composer, changed: Int ->
    if ((changed and 0b1011) != 0b10 || !composer.skipping) {
      // traceEventStart and traceEventEnd are called only while a trace is recording, and they
      // must stay paired around the call.
      if (isTraceInProgress()) {
        traceEventStart(-18942740, changed, -1, "com.zensaro.common.widgets.pebbles.ComposableSingletons\$ButtonPebblesKt.lambda-1.<anonymous> (ButtonPebbles.kt:159)")
      }
      // The final 7 sets bits 0 to 2. Under the bit-per-parameter defaults convention that pebble
      // also uses, this covers the three leading arguments.
      infraredBroilerOff(null, false, null, composer, 0, 7)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }

  @JvmField
  val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(514291175, false) { composer: Composer, changed: Int ->
    if ((changed and 0b1011) != 0b10 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(514291175, changed, -1, "com.zensaro.common.widgets.pebbles.ComposableSingletons\$ButtonPebblesKt.lambda-2.<anonymous> (ButtonPebbles.kt:167)")
      }
      // Here 60L is the only explicit value: 14 (0b1110) leaves bit 0 clear and marks the next
      // three arguments as defaulted.
      infraredBroilerLow(60L, null, false, null, composer, 6, 14)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }

  @JvmField
  val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(-1806819275, false) { composer: Composer, changed: Int ->
    if ((changed and 0b1011) != 0b10 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(-1806819275, changed, -1, "com.zensaro.common.widgets.pebbles.ComposableSingletons\$ButtonPebblesKt.lambda-3.<anonymous> (ButtonPebbles.kt:175)")
      }
      infraredBroilerHigh(120L, null, false, null, composer, 6, 14)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }

  @JvmField
  val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(-1964542217, false) { composer: Composer, changed: Int ->
    if ((changed and 0b1011) != 0b10 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(-1964542217, changed, -1, "com.zensaro.common.widgets.pebbles.ComposableSingletons\$ButtonPebblesKt.lambda-4.<anonymous> (ButtonPebbles.kt:185)")
      }
      searZoneOffPebble(null, false, null, composer, 0, 7)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }

  @JvmField
  val lambda_5: Function2<Composer, Int, Unit> = composableLambdaInstance(1758199953, false) { composer: Composer, changed: Int ->
    if ((changed and 0b1011) != 0b10 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(1758199953, changed, -1, "com.zensaro.common.widgets.pebbles.ComposableSingletons\$ButtonPebblesKt.lambda-5.<anonymous> (ButtonPebbles.kt:193)")
      }
      searZoneOnPebble(60L, null, false, null, composer, 6, 14)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
