/*
 * Builds an hour picker and a minute picker from two vertical RecyclerViews, each with a
 * CenterZoomLayoutManager, a helper object and a PickerAdapter whose range comes from integer
 * resources. The init block wires both lists and attaches scroll listeners built with this view,
 * then posts two delayed SetupRunnables that reset the pickers to zero through setHours and
 * setMinutes. Those setters turn a value into an adapter index, add edgePadding and pass the
 * result to the list after a further delay, so all programmatic positioning happens asynchronously
 * on the constructing thread's Looper.
 */
package com.syrerex.connect.ui

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.syrerex.connect.R
import app.connect.core.ui.HourScrollListener
import app.connect.core.ui.MinuteScrollListener
import app.connect.core.feature.cook.timer.picker.PickerAdapter
import l.v.a.i0
import l.v.a.w_2

class SetupTimerView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private lateinit var hoursLayoutManager: CenterZoomLayoutManager
    private lateinit var minutesLayoutManager: CenterZoomLayoutManager
    private lateinit var hourSnapHelper: i0
    private lateinit var minuteSnapHelper: i0
    lateinit var hourPickerAdapter: PickerAdapter
    private lateinit var minutePickerAdapter: PickerAdapter

    private var onMinuteSelected: (mins: Int) -> Unit = {}
    private var onHourSelected: (hours: Int) -> Unit = {}

    /**
     * Declared above init so it already holds 2 when the adapters are built there; the same
     * padding goes to each adapter and is added to every index in setHours and setMinutes.
     */
    private var edgePadding = 2

    /**
     * If the adapter's values begin 0, 1, 2, then setHours(2) finds index 2 and passes 4 after the
     * delay; a value not in the list gives indexOf -1, so 1 is passed. The no-argument Handler
     * needs a Looper on the calling thread.
     */
    fun setHours(hours: Int) {
        val setHourIndex = hourPickerAdapter.values.indexOf(hours)
        Handler().postDelayed({
            findCachedView<RecyclerView>(R.id.hour_options).q0(setHourIndex + edgePadding)
        }, 400)
    }

    /**
     * Same conversion as setHours, against the minute adapter's values.
     */
    fun setMinutes(minutes: Int) {
        val setMinuteIndex = minutePickerAdapter.values.indexOf(minutes)
        Handler().postDelayed({
            findCachedView<RecyclerView>(R.id.minute_options).q0(setMinuteIndex + edgePadding)
        }, 400)
    }

    fun setPickersEnabled(enable: Boolean) {
        findCachedView<RecyclerView>(R.id.hour_options).isEnabled = enable
        findCachedView<RecyclerView>(R.id.minute_options).isEnabled = enable
    }

    /**
     * Both adapters must be assigned here before any posted setHours or setMinutes runs, since
     * those read the lateinit adapters' values.
     */
    init {
        inflate(context, R.layout.setup_timer_view, this)

        hoursLayoutManager = CenterZoomLayoutManager(context, RecyclerView.VERTICAL, false)
        findCachedView<RecyclerView>(R.id.hour_options).layoutManager = hoursLayoutManager

        hourSnapHelper = w_2()
        hourSnapHelper.a(findCachedView<RecyclerView>(R.id.hour_options))

        hourPickerAdapter = PickerAdapter(
            resources.getInteger(R.integer.timer_min_hours_value),
            resources.getInteger(R.integer.timer_max_hours_value),
            edgePadding
        )
        findCachedView<RecyclerView>(R.id.hour_options).adapter = hourPickerAdapter

        findCachedView<RecyclerView>(R.id.hour_options).h(HourScrollListener(this))

        minutesLayoutManager = CenterZoomLayoutManager(context, RecyclerView.VERTICAL, false)
        findCachedView<RecyclerView>(R.id.minute_options).layoutManager = minutesLayoutManager

        minuteSnapHelper = w_2()
        minuteSnapHelper.a(findCachedView<RecyclerView>(R.id.minute_options))

        minutePickerAdapter = PickerAdapter(
            resources.getInteger(R.integer.timer_min_mins_value),
            resources.getInteger(R.integer.timer_max_mins_value),
            edgePadding
        )
        findCachedView<RecyclerView>(R.id.minute_options).adapter = minutePickerAdapter

        findCachedView<RecyclerView>(R.id.minute_options).h(MinuteScrollListener(this))

        // Both runnables share a 200 ms delay and run in post order, hours first; each then posts
        // its own 400 ms step, so the pickers are positioned at zero roughly 600 ms after
        // construction.
        Handler().apply {
            postDelayed(SetupRunnable(0, this@SetupTimerView), 200)
            postDelayed(SetupRunnable(1, this@SetupTimerView), 200)
        }
    }

    // Index 0 sets up the hour picker, any other index the minute picker.
    class SetupRunnable(private val index: Int, private val timerView: SetupTimerView) : Runnable {
        override fun run() {
            when (index) {
                0 -> timerView.setHours(0)
                else -> timerView.setMinutes(0)
            }
        }
    }

    //region View Cache
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Caches findViewById results by id; a null entry counts as a miss and is looked up again.
     */
    @Suppress("UNCHECKED_CAST") open fun <T : View> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view as T
    }
    //endregion
}
