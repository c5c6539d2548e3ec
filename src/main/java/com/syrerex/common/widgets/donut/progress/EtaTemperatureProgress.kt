/*
 * Shows a donut ring whose fill is the share of the heating span still left, taken from the
 * initial, current and target temperatures, while its texts come from the time formatting it
 * inherits from TimeProgress. Setting currentTemp or calling setTargetTemperature recomputes
 * current only when initialTemperature is positive. setRemainingTime changes only the texts, so
 * the ring and the time text move independently.
 */
package com.syrerex.common.widgets.donut.progress

import android.content.Context
import com.syrerex.common.ui.R
import com.syrerex.model.Temperature
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.sample
import org.lighthousegames.logging.logging

class EtaTemperatureProgress(currentTemperature: Temperature,
                             private val initialTemperature: Int,
                             private var targetTemperature: Temperature,
                             context : Context) : TimeProgress(context) {
    private val log = logging()

    override val shimmer: MutableStateFlow<Boolean> = MutableStateFlow(true)

    override var remainingMillis = 0L
        private set

    override val contentText: MutableStateFlow<String> = MutableStateFlow("")

    /**
     * Emits the latest content text at most once every 10 seconds, so observers are not driven by
     * every single update.
     */
    @OptIn(FlowPreview::class)
    override val description = contentText.sample(10000)

    private val contentBuilder = StringBuilder(300)

    override val spinning: MutableStateFlow<Boolean> = MutableStateFlow(true)

    override val cookingForLabel = context.getString(R.string.z)

    override val remainingText = MutableStateFlow(cookingForLabel)

    override val label: MutableStateFlow<String> = MutableStateFlow(context.getString(R.string.g0))

    override val progressScale: Float = 1f

    /**
     * Computed from the constructor argument, because the private currentTemperature copy below
     * has not been assigned yet at this point.
     */
    override val current: MutableStateFlow<Float> = MutableStateFlow(computeProgress(currentTemperature))

    override val buffer: StringBuilder
        get() = contentBuilder

    private val completedTopTextLazy = lazy { context.getString(R.string.q) }

    override val completedTopText
        get() = completedTopTextLazy.value

    /**
     * A new Temperature built from the argument's milliCelsius, so this class holds its own
     * instance.
     */
    private var currentTemperature : Temperature = Temperature(currentTemperature.milliCelsius)

    var currentTemp : Temperature
        get() = currentTemperature
        set(value) {
            currentTemperature = value
            if (initialTemperature > 0) {
                updateProgress()
            }
        }

    fun setTargetTemperature(temperature: Temperature) {
        targetTemperature = temperature
        // Like currentTemp, the ring keeps its first value while initialTemperature is not positive
        if (initialTemperature > 0) {
            updateProgress()
        }
    }

    private fun updateProgress() {
        current.value = computeProgress(currentTemperature)
    }

    /**
     * Only the text changes here. current is driven by temperature, so an empty ring plus zero time
     * shows the completed state.
     */
    override fun setRemainingTime(remaining: Long) {
        if (remaining >= 0) {
            remainingMillis = remaining
            displayLabel.value = formatTime(remainingMillis)
        } else {
            // A negative time clears the label but leaves remainingMillis at its last value, while
            // the base class ignores negatives completely.
            displayLabel.value = ""
        }
    }

    /**
     * Example: initial 20000, target 60000 and current 40000 give 20000 left of a 40000 span, so
     * 100·20000/40000 = 50, then 0.5. A current below initial gives more than 1, which is capped.
     * initialTemperature is subtracted directly from milliCelsius values.
     */
    private fun computeProgress(currentTemp: Temperature) : Float {
        val temperatureLeft = targetTemperature.milliCelsius - currentTemp.milliCelsius
        val totalTemperatureSpan = targetTemperature.milliCelsius - initialTemperature
        var decimalPercentLeft = (100 * temperatureLeft).toFloat() / totalTemperatureSpan
        decimalPercentLeft /= 100

        return if (decimalPercentLeft > 1) {
            1f
        } else {
            decimalPercentLeft
        }
    }

}
