package com.syrerex.connect.util

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment

/**
 * Dims what lies behind a screen shown as a sheet: the screen's root gets a black background with
 * [amount] (0 clear, 1 opaque) as its alpha.
 */
fun Fragment.setDimAmount(amount: Float = 0.6f) {
    requireView().setBackgroundColor(ColorUtils.setAlphaComponent(Color.BLACK, (amount.coerceIn(0f, 1f) * 255).toInt()))
}
