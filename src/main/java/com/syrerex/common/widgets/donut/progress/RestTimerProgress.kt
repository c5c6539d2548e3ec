package com.syrerex.common.widgets.donut.progress

import android.content.Context
import com.syrerex.common.ui.R
import com.syrerex.model.CookTargetInfo
import com.syrerex.recipe.RecipeSession
import java.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * TimeProgress subclass for resting countdown timers.
 *
 * Provides its own [remainingText] and [label] flows, labelled with the resting string.
 */
class RestTimerProgress(context: Context) : TimeProgress(context = context, followEtaRules = false) {

    /**
     * Declared before restingLabelState because that initializer reads cookingForLabel, which
     * returns this field.
     */
    private val restingLabel: String = context.getString(R.string.resting_for)
    private val restingLabelState: MutableStateFlow<String> = MutableStateFlow(cookingForLabel)
    private val valueState: MutableStateFlow<String> = MutableStateFlow("")

    override val cookingForLabel: String get() = restingLabel
    override val remainingText: MutableStateFlow<String> get() = this.restingLabelState
    override val label: MutableStateFlow<String> get() = this.valueState

    /**
     * Computes the remaining duration.
     * Priority: connected appliance target duration (-1 without target info) > explicit remainingMillis > total - elapsed.
     */
    fun remainingTime(
        isConnectedToAppliance: Boolean,
        targetInfo: CookTargetInfo?,
        session: RecipeSession,
    ): Long = when {
        // A connected appliance always wins; -1 marks that no target info is available.
        isConnectedToAppliance -> targetInfo?.timeMillis ?: -1L
        // Any non-negative remainingMillis counts as an explicit value; a negative one falls
        // through to elapsed time.
        remainingMillis >= 0L -> remainingMillis
        else -> {
            // Worked example: totalDuration 300000 with a start 120000 ms ago gives 180000.
            val elapsed = Instant.now().toEpochMilli() - session.restStepStartedAt
            val remaining = totalDuration - elapsed
            // Clamped so that an overrun rest reports 0, never a negative value.
            if (remaining < 0L) 0L else remaining
        }
    }
}
