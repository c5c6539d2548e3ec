package com.zensaro.common.widgets.donut.progress

import android.content.Context
import com.zensaro.common.ui.R
import com.zensaro.common.widgets.donut.drawing.Progress
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureUnit
import kotlinx.coroutines.flow.MutableStateFlow
import ww.Y

class TemperatureProgress(targetTemp: Temperature,
                          context : Context,
                          val temperatureUnit: TemperatureUnit) : Progress {

    /**
     * Unlike the time-based progress, the title flag starts false.
     */
    override val title: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val bottomText: MutableStateFlow<String> = MutableStateFlow("")

    override val value2 = bottomText.Y(10000)

    override val subtitle: MutableStateFlow<Boolean> = MutableStateFlow(true)

    override val max: MutableStateFlow<Float> = MutableStateFlow(0f)

    override val label: StringBuilder = StringBuilder(300)

    /**
     * The target is held in a flow so it can change after construction.
     */
    val targetTemperature = MutableStateFlow(targetTemp)

    private val celsiusText = context.getString(R.string.j)

    private val fahrenheitText = context.getString(R.string.B)

    /**
     * The unit text is picked once at construction. Any unit other than Fahrenheit gets the
     * Celsius text.
     */
    private val unitText = if (temperatureUnit == TemperatureUnit.FAHRENHEIT) fahrenheitText else celsiusText

    private val currentTemperatureText = context.getString(R.string.r)

    private val targetTemperatureText = context.getString(R.string.s)

    val contentText: MutableStateFlow<String> = MutableStateFlow("")

    val remainingUnits = MutableStateFlow(0)

    val progressFraction = 0f

    private var currentTemperature: Temperature = Temperature(0)
}
