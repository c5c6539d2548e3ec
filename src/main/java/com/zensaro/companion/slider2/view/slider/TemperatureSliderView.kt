/*
 * Shows a horizontal snapping tick list for choosing a temperature and mirrors the chosen value,
 * with the configured unit, in a display. After a layout pass that reports a change, setupView
 * reads the settings and builds a label binder and an adapter for the min-to-max range at the
 * given step. It then attaches a centering layout manager and a snap helper. Each snap hands a
 * position to onSnapped, which looks up its value in the adapter and assigns temperature.
 */
package com.zensaro.companion.slider2.view.slider

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zensaro.companion.slider2.adapter.SliderTickAdapter
import com.zensaro.companion.slider2.databinding.ViewTemperatureSlider2Binding
import com.zensaro.companion.slider2.entity.TemperatureSliderSettings
import com.zensaro.companion.slider2.label.TemperatureLabelBinder
import com.zensaro.companion.slider2.sizing.CellSize
import com.zensaro.companion.slider2.snap.CenterLinearLayoutManager
import com.zensaro.companion.slider2.snap.TickHorizontalSnapHelper

internal class TemperatureSliderView(context: Context, attr: AttributeSet?) : ConstraintLayout(context, attr), TickHorizontalSnapHelper.OnSnapListener {

    private lateinit var adapter: SliderTickAdapter

    private lateinit var labelBinder: TemperatureLabelBinder

    /**
     * Snap helper from the previous setup, kept so that a rebuild can detach it first.
     */
    private var currentSnapHelper: TickHorizontalSnapHelper? = null

    private val binding = ViewTemperatureSlider2Binding.inflate(LayoutInflater.from(context), this)

    var temperatureSliderSettings: TemperatureSliderSettings? = null
    /**
     * The setter reads the unit through !!, so temperatureSliderSettings must be non-null whenever
     * temperature is assigned, including through onSnapped.
     */
    var temperature: Int = 0
        set(value) {
            field = value
            binding.temperatureDisplay.setTemperature(value, temperatureSliderSettings!!.unit)
        }

    private fun setupView() {
        // Skipped entirely while settings are null, and the lateinit adapter and label binder then
        // stay unset.
        temperatureSliderSettings?.let { config ->
            val minTemperature = config.minTemp
            val tickStep = config.stepTemp
            val maxTemperature = config.maxTemp
            val defaultTemperature = config.defaultTemp
            val temperatureUnit = config.unit
            labelBinder = TemperatureLabelBinder(minTemperature, defaultTemperature, tickStep, temperatureUnit)

            val cellSize = CellSize.NORMAL

            // containerWidth is the view's width at this layout pass, which is why setup repeats
            // when the layout changes.
            adapter = SliderTickAdapter(
                context!!, minTemperature, maxTemperature, tickStep,
                labelBinder, cellSize, onClick = {
                    binding.rvTicks.smoothScrollToPosition(it)
                },
                containerWidth = width
            )

            with(binding.rvTicks) {
                adapter = this@TemperatureSliderView.adapter
                layoutManager = CenterLinearLayoutManager(this, cellSize, this@TemperatureSliderView.width)

                val snapHelper = TickHorizontalSnapHelper(layoutManager as CenterLinearLayoutManager).apply {
                    listener = this@TemperatureSliderView
                }

                // Detaching the old helper first leaves only one helper attached after repeated
                // setups.
                currentSnapHelper?.attachToRecyclerView(null)
                snapHelper.attachToRecyclerView(binding.rvTicks)
                currentSnapHelper = snapHelper
                // Posted so the first scroll happens after the adapter and layout manager are set.
                post {
                    binding.rvTicks.scrollToPosition(this@TemperatureSliderView.adapter.totalCount)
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
        // The adapter maps the snapped position back to a value in the configured range.
        temperature = adapter.getValueAt(position)
    }
}
