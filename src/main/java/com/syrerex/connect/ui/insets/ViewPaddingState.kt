package com.syrerex.connect.ui.insets

/**
 * A view's padding as it was laid out, before any window insets were added to it.
 */
data class ViewPaddingState(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
    val start: Int,
    val end: Int,
)
