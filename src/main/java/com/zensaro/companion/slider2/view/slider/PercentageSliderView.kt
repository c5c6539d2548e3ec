/*
 * Drives a horizontal, snapping tick list that picks a percentage and shows it in a display, with
 * key-based stepping and an optional click sound. After a layout pass that reports a change,
 * setupView builds the tick adapter, a centering layout manager and a snap helper from the config.
 * Each snap reports a position, which onSnapped turns into progress through the adapter. Key
 * events go first to a knob detector, whose up and down callbacks scroll the list by one cell.
 */
package com.zensaro.companion.slider2.view.slider

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zensaro.companion.slider2.adapter.SliderTickAdapter
import com.zensaro.companion.slider2.api.SoundProvider
import com.zensaro.companion.slider2.databinding.ViewPercentageSlider2Binding
import com.zensaro.companion.slider2.entity.PercentageSliderConfig
import com.zensaro.companion.slider2.knob.KnobGestureDetector
import com.zensaro.companion.slider2.label.PercentageLabelBinder
import com.zensaro.companion.slider2.sizing.CellSize
import com.zensaro.companion.slider2.snap.CenterLinearLayoutManager
import com.zensaro.companion.slider2.snap.TickHorizontalSnapHelper

class PercentageSliderView(context: Context, attr: AttributeSet?) : ConstraintLayout(context, attr), TickHorizontalSnapHelper.OnSnapListener, KnobGestureDetector.Listener {

    private lateinit var adapter: SliderTickAdapter
    private var attachedSnapHelper: TickHorizontalSnapHelper? = null

    /**
     * Position of the last snap that played a sound; null until the first snap.
     */
    private var lastTick: Int? = null
    var soundProvider: SoundProvider? = null

    private val binding = ViewPercentageSlider2Binding.inflate(LayoutInflater.from(context), this)

    var percentageSliderConfig: PercentageSliderConfig? = null
    /**
     * Setting this only updates the display; it does not scroll the list to a matching tick.
     */
    var progress: Int = 0
        set(value) {
            field = value
            binding.percentageDisplay.setProgress(value)
        }

    private val knobDetector = KnobGestureDetector(this)
    private val cellSize = CellSize.NORMAL
    /**
     * Pixel size of one tick cell, resolved once at construction and used as the scroll distance
     * for each key step.
     */
    private val cellPixelSize = cellSize.getPixelSize(resources)

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The knob detector sees each event first; only events it does not consume reach the
        // normal dispatch.
        return knobDetector.onKeyEvent(event) || super.dispatchKeyEvent(event)
    }

    override fun onUpKey(): Boolean {
        // Negated so that up moves one cell the opposite way from down.
        binding.percentageRecyclerView.flingBy(-cellPixelSize)
        return true
    }

    override fun onDownKey(): Boolean {
        binding.percentageRecyclerView.flingBy(cellPixelSize)
        return true
    }

    private fun setupView() {
        // With no config nothing is built, so percentageSliderConfig must be set before a layout
        // pass that reports a change.
        percentageSliderConfig?.let { config ->
            val binder = PercentageLabelBinder(config)

            // Tapping a tick smooth-scrolls to it, and the snap helper then reports the resulting
            // position.
            adapter = SliderTickAdapter(context, config.minValue, config.maxValue, config.interval.step, binder, cellSize, onClick = {
                binding.percentageRecyclerView.smoothScrollToPosition(it)
            }, containerWidth = width)

            with(binding.percentageRecyclerView) {
                adapter = this@PercentageSliderView.adapter
                layoutManager = CenterLinearLayoutManager(this, cellSize, this@PercentageSliderView.width)

                val snapHelper = TickHorizontalSnapHelper(layoutManager as CenterLinearLayoutManager).apply {
                    listener = this@PercentageSliderView
                }

                // Detaches the helper from any earlier setup so that only one snap helper drives
                // the list after a rebuild.
                attachedSnapHelper?.attachToRecyclerView(null)
                snapHelper.attachToRecyclerView(binding.percentageRecyclerView)
                attachedSnapHelper = snapHelper
                // Posted so the first scroll runs after the new adapter and layout manager are in
                // place.
                post {
                    binding.percentageRecyclerView.scrollToPosition(this@PercentageSliderView.adapter.totalCount)
                }

            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Setup repeats on each changed layout because the adapter and layout manager take the
        // current width.
        if (changed) {
            setupView()
        }
    }

    override fun onSnapped(position: Int) {
        progress = adapter.getValueAt(position)
        // Progress updates on every snap, but the sound plays only when the position changes:
        // snaps at 3, 3, 4 play it twice.
        if (lastTick == null || lastTick != position) {
            soundProvider?.playSound()
            lastTick = position
        }
    }


}
