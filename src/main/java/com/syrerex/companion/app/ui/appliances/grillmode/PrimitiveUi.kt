/*
 * Bundles a UI primitive's type, integer title and icon, and enabled flag.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import com.syrerex.companion.app.ui.helpers.DefaultUiPrimitive

data class PrimitiveUi(
  val type: DefaultUiPrimitive,
  val title: Int,
  val icon: Int,
  val isEnabled: Boolean,
)
