/*
 * A singleton callback accepting a String that discards the value entirely.
 */
package com.zensaro.companion.app.ui.settings

internal object GlobalTankScalePreviewStringAction1 : (String) -> Unit {
  override fun invoke(value: String) = Unit
}
