/*
 * Passes the stored label, together with the receiver, to t_2.U whenever invoked.
 */
package com.zensaro.common.widgets.temperature

import t1.t_2
import t1.w_2

/** Set semantics label. */
internal class SemanticsLabelLambda(private val label: String) : (w_2) -> Unit {
  override fun invoke(semantics: w_2) {
    t_2.U(semantics, label)
  }
}
