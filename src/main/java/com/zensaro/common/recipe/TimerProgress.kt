package com.zensaro.common.recipe

import android.content.Context
import com.zensaro.common.ui.R
import com.zensaro.common.widgets.donut.progress.TimeProgress
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * TimeProgress subclass for cooking/general countdown timers.
 *
 * Uses the time-remaining string as its label and starts with an empty bottom text.
 */
class TimerProgress(context: Context) : TimeProgress(context, showCookingFor = false) {
    /**
     * Declared before labelState because that initializer reads cookingForLabel, which returns
     * this field.
     */
    private val timeRemainingLabel: String = context.getString(R.string.time_remaining)
    override val labelState: MutableStateFlow<String> = MutableStateFlow(cookingForLabel)
    private val valueState: MutableStateFlow<String> = MutableStateFlow("")

    override val cookingForLabel: String get() = timeRemainingLabel
    override val bottomText: MutableStateFlow<String> get() = this.valueState
}
