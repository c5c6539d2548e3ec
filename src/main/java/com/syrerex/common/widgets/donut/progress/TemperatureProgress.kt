/*
 * Holds the observable state for a temperature-driven donut ring: the target temperature, content
 * and sub texts, an integer progress value and localized labels. This class has only fields and no
 * update logic. The ring starts empty, with current at 0, shimmer off and spinning on.
 */
package com.syrerex.common.widgets.donut.progress

import android.content.Context
import com.syrerex.common.ui.R
import com.syrerex.common.widgets.donut.drawing.Progress
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.sample

class TemperatureProgress(targetTemp: Temperature,
                          context : Context,
                          val temperatureUnit: TemperatureUnit) : Progress {

    /**
     * Unlike the time-based progress, the shimmer flag starts false.
     */
    override val shimmer: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val subText: MutableStateFlow<String> = MutableStateFlow("")

    /**
     * Sampled from subText, not from contentText, at most once every 10 seconds.
     */
    @OptIn(FlowPreview::class)
    override val description = subText.sample(10000)

    override val spinning: MutableStateFlow<Boolean> = MutableStateFlow(true)

    override val current: MutableStateFlow<Float> = MutableStateFlow(0f)

    override val buffer: StringBuilder = StringBuilder(300)

    /**
     * Starts at the constructor's target, and observers see each later target that is assigned.
     */
    val targetTempState = MutableStateFlow(targetTemp)

    private val celsiusText = context.getString(R.string.j)

    private val fahrenheitText = context.getString(R.string.B)

    /**
     * Chosen once at construction. Any unit other than FAHRENHEIT gets the Celsius label.
     */
    private val unitText = if (temperatureUnit == TemperatureUnit.FAHRENHEIT) fahrenheitText else celsiusText

    private val currentTemperatureText = context.getString(R.string.r)

    private val targetTemperatureText = context.getString(R.string.s)

    val contentText: MutableStateFlow<String> = MutableStateFlow("")

    val progressValue = MutableStateFlow(0)

    val progressFraction = 0f

    private var currentTemperature: Temperature = Temperature(0)
}
