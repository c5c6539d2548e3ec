/*
 * Wraps an inflated range label and shows whatever string setRange receives, unchanged. The
 * binding is attached to this layout at construction.
 */
package com.zensaro.companion.slider2.view.display

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zensaro.companion.slider2.databinding.ViewRangeLabel2Binding

internal class RangeDisplayView(
        context: Context,
        attr: AttributeSet?
) : ConstraintLayout(context, attr) {

    private val binding = ViewRangeLabel2Binding.inflate(LayoutInflater.from(context), this, true)

    fun setRange(value: String) {
        binding.tvRange.text = value
    }
}
