/*
 * Adds two app-specific colours to the common colour set.
 */
package com.syrerex.companion.theme

import androidx.compose.ui.graphics.Color

import com.syrerex.common.theme.CommonColors

interface AppColors : CommonColors {
    val secondary2: Color
    val primary2: Color
}
