/*
 * A callback that does nothing when invoked and returns Unit.
 */
package com.zensaro.companion.app.ui.guidance

internal object NoOp : () -> Unit {

  override operator fun invoke() {
  }
}
