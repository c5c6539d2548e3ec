/*
 * A picker view inflates a layout with four probe rows, each holding a radio button, a number text
 * and a temperature text, and lets the user choose one probe. The four radio buttons act as one
 * exclusive group through setProbeSelected, which unchecks the others and enables the select
 * button. Pressing that button passes the checked probe to the callback given to
 * setProbeSelectedCallback. updateProbesWithProbeData restyles each row from cook session data and
 * records in the row's ProbeUiData whether it is in use, which setProbeSelected later reads to
 * show the "currently used" label.
 */
package com.syrerex.connect.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import com.syrerex.connect.R
import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.program.CookSession
import app.connect.core.util.TemperatureFormatter
import com.syrerex.connect.util.hide
import com.syrerex.connect.util.show

class ProbePicker(context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * Each entry's probeNumber is matched against CookSession.probeNumber and against the ints
     * accepted by selectProbeInPickerWithProbeNumber.
     */
    enum class Probe(val probeNumber: Int) {
        PROBE_1(1),
        PROBE_2(2),
        PROBE_3(3),
        PROBE_4(4),
    }

    /**
     * Groups the views of one probe row; isBeingUsed is the only mutable field, written by
     * setProbeIsUsed and setProbeIsNotUsed and read when the row is selected.
     */
    data class ProbeUiData(
        val container: View,
        val probeButton: AppCompatRadioButton,
        val probeNumberText: TextView,
        val probeTemperatureText: TextView,
        var isBeingUsed: Boolean = false,
    )

    /**
     * Starts as a no-op, so pressing the select button before a callback is set does nothing.
     */
    private var probeSelectedCallback: (Probe) -> Unit = {}

    private val probeUiMap: Map<Probe, ProbeUiData>

    init {
        inflate(context, R.layout.probe_bottom_sheet_picker, this)

        // Only the checked transition is handled, so the unchecked events fired when
        // setProbeSelected clears the other buttons are ignored. These listeners read probeUiMap
        // only when fired, which is after init has assigned it.
        findCachedView<AppCompatRadioButton>(R.id.button_probe_1).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                setProbeSelected(Probe.PROBE_1)
            }
        }

        findCachedView<AppCompatRadioButton>(R.id.button_probe_2).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                setProbeSelected(Probe.PROBE_2)
            }
        }

        findCachedView<AppCompatRadioButton>(R.id.button_probe_3).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                setProbeSelected(Probe.PROBE_3)
            }
        }

        findCachedView<AppCompatRadioButton>(R.id.button_probe_4).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                setProbeSelected(Probe.PROBE_4)
            }
        }

        // Passes the checked probe, or PROBE_1 if no button is checked.
        findCachedView<PrimaryButton>(R.id.select_probe_button).setOnClickListener { buttonView ->
            (probeUiMap.filter { it.value.probeButton.isChecked }.keys.firstOrNull() ?: Probe.PROBE_1)
                .run(probeSelectedCallback)
        }

        probeUiMap =  mapOf(
            Probe.PROBE_1 to ProbeUiData(
                container = findCachedView<LinearLayout>(R.id.probe_1_container),
                probeButton = findCachedView(R.id.button_probe_1),
                probeNumberText = findCachedView(R.id.number_probe_1),
                probeTemperatureText = findCachedView(R.id.temperature_probe_1)
            ),
            Probe.PROBE_2 to ProbeUiData(
                container = findCachedView<LinearLayout>(R.id.probe_2_container),
                probeButton = findCachedView(R.id.button_probe_2),
                probeNumberText = findCachedView(R.id.number_probe_2),
                probeTemperatureText = findCachedView(R.id.temperature_probe_2)
            ),
            Probe.PROBE_3 to ProbeUiData(
                container = findCachedView<LinearLayout>(R.id.probe_3_container),
                probeButton = findCachedView(R.id.button_probe_3),
                probeNumberText = findCachedView(R.id.number_probe_3),
                probeTemperatureText = findCachedView(R.id.temperature_probe_3)
            ),
            Probe.PROBE_4 to ProbeUiData(
                container = findCachedView<LinearLayout>(R.id.probe_4_container),
                probeButton = findCachedView(R.id.button_probe_4),
                probeNumberText = findCachedView(R.id.number_probe_4),
                probeTemperatureText = findCachedView(R.id.temperature_probe_4)
            )
        )
    }

    /**
     * When reached from selectProbe on an unchecked button, setting isChecked fires that button's
     * listener, which re-enters this method once; in that pass the button is already checked, so
     * CompoundButton fires no further event.
     */
    private fun setProbeSelected(probe: Probe) {
        val probesToDeselect = probeUiMap.keys.toMutableList()
        probesToDeselect.remove(probe)

        probesToDeselect.forEach { probeColumn ->
            probeUiMap.getValue(probeColumn).probeButton.isChecked = false
        }
        probeUiMap.getValue(probe).run {
            probeButton.isChecked = true
            // Shows the label from the selected row's isBeingUsed as last set by
            // updateProbesWithProbeData; INVISIBLE keeps its layout space.
            findCachedView<TextView>(R.id.probe_currently_used).visibility =
                if (isBeingUsed) View.VISIBLE else View.INVISIBLE
        }

        findCachedView<PrimaryButton>(R.id.select_probe_button).apply {
            isEnabled = true
        }
    }

    private fun setProbeIsNotUsed(probe: Probe) {
        // Probes missing from the map are skipped silently.
        probeUiMap[probe]?.run {
            probeButton.setButtonDrawable(ContextCompat.getDrawable(context, R.drawable.new_probe_radio_button))
            probeNumberText.setTextColor(ContextCompat.getColor(context, R.color.black))
            probeTemperatureText.setTextColor(ContextCompat.getColor(context, R.color.black))
            isBeingUsed = false
        }
    }

    private fun setProbeIsUsed(probe: Probe) {
        probeUiMap[probe]?.run {
            probeButton.setButtonDrawable(ContextCompat.getDrawable(context, R.drawable.used_probe_radio_button))
            probeNumberText.setTextColor(ContextCompat.getColor(context, R.color.darkGrey))
            probeTemperatureText.setTextColor(ContextCompat.getColor(context, R.color.darkGrey))
            isBeingUsed = true
        }
    }

    fun hideRoot() {
        findCachedView<LinearLayout>(R.id.root).hide()
    }

    /**
     * Hides the container of each given probe; nothing in this class shows a container again.
     */
    fun invokeProbeCallbacks(vararg probe: Probe) {
        probe.forEach { probeUiMap.getValue(it).container.hide() }
    }

    fun setProbeSelectedCallback(callback: (Probe) -> Unit) {
        probeSelectedCallback = callback
    }

    fun selectProbe(probe: Probe) = setProbeSelected(probe)

    /**
     * Numbers outside 1 to 4 throw IllegalStateException through error.
     */
    fun selectProbeInPickerWithProbeNumber(probeNumber: Int) =  when(probeNumber) {
        1 -> selectProbe(Probe.PROBE_1)
        2 -> selectProbe(Probe.PROBE_2)
        3 -> selectProbe(Probe.PROBE_3)
        4 -> selectProbe(Probe.PROBE_4)
        else -> error("Not possible to update UI for probe number $probeNumber")
    }

    fun updateProbesWithProbeData(probesData: List<CookSession>) {
        // Hidden first, then shown again only if a checked row turns out to be in use.
        findCachedView<TextView>(R.id.probe_currently_used).visibility = View.INVISIBLE

        fun updateUi(pickerProbe: Probe, probeData: CookSession) {
            // A session counts as used when isNotUsed is false, which sets the grey style and
            // isBeingUsed to true.
            if (!probeData.isNotUsed) {
                setProbeIsUsed(pickerProbe)
            } else {
                setProbeIsNotUsed(pickerProbe)
            }

            // Any temperature that is not Temperature.Valid shows the dash placeholder instead of
            // a formatted value.
            when (val data = probeData.temperature) {
                is Temperature.Valid -> {
                    val tempFormatted = TemperatureFormatter.format(context, data, probeData.unit, true)
                    probeUiMap.getValue(pickerProbe).probeTemperatureText.text = tempFormatted
                }
                else -> {
                    val noTemp = context.getString(R.string.dash_placeholder)
                    probeUiMap.getValue(pickerProbe).probeTemperatureText.text = noTemp
                }
            }

            // Uses the button state at this moment, so the label follows whichever probe was
            // checked before the update.
            probeUiMap[pickerProbe]?.let { probe ->
                if (probe.probeButton.isChecked && !probeData.isNotUsed) {
                    findCachedView<TextView>(R.id.probe_currently_used).visibility = View.VISIBLE
                }
            }
        }

        // Only the first session with each probe number is used; sessions with other numbers are
        // ignored, and a row with no matching session keeps its previous text, style and
        // isBeingUsed.
        probesData
            .firstOrNull { it.probeNumber == Probe.PROBE_1.probeNumber }
            ?.let { updateUi(Probe.PROBE_1, it) }

        probesData
            .firstOrNull { it.probeNumber == Probe.PROBE_2.probeNumber }
            ?.let { updateUi(Probe.PROBE_2, it) }

        probesData
            .firstOrNull { it.probeNumber == Probe.PROBE_3.probeNumber }
            ?.let { updateUi(Probe.PROBE_3, it) }

        probesData
            .firstOrNull { it.probeNumber == Probe.PROBE_4.probeNumber }
            ?.let { updateUi(Probe.PROBE_4, it) }
    }

    /**
     * Hides the rows above the given count; for example, 2 hides PROBE_3 and PROBE_4. A quantity
     * of 4 or any other value hides nothing.
     */
    fun setProbesQuantity(quantity: Int) {
        when (quantity) {
            1 -> invokeProbeCallbacks(Probe.PROBE_2, Probe.PROBE_3, Probe.PROBE_4)
            2 -> invokeProbeCallbacks(Probe.PROBE_3, Probe.PROBE_4)
            3 -> invokeProbeCallbacks(Probe.PROBE_4)
        }
    }

    //region View Cache
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Creates the map on first use and stores each looked-up view by id, so later lookups of the
     * same id skip findViewById.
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
