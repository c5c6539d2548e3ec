package com.zensaro.common.widgets.temperature

import l2.e_2
import l2.f_2

/** Applies [anchorA] to the scope and links one of its anchors to an anchor of [anchorB], keeping the default margins. */
internal class ConstrainAsLambda(
  private val anchorA: f_2,
  private val anchorB: f_2,
) : (e_2) -> Unit {
  override fun invoke(constrainScope: e_2) {
    constrainScope.d(anchorA)
    // Only anchorB's a() is read; anchorB itself is never applied to the scope.
    constrainScope.e().a(anchorB.a())
  }
}
