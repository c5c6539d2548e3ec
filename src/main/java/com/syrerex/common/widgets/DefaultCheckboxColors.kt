/*
 * Supplies checkbox box, border and checkmark colours, chosen from eleven fixed constructor
 * colours by a Boolean flag and a ToggleableState. Although the flag is named checked, it acts as
 * the enabled switch: true picks the enabled colours and animates to them, false picks the
 * disabled colours and applies them at once. Animated changes take 100 ms when moving to Off and
 * 50 ms when moving to On or Indeterminate.
 */
package com.syrerex.common.widgets

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState

/**
 * Represents the colors used by a [Checkbox] in different states.
 */
internal class DefaultCheckboxColors constructor(
    private val checkmarkColor: Color,
    private val checkmarkOffColor: Color,
    private val enabledCheckedBoxColor: Color,
    private val enabledUncheckedBoxColor: Color,
    private val disabledCheckedBoxColor: Color,
    private val disabledUncheckedBoxColor: Color,
    private val disabledIndeterminateBoxColor: Color,
    private val enabledCheckedBorderColor: Color,
    private val enabledUncheckedBorderColor: Color,
    private val disabledBorderColor: Color,
    private val disabledIndeterminateBorderColor: Color
) : CheckboxColors {
    /**
     * For example, true with Indeterminate fades to enabledCheckedBoxColor over 50 ms. False with
     * Indeterminate returns disabledIndeterminateBoxColor with no animation.
     */
    @Composable
    override fun boxColor(checked: Boolean, state: ToggleableState): State<Color> {
        val target = if (checked) {
            when (state) {
                ToggleableState.On, ToggleableState.Indeterminate -> enabledCheckedBoxColor
                ToggleableState.Off -> enabledUncheckedBoxColor
            }
        } else {
            when (state) {
                ToggleableState.On -> disabledCheckedBoxColor
                ToggleableState.Indeterminate -> disabledIndeterminateBoxColor
                ToggleableState.Off -> disabledUncheckedBoxColor
            }
        }
        // If not enabled 'snap' to the disabled state, as there should be no animations between
        // states.
        return if (checked) {
            animateColorAsState(target, tween(durationMillis = if (state == ToggleableState.Off) 100 else 50))
        } else {
            // Holds the latest target on each recomposition, so the colour changes in a single
            // frame.
            rememberUpdatedState(target)
        }
    }

    /**
     * When disabled, On and Off share disabledBorderColor; only Indeterminate gets a separate
     * colour.
     */
    @Composable
    override fun borderColor(checked: Boolean, state: ToggleableState): State<Color> {
        val target = if (checked) {
            when (state) {
                ToggleableState.On, ToggleableState.Indeterminate -> enabledCheckedBorderColor
                ToggleableState.Off -> enabledUncheckedBorderColor
            }
        } else {
            when (state) {
                ToggleableState.On, ToggleableState.Off -> disabledBorderColor
                ToggleableState.Indeterminate -> disabledIndeterminateBorderColor
            }
        }
        // If not enabled 'snap' to the disabled state, as there should be no animations between
        // states.
        return if (checked) {
            animateColorAsState(target, tween(durationMillis = if (state == ToggleableState.Off) 100 else 50))
        } else {
            rememberUpdatedState(target)
        }
    }

    /**
     * The enabled flag plays no part here, so the checkmark always animates. Off uses
     * checkmarkOffColor over 100 ms, while On and Indeterminate use checkmarkColor over 50 ms.
     */
    @Composable
    override fun checkmarkColor(state: ToggleableState): State<Color> {
        val target = if (state == ToggleableState.Off) checkmarkOffColor else checkmarkColor
        return animateColorAsState(
            targetValue = target,
            animationSpec = tween(durationMillis = if (state == ToggleableState.Off) 100 else 50)
        )
    }
}
