@file:JvmName("ColorsKt")

package com.syrerex.common.theme

import androidx.compose.material3.ButtonColors
import androidx.compose.ui.graphics.Color

/**
 * Built once when the file loads. The arguments go to ButtonColors by position, so their order matters.
 */
private val controlColors = ButtonColors(Crimson, Color.White, WarmGreyB8, Color.White)
