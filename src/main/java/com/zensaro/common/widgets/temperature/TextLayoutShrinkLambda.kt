package com.zensaro.common.widgets.temperature

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

/** Shrinks the value held in [state] by 10% when the text layout result has visual overflow. */
internal class TextLayoutShrinkLambda(private val state: MutableState<Float>) : (TextLayoutResult) -> Unit {
  override fun invoke(textLayoutResult: TextLayoutResult) {
    if (textLayoutResult.hasVisualOverflow) {
      // Repeated true results compound the shrink: 20f becomes 18f, then 16.2f.
      state.value = state.value * 0.9f
    }
  }
}
