/*
 * Supplies a Material CheckboxColors that a checkbox asks for its checkmark, box and border colors
 * on each recomposition. Each of the three methods first picks a target color from the enabled
 * flag and the ToggleableState, then returns it wrapped in a State. While enabled, a change to the
 * target animates with a 50 ms tween toward On or Indeterminate and a 100 ms tween toward Off.
 * While disabled, the box and border targets are returned without animation. The companion
 * defaults builds an instance from theme colors and remembers it, so the same object is reused
 * across recompositions.
 */
package com.zensaro.companion.widgets

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.material.CheckboxColors
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState

/**
 * Holds eleven fixed colors. When enabled, Indeterminate reuses the checked colors; it has its own
 * entries only for the disabled box and border.
 */
class JuneCheckBoxColors (
    private val checkedCheckmarkColor: Color,
    private val uncheckedCheckmarkColor: Color,
    private val checkedBoxColor: Color,
    private val uncheckedBoxColor: Color,
    private val checkedDisabledBoxColor: Color,
    private val uncheckedDisabledBoxColor: Color,
    private val indeterminateDisabledBoxColor: Color,
    private val checkedBorderColor: Color,
    private val uncheckedBorderColor: Color,
    private val disabledBorderColor: Color,
    private val indeterminateDisabledBorderColor: Color,
) : CheckboxColors {

    @Composable
    override fun checkmarkColor(
        state: ToggleableState,
    ): State<Color> {
        val target = when (state) {
            ToggleableState.On -> checkedCheckmarkColor
            ToggleableState.Off -> uncheckedCheckmarkColor
            ToggleableState.Indeterminate -> checkedCheckmarkColor
        }

        // The checkmark ignores enabled, so it animates even on a disabled checkbox. For example,
        // going from On to Off runs a 100 ms tween toward uncheckedCheckmarkColor.
        val duration = if (state != ToggleableState.Off) 50 else 100
        return animateColorAsState(
            target,
            tween(duration),
        )
    }

    @Composable
    override fun boxColor(
        enabled: Boolean,
        state: ToggleableState,
    ): State<Color> {
        val target = if (enabled) {
            when (state) {
                ToggleableState.On -> checkedBoxColor
                ToggleableState.Off -> uncheckedBoxColor
                ToggleableState.Indeterminate -> checkedBoxColor
            }
        } else {
            when (state) {
                ToggleableState.On -> checkedDisabledBoxColor
                ToggleableState.Off -> uncheckedDisabledBoxColor
                ToggleableState.Indeterminate -> indeterminateDisabledBoxColor
            }
        }

        return if (enabled) {
            val duration = if (state != ToggleableState.Off) 50 else 100
            animateColorAsState(
                target,
                tween(duration),
            )
        } else {
            // rememberUpdatedState returns a State holding the latest target, so toggling while
            // disabled jumps straight to the new color with no tween.
            rememberUpdatedState(target)
        }
    }

    @Composable
    override fun borderColor(
        enabled: Boolean,
        state: ToggleableState,
    ): State<Color> {

        val target = if (enabled) {
            when(state) {
                ToggleableState.Off -> uncheckedBorderColor
                ToggleableState.On -> checkedBorderColor
                ToggleableState.Indeterminate -> checkedBorderColor
            }
        } else {
            when(state) {
                // Disabled On and Off share one border color, so when disabled only Indeterminate
                // gets a different border.
                ToggleableState.Off -> disabledBorderColor
                ToggleableState.On -> disabledBorderColor
                ToggleableState.Indeterminate -> indeterminateDisabledBorderColor
            }
        }

        return if (enabled) {
            val duration = if (state != ToggleableState.Off) 50 else 100
            animateColorAsState(
                target,
                tween(duration),
            )
        } else {
            rememberUpdatedState(target)
        }
    }

    companion object {

        @Composable
        fun defaults(
            checkedColor: Color = MaterialTheme.colors.secondary,
            uncheckedColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
            checkmarkColor: Color = MaterialTheme.colors.surface,
            disabledColor: Color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
            disabledIndeterminateColor: Color = checkedColor.copy(alpha = ContentAlpha.disabled),
            checkedBoxColor: Color = MaterialTheme.colors.surface,
        ): CheckboxColors {
            // Keying remember on all six inputs rebuilds the instance only when one of them
            // changes. With these defaults, the unchecked checkmark and box are colors at alpha 0,
            // so unchecking fades them toward transparent instead of shifting to another visible
            // color.
            return remember(checkedColor, uncheckedColor, checkmarkColor, disabledColor, disabledIndeterminateColor, checkedBoxColor) {
                JuneCheckBoxColors(
                    checkedCheckmarkColor = checkmarkColor,
                    uncheckedCheckmarkColor = checkmarkColor.copy(alpha = 0f),
                    checkedBoxColor = checkedBoxColor,
                    uncheckedBoxColor = checkedColor.copy(alpha = 0f),
                    checkedDisabledBoxColor = disabledColor,
                    uncheckedDisabledBoxColor = disabledColor.copy(alpha = 0f),
                    indeterminateDisabledBoxColor = disabledIndeterminateColor,
                    checkedBorderColor = checkedColor,
                    uncheckedBorderColor = uncheckedColor,
                    disabledBorderColor = disabledColor,
                    indeterminateDisabledBorderColor = disabledIndeterminateColor,
                )
            }
        }
    }
}
