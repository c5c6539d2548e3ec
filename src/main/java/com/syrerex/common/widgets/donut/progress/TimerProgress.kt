package com.syrerex.common.widgets.donut.progress

import android.content.Context
import com.syrerex.common.ui.R
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * TimeProgress subclass for cooking/general countdown timers.
 *
 * Uses the time-remaining string as its label and starts with an empty bottom text.
 */
class TimerProgress(context: Context) : TimeProgress(context, followEtaRules = false) {
    /**
     * Declared before remainingText because that initializer reads cookingForLabel, which returns
     * this field.
     */
    private val timeRemainingLabel: String = context.getString(R.string.time_remaining)
    override val remainingText: MutableStateFlow<String> = MutableStateFlow(cookingForLabel)
    private val valueState: MutableStateFlow<String> = MutableStateFlow("")

    override val cookingForLabel: String get() = timeRemainingLabel
    override val label: MutableStateFlow<String> get() = this.valueState
}
