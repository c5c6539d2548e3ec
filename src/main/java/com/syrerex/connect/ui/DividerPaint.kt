package com.syrerex.connect.ui

import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint

/**
 * The paint of the app's dashed divider lines: a thin light-grey stroke of [strokeWidth] pixels
 * in dashes of four stroke widths.
 */
class DividerPaint(context: Context, strokeWidth: Float) : Paint(ANTI_ALIAS_FLAG) {
    init {
        style = Style.STROKE
        color = Color.LTGRAY
        this.strokeWidth = strokeWidth
        pathEffect = DashPathEffect(floatArrayOf(strokeWidth * 4, strokeWidth * 4), 0f)
    }
}
