/*
 * Supplies colour sets for a circular checkbox, drawn from the shared theme. getPrimaryColors gets
 * a checked and an unchecked colour from the two primary getters and passes them to colors. colors
 * fills each slot whose bit is set in defaultMask from the theme and returns a
 * DefaultCheckboxColors. That result is kept by the composer and rebuilt only when one of the five
 * resolved colours differs or nothing is stored yet.
 */
package com.zensaro.common.widgets

import a1.o1_2
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.uncheckedDark
import com.zensaro.common.theme.uncheckedLight
import d0.x_2
import j0.k_2
import j0.m_2

object CircleCheckboxDefaults {
    fun getPrimaryChecked(composer: k_2, changed: Int): Long {
        composer.e(-827914845)
        if (m_2.I()) {
            m_2.T(-827914845, changed, -1, "com.zensaro.common.widgets.CircleCheckboxDefaults.<get-primaryChecked> (CircleCheckBox.kt:139)")
        }
        val v = CommonTheme.colors(composer, 6).primaryColor()
        if (m_2.I()) {
            m_2.S()
        }
        composer.N()
        return v
    }

    fun getPrimaryUnchecked(composer: k_2, changed: Int): Long {
        composer.e(878041283)
        if (m_2.I()) {
            m_2.T(878041283, changed, -1, "com.zensaro.common.widgets.CircleCheckboxDefaults.<get-primaryUnchecked> (CircleCheckBox.kt:143)")
        }
        // The unchecked colour depends only on whether the theme is dark: uncheckedDark for a dark
        // theme, uncheckedLight otherwise.
        val v = if (CommonTheme.colors(composer, 6).isDark()) uncheckedDark() else uncheckedLight()
        if (m_2.I()) {
            m_2.S()
        }
        composer.N()
        return v
    }

    fun getPrimaryColors(composer: k_2, changed: Int): CheckboxColors {
        composer.e(-166531733)
        if (m_2.I()) {
            m_2.T(-166531733, changed, -1, "com.zensaro.common.widgets.CircleCheckboxDefaults.<get-primaryColors> (CircleCheckBox.kt:132)")
        }
        // A defaultMask of 28 is 4+8+16, so the checkmark, border and disabled colours come from
        // the theme and the three 0L arguments are ignored. Bits 1 and 2 are clear, so the primary
        // checked and unchecked colours are kept.
        val checkboxColors = colors(
            getPrimaryChecked(composer, changed and 14),
            getPrimaryUnchecked(composer, changed and 14),
            0L,
            0L,
            0L,
            composer,
            changed shl 15 and 458752,
            28
        )
        if (m_2.I()) {
            m_2.S()
        }
        composer.N()
        return checkboxColors
    }

    fun colors(
        checked: Long,
        unchecked: Long,
        checkmark: Long,
        border: Long,
        disabled: Long,
        composer: k_2,
        changed: Int,
        defaultMask: Int
    ): CheckboxColors {
        var checkedColor = checked
        var uncheckedColor = unchecked
        var checkmarkColor = checkmark
        var borderColor = border
        var disabledColor = disabled
        composer.e(1306727329)
        // Each bit of defaultMask replaces one argument with a theme default: 1 checked, 2
        // unchecked, 4 checkmark, 8 border, 16 disabled. With a mask of 0, every argument is used
        // as given.
        if ((defaultMask and 1) != 0) {
            checkedColor = CommonTheme.colors(composer, 6).checkedColor()
        }
        if ((defaultMask and 2) != 0) {
            uncheckedColor = o1_2.q(CommonTheme.colors(composer, 6).contentColor(), 0.6f, 0.0f, 0.0f, 0.0f, 14, null)
        }
        if ((defaultMask and 4) != 0) {
            checkmarkColor = CommonTheme.colors(composer, 6).checkmarkColor()
        }
        if ((defaultMask and 8) != 0) {
            borderColor = o1_2.q(CommonTheme.colors(composer, 6).contentColor(), x_2.a.b(composer, x_2.b), 0.0f, 0.0f, 0.0f, 14, null)
        }
        // This runs after the checked colour is settled, so a default disabled colour follows
        // whichever checked colour is in effect, whether given or themed.
        if ((defaultMask and 16) != 0) {
            disabledColor = o1_2.q(checkedColor, x_2.a.b(composer, x_2.b), 0.0f, 0.0f, 0.0f, 14, null)
        }
        if (m_2.I()) {
            m_2.T(1306727329, changed, -1, "com.zensaro.common.widgets.CircleCheckboxDefaults.colors (CircleCheckBox.kt:150)")
        }
        val keys = arrayOf<Any?>(
            o1_2.i(checkedColor),
            o1_2.i(uncheckedColor),
            o1_2.i(checkmarkColor),
            o1_2.i(borderColor),
            o1_2.i(disabledColor)
        )
        // Remembered value is rebuilt only when one of the colors changed
        composer.e(-568225417)
        var invalid = false
        for (key in keys) {
            invalid = invalid or composer.Q(key)
        }
        var value = composer.f()
        // The set is also built when the slot still holds the k_2.a.a() value instead of a stored
        // colour set.
        if (invalid || value === k_2.a.a()) {
            // Fully transparent variants of the given colors
            val transparentCheckmark = o1_2.q(checkmarkColor, 0.0f, 0.0f, 0.0f, 0.0f, 14, null)
            val transparentChecked = o1_2.q(checkedColor, 0.0f, 0.0f, 0.0f, 0.0f, 14, null)
            val transparentBorder = o1_2.q(borderColor, 0.0f, 0.0f, 0.0f, 0.0f, 14, null)
            // Checkmark, checked and border are each passed next to their transparent copy,
            // followed by disabled, checked, unchecked, border and disabled.
            value = DefaultCheckboxColors(
                checkmarkColor,
                transparentCheckmark,
                checkedColor,
                transparentChecked,
                borderColor,
                transparentBorder,
                disabledColor,
                checkedColor,
                uncheckedColor,
                borderColor,
                disabledColor
            )
            composer.J(value)
        }
        composer.N()
        // The cast holds only while this slot is written solely by the branch above; any other
        // stored type would throw ClassCastException.
        val checkboxColors = value as DefaultCheckboxColors
        if (m_2.I()) {
            m_2.S()
        }
        composer.N()
        return checkboxColors
    }
}
