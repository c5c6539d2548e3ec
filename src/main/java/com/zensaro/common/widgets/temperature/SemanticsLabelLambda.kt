/*
 * Holds a fixed label and, when invoked as a semantics block, sets it as the node's content
 * description.
 */
package com.zensaro.common.widgets.temperature

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/** Set semantics label. */
internal class SemanticsLabelLambda(private val label: String) : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(semantics: SemanticsPropertyReceiver) {
    semantics.contentDescription = label
  }
}
