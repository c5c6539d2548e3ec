/*
 * Shows a vertical wheel of temperatures in Celsius or Fahrenheit, with a unit label, and reports
 * the value at the snapped position. bindTemperatures picks the value list and the label for the
 * unit. setupWheel pads that list, installs a new adapter and scroll listener, and positions the
 * wheel after layout. When scrolling stops, the snapped row's value goes to onTemperatureSelected,
 * and state and onStateChanged track whether a real value or a padding row is selected.
 */
package com.syrerex.connect.ui

import timber.log.Timber
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.RecyclerView
import com.syrerex.connect.R
import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.device.TemperatureUnit
import i.h.f.o.d
import java.util.HashMap
import l.v.a.w_2

class TemperaturePicker(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    enum class State {
        VALUE_AVAILABLE,
        VALUE_NOT_AVAILABLE
    }

    /**
     * Gets the snapped row's value on every idle stop on a real value, even when the value has not
     * changed.
     */
    var onTemperatureSelected: ((temperature: Int?) -> Unit)? = null
    var onStateChanged: ((state: State) -> Unit)? = null

    private var viewCache: HashMap<Int, View>? = null

    /**
     * VALUE_NOT_AVAILABLE while the wheel moves or rests on a padding row; only the scroll
     * listener changes it.
     */
    var state = State.VALUE_AVAILABLE
        private set

    init {
        // Must run before the layoutManager and snapHelper initializers below, because Kotlin runs
        // initializers in declaration order and those initializers look up R.id.temperatures.
        ViewGroup.inflate(context, R.layout.temperature_picker, this)

        // The picker draws nothing itself, but its children still draw.
        setWillNotDraw(true)
    }

    private val layoutManager = CenterZoomLayoutManager(context, RecyclerView.VERTICAL, false).also {
        val recyclerView = findViewCached(R.id.temperatures) as RecyclerView
        recyclerView.layoutManager = it
    }
    private val snapHelper = w_2().apply {
        attachToRecyclerView(findViewCached(R.id.temperatures) as RecyclerView)
    }

    init {
        (findViewCached(R.id.temperatures) as RecyclerView).setHasFixedSize(true)
    }

    class TemperatureAdapter(private val items: List<Int>) : RecyclerView.Adapter<TemperatureViewHolder>() {
        /**
         * Set on attachment and read by onCreateViewHolder, so view holders can only be created
         * once the adapter is attached.
         */
        private lateinit var recyclerView: RecyclerView

        override fun getItemCount() = items.size

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            this.recyclerView = recyclerView
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemperatureViewHolder {
            val view = d.Q2(parent, R.layout.item_temperature_picker, false)
            // set item height so that only 5 temperatures are displayed simultaneously
            val layoutParams = view.layoutParams as ViewGroup.LayoutParams
            // For example, a list 500 px tall gives rows 100 px tall.
            layoutParams.height = recyclerView.height / 5
            view.layoutParams = layoutParams
            return TemperatureViewHolder(view)
        }

        override fun onBindViewHolder(holder: TemperatureViewHolder, position: Int) {
            val temperature = items[position]
            // Zero and negative values, including the -1 padding, show an empty label; other
            // values are right-aligned to three characters, so 5 becomes "  5".
            holder.itemView.findViewById<TextView>(R.id.temperature_option_label).text =
                if (temperature > 0) temperature.toString().padStart(3) else ""
        }
    }

    class TemperatureViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun bindTemperatures(
        celsiusValues: List<Int>,
        fahrenheitValues: List<Int>,
        temperatureUnit: TemperatureUnit,
        selectedTemperature: Temperature
    ) {
        /**
         * Any other unit is only logged, and the label and wheel keep their current content.
         */
        when (temperatureUnit) {
            TemperatureUnit.C -> {
                (findViewCached(R.id.temperature_unit) as TextView).setText(R.string.celsius_indicator)
                // Only Temperature.Valid carries a selection; any other kind passes null, so the
                // wheel starts at its default index.
                setupWheel(celsiusValues, (selectedTemperature as? Temperature.Valid)?.celsius)
            }
            TemperatureUnit.F -> {
                (findViewCached(R.id.temperature_unit) as TextView).setText(R.string.fahrenheit_indicator)
                setupWheel(fahrenheitValues, (selectedTemperature as? Temperature.Valid)?.fahrenheit)
            }
            else -> Timber.e("got '$temperatureUnit' for temperature unit, expected C or F")
        }
    }

    fun setupWheel(temperatures: List<Int>, selectedTemperature: Int?) {
        // Keeps only multiples of 5 and adds two -1 rows at each end, so values 18 to 30 become
        // [-1, -1, 20, 25, 30, -1, -1].
        val items = temperatures.filter { it % 5 == 0 }.toMutableList().apply {
            add(0, -1)
            add(0, -1)
            add(-1)
            add(-1)
        }.toList()
        // Each call creates a new adapter, so all rows are rebuilt for the new list.
        val adapter = TemperatureAdapter(items)
        (findViewCached(R.id.temperatures) as RecyclerView).adapter = adapter
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Null when no snapped view is found; that case is handled like a padding row.
                    val itemIdx = snapHelper.findSnapView(layoutManager)?.let { layoutManager.getPosition(it) }
                    val selectedTemperature = itemIdx?.let { items[it] }
                    Timber.i("selected temperature: $selectedTemperature")
                    // -1 marks the padding items at the start and the end of the list,
                    // so no temperature is available when one of them is selected.
                    if (selectedTemperature == null || selectedTemperature == -1) {
                        if (state != State.VALUE_NOT_AVAILABLE) {
                            state = State.VALUE_NOT_AVAILABLE
                            onStateChanged?.invoke(State.VALUE_NOT_AVAILABLE)
                        }
                    } else {
                        // Unlike the not-available branch, this fires both callbacks on every idle
                        // stop, even when state was already VALUE_AVAILABLE.
                        onTemperatureSelected?.invoke(selectedTemperature)
                        state = State.VALUE_AVAILABLE
                        onStateChanged?.invoke(State.VALUE_AVAILABLE)
                    }
                } else {
                    // Dragging or settling counts as having no value, but the callback fires only
                    // on the change into that state.
                    if (state != State.VALUE_NOT_AVAILABLE) {
                        state = State.VALUE_NOT_AVAILABLE
                        onStateChanged?.invoke(State.VALUE_NOT_AVAILABLE)
                    }
                }
            }
        }
        (findViewCached(R.id.temperatures) as RecyclerView).apply {
            // Removes the listener left by an earlier setupWheel call, so only the current items
            // list is read.
            clearOnScrollListeners()
            addOnScrollListener(listener)
        }
        (findViewCached(R.id.temperatures) as RecyclerView).doOnLayout {
            // index 3 when the temperature is not found, + 2 for the two placeholders at the beginning of the list
            (findViewCached(R.id.temperatures) as RecyclerView).q0((items.indexOf(selectedTemperature).takeIf { it != -1 } ?: 3) + 2)
        }

    }

    /**
     * Creates the map on first use and returns a stored view for a known id. Otherwise it calls
     * findViewById and stores the result, so later lookups of that id skip the search.
     */
    fun findViewCached(id: Int): View? =
        viewCache.run { this ?: HashMap<Int, View>().also { viewCache = it } }[id] ?: findViewById<View>(id).also {
            viewCache?.set(id, it)
        }
}
