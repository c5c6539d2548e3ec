package com.syrerex.common.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.gray
import com.syrerex.common.theme.olive
import com.syrerex.common.ui.ContentAlpha

object CircleCheckboxDefaults {

  /**
   * Creates a [CheckboxColors] that represents the default content colors used in a
   * [CircleCheckbox].
   *
   * @param checkedBoxColor The container color of the Checkbox when it is in the "checked" state.
   * @param disabledCheckedBoxColor The container color of the Checkbox when it is disabled and in
   *   the "checked" state.
   */
  @Composable
  fun colors(
    checkedCheckmarkColor: Color = CommonTheme.colors.primary,
    uncheckedCheckmarkColor: Color = CommonTheme.colors.surface.copy(alpha = 0.6f ),
    checkedBoxColor: Color = CommonTheme.colors.secondary,
    disabledCheckedBoxColor: Color =
      CommonTheme.colors.surface.copy(alpha = ContentAlpha.disabled),
    disabledUncheckedBoxColor: Color = checkedCheckmarkColor.copy(alpha = ContentAlpha.disabled),
  ): CheckboxColors {
    // Keyed on all five colors, so a new DefaultCheckboxColors is built only when one of them
    // changes.
    return remember(
      checkedCheckmarkColor,
      uncheckedCheckmarkColor,
      checkedBoxColor,
      disabledCheckedBoxColor,
      disabledUncheckedBoxColor,
    ) {
      // Passed by position: each of the first three colours is followed by its fully
      // transparent (alpha 0) copy.
      DefaultCheckboxColors(
        checkedBoxColor,
        checkedBoxColor.copy(alpha = 0f),
        checkedCheckmarkColor,
        checkedCheckmarkColor.copy(alpha = 0f),
        disabledCheckedBoxColor,
        disabledCheckedBoxColor.copy(alpha = 0f),
        disabledUncheckedBoxColor,
        checkedCheckmarkColor,
        uncheckedCheckmarkColor,
        disabledCheckedBoxColor,
        disabledUncheckedBoxColor,
      )
    }
  }

  /**
   * Gray in a dark theme, olive otherwise.
   */
  val primaryUnchecked: Color
    @Composable
    get() = if (CommonTheme.colors.isDark) {
      gray
    } else {
      olive
    }

  val primaryChecked: Color
    @Composable
    get() = CommonTheme.colors.checked

  /**
   * Through the mapping in colors, primaryChecked becomes the checked border and the unchecked
   * checkmark color, and primaryUnchecked becomes the unchecked border color.
   */
  val primaryColors: CheckboxColors
    @Composable
    get() = colors(
      checkedCheckmarkColor = primaryChecked,
      uncheckedCheckmarkColor = primaryUnchecked,
    )
}
