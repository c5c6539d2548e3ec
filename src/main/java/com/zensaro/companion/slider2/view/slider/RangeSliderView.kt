/*
 * Picks one entry from RangeSliderSettings.values with a tick strip whose positions hold indices 0
 * through values.size - 1, one step apart. setupView runs on each layout whose bounds change and
 * builds the label binder, adapter, centering layout manager and snap helper. Snaps reach
 * onSnapped, which writes selectedValue. The selectedValue setter ignores repeats, shows the
 * matching range entry and notifies onValueSelected.
 */
package com.zensaro.companion.slider2.view.slider

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zensaro.companion.slider2.adapter.SliderTickAdapter
import com.zensaro.companion.slider2.databinding.ViewRangeSlider2Binding
import com.zensaro.companion.slider2.entity.RangeSliderSettings
import com.zensaro.companion.slider2.label.RangeLabelBinder
import com.zensaro.companion.slider2.sizing.CellSize
import com.zensaro.companion.slider2.snap.CenterLinearLayoutManager
import com.zensaro.companion.slider2.snap.TickHorizontalSnapHelper

class RangeSliderView(context: Context, attr: AttributeSet?) : ConstraintLayout(context, attr), TickHorizontalSnapHelper.OnSnapListener {

    private val binding = ViewRangeSlider2Binding.inflate(LayoutInflater.from(context), this)
    private val cellSize = CellSize.SUPER_WIDE

    private lateinit var labelBinder: RangeLabelBinder
    private lateinit var adapter: SliderTickAdapter

    /**
     * Receives the new index, not the entry itself, and only when the index changes.
     */
    var onValueSelected: ((Int) -> Unit)? = null

    var rangeSliderSettings: RangeSliderSettings? = null

    var selectedValue: Int = 0
        set(selected) {
            // Because the field starts at 0, a first snap to index 0 neither updates the display
            // nor calls the listener.
            if (field != selected) {
                field = selected
                rangeSliderSettings?.let {
                    // selected is used as an index into values, which matches the adapter range of
                    // 0 to endValue.
                    binding.rangeDisplay.setRange(it.values[selected])
                }

                onValueSelected?.invoke(selected)
            }
        }

    companion object {
        private const val DEFAULT_TICK_INCREMENT = 1
    }

    private fun setupView() {
        rangeSliderSettings?.let { config ->
            val endValue = config.values.size - 1
            val startValue = 0
            val defaultValue = config.defaultValueIndex
            labelBinder = RangeLabelBinder(config.values, defaultValue)

            adapter = SliderTickAdapter(context, startValue, endValue, DEFAULT_TICK_INCREMENT, labelBinder, cellSize, onClick = {
                binding.rvTicks.smoothScrollToPosition(it)
            }, containerWidth = width)

            with(binding.rvTicks) {
                adapter = this@RangeSliderView.adapter
                layoutManager = CenterLinearLayoutManager(this, cellSize, this@RangeSliderView.width)
                val snapHelper = TickHorizontalSnapHelper(layoutManager as CenterLinearLayoutManager).apply {
                    listener = this@RangeSliderView
                }
                // Clear any existing fling listener before attaching the snap helper
                onFlingListener = null
                // Attached to this same list, whose fling listener was just cleared.
                snapHelper.attachToRecyclerView(this)
                // Posted so the jump to adapter.totalCount runs after the current layout pass.
                post {
                    binding.rvTicks.scrollToPosition(this@RangeSliderView.adapter.totalCount)
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            setupView()
        }
    }

    override fun onSnapped(position: Int) {
        selectedValue = adapter.getValueAt(position)
    }
}
