/*
 * Applies one fixed typeface to spanned text, setting it on the paint both when measuring and when
 * drawing, so layout widths match the rendered glyphs.
 */
package com.zensaro.companion.slider2.fonts

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class JuneFontSpan(private val mTypeface: Typeface) : MetricAffectingSpan() {

    override fun updateDrawState(paint: TextPaint) {
        applyTypeface(paint)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint)
    }

    private fun applyTypeface(paint: Paint) {
        paint.typeface = mTypeface
    }
}
