/*
 * Shows a signed percentage from progress. Each assignment redraws the sign, value and percent
 * labels, and a null progress leaves them as they were.
 */
package com.zensaro.companion.slider2.view.display

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zensaro.companion.slider2.databinding.ViewPercentageLabel2Binding
import kotlin.math.abs

internal class PercentageDisplayView(
        context: Context,
        attr: AttributeSet?
) : ConstraintLayout(context, attr) {

    private val binding = ViewPercentageLabel2Binding.inflate(LayoutInflater.from(context), this, true)

    var progress: Int? = null
        set(value) {
            field = value
            updateLabel()
        }

    private fun updateLabel() {
        progress?.let {
            // A negative value puts the sign in its own label and shows the value as abs. For
            // example, -15 gives "-" and "15".
            if (it < 0) {
                binding.txtLabelSign.text = "-"
                binding.txtLabelValue.text = abs(it).toString()
                binding.txtLabelSign.visibility = View.VISIBLE
                binding.textLabelPercent.visibility = View.VISIBLE
            } else if (it == 0) {
                // Zero shows the text -+ in the value label and hides both the sign label and the
                // percent label.
                binding.txtLabelValue.text = "-+"
                binding.txtLabelSign.visibility = View.INVISIBLE
                binding.textLabelPercent.visibility = View.INVISIBLE
            } else if (it > 0) {
                binding.txtLabelSign.text = "+"
                binding.txtLabelValue.text = it.toString()
                binding.txtLabelSign.visibility = View.VISIBLE
                binding.textLabelPercent.visibility = View.VISIBLE
            }
        }
    }
}
