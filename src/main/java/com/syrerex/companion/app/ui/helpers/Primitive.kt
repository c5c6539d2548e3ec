/*
 * Groups a DefaultUiPrimitive with two Int values, title and icon, compared by all three.
 */
package com.syrerex.companion.app.ui.helpers

data class Primitive(
    val type: DefaultUiPrimitive,
    val title: Int,
    val icon: Int,
)
