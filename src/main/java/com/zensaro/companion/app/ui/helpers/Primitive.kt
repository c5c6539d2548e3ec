/*
 * One action offered for an appliance: its kind, a string-resource title and a drawable icon.
 */
package com.zensaro.companion.app.ui.helpers

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class Primitive(
    val type: PrimitiveType,
    @param:StringRes
    val title: Int,
    @param:DrawableRes
    val icon: Int,
)
