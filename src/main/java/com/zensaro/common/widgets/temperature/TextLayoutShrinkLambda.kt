package com.zensaro.common.widgets.temperature

import j0.e1_2
import v1.e0_2

/** Shrinks the value held in [state] by 10% when `h()` of the text layout result is true. */
internal class TextLayoutShrinkLambda(private val state: e1_2) : (e0_2) -> Unit {
  override fun invoke(textLayoutResult: e0_2) {
    if (textLayoutResult.h()) {
      // Repeated true results compound the shrink: 20f becomes 18f, then 16.2f.
      state.value = state.value * 0.9f
    }
  }
}
