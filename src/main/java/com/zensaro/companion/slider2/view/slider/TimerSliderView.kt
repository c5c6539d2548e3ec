/*
 * A horizontal tick slider that turns snapping and knob key input into a time value. When a layout
 * pass reports changed bounds, the config is read to build the tick adapter, a centering layout
 * manager and a snap helper. Each snap then sets `time`, which refreshes the display, and plays a
 * sound when the snapped position differs from the last one. The knob detector's up and down
 * callbacks fling the list by one cell. Nothing is built while `timeSliderConfig` is null.
 */
package com.zensaro.companion.slider2.view.slider

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zensaro.companion.slider2.adapter.SliderTickAdapter
import com.zensaro.companion.slider2.api.SoundProvider
import com.zensaro.companion.slider2.databinding.ViewTimerSlider2Binding
import com.zensaro.companion.slider2.entity.TimeSliderConfig
import com.zensaro.companion.slider2.knob.KnobGestureDetector
import com.zensaro.companion.slider2.label.TimeLabelBinder
import com.zensaro.companion.slider2.sizing.CellSize
import com.zensaro.companion.slider2.snap.CenterLinearLayoutManager
import com.zensaro.companion.slider2.snap.TickHorizontalSnapHelper

class TimerSliderView(context: Context, attr: AttributeSet?) : ConstraintLayout(context, attr),
    TickHorizontalSnapHelper.OnSnapListener,
    KnobGestureDetector.Listener {
    /**
     * The setter pushes every new value to the display as milliseconds via `toLong()`, so a
     * fractional value such as 1500.7 shows as 1500.
     */
    var time: Number = 0
        set(value) {
            field = value
            binding.timeDisplay.setMillis(value.toLong())
        }
    var timeSliderConfig: TimeSliderConfig? = null
    var soundProvider: SoundProvider? = null

    private val binding: ViewTimerSlider2Binding = ViewTimerSlider2Binding.inflate(LayoutInflater.from(context), this)
    private lateinit var adapter: SliderTickAdapter
    private lateinit var labelBinder: TimeLabelBinder
    private lateinit var cellSize: CellSize
    private val knobGestureDetector = KnobGestureDetector(this)
    private var attachedSnapHelper: TickHorizontalSnapHelper? = null

    override fun onSnapped(position: Int) {
        // The adapter maps the snapped tick position to its time value.
        time = adapter.getValueAt(position)

        // Tick sound only when the snapped position actually changes
        if (lastPosition == null || lastPosition != position) {
            soundProvider?.playSound()
            lastPosition = position
        }
    }

    /**
     * Null until the first snap, so the first snap always plays a sound.
     */
    private var lastPosition: Int? = null

    private fun setupView() {
        // Inside `run` the receiver is the config, which is why view members are reached through
        // `this@TimerSliderView`.
        timeSliderConfig?.run {
            binding.timeDisplay.setRange(
                minDuration..maxDuration
            )
            this@TimerSliderView.cellSize = this.cellSize
            labelBinder = when (this.labeling) {
                TimeSliderConfig.Labeling.MINUTE -> {
                    TimeLabelBinder.StartAndEverySpecificMinuteRange(this)
                }
                TimeSliderConfig.Labeling.HOUR -> {
                    TimeLabelBinder.StartAndEveryHour(this)
                }
            }
            // The adapter gets the view's current width, which is why setup waits for a layout
            // pass.
            adapter = SliderTickAdapter(
                context,
                this.minDuration.toInt(),
                this.maxDuration.toInt(),
                this.durationStep.toInt(),
                labelBinder,
                cellSize,
                { binding.rvTicks.smoothScrollToPosition(it) },
                this@TimerSliderView.width
            )
            binding.rvTicks.adapter = adapter
            binding.rvTicks.layoutManager = CenterLinearLayoutManager(
                binding.rvTicks,
                cellSize,
                this@TimerSliderView.width
            )

            // `setupView` runs again on every changed layout, so the previous helper is detached
            // first; otherwise it would keep reporting snaps.
            attachedSnapHelper?.attachToRecyclerView(null)
            val snapHelper = TickHorizontalSnapHelper(binding.rvTicks.layoutManager as CenterLinearLayoutManager)
            snapHelper.setListener(this@TimerSliderView)
            snapHelper.attachToRecyclerView(binding.rvTicks)
            attachedSnapHelper = snapHelper

            // Posted so the scroll runs after the new adapter and layout manager have laid out.
            binding.rvTicks.post {
                binding.rvTicks.scrollToPosition(adapter.totalCount)
            }
        }
    }

    /**
     * The knob detector gets the event first, and unconsumed events fall through to normal
     * dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean =
        knobGestureDetector.onKeyEvent(event) || super.dispatchKeyEvent(event)

    override fun onUpKey(): Boolean {
        // A negative distance flings toward the start, one cell's pixel width.
        binding.rvTicks.flingBy(-cellSize.getPixelSize(resources))
        return true
    }

    override fun onDownKey(): Boolean {
        binding.rvTicks.flingBy(cellSize.getPixelSize(resources))
        return true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Only rebuild when the bounds changed, because sizing depends on the width.
        if (changed) {
            setupView()
        }
    }
}
