package com.syrerex.common.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState

/**
 * Represents the colors used by a [CircleCheckbox], [TriStateCircleCheckbox],
 * and [CheckboxRow] in different states.
 *
 * See [CircleCheckboxDefaults] for the default implementation.
 */

interface CheckboxColors {
  /**
   * Represents the main color used by the checkbox in the different states.
   *
   * This will serve as a container color for the box if using the default implementation.
   *
   * @param enabled whether the [CheckboxRow] is enabled or not
   * @param state state of the checkbox
   */
  @Composable
  fun boxColor(enabled: Boolean, state: ToggleableState): State<Color>

  /**
   * Border color for the box. Unlike checkmarkColor, it also varies with enabled.
   */
  @Composable
  fun borderColor(enabled: Boolean, state: ToggleableState): State<Color>

  /**
   * Represents the color used by the checkmark inside the checkbox, in different states.
   *
   * This will be the color of the checkmark if using the default implementation.
   *
   * @param state state of the checkbox
   */
  @Composable
  fun checkmarkColor(state: ToggleableState): State<Color>
}
