@file:JvmName("ColorsKt")

package com.syrerex.common.theme

import androidx.compose.ui.graphics.Color
import e1.u_2

/**
 * Built once when the file loads. The arguments go to u_2 by position, so their order matters.
 */
private val controlColors = u_2(Crimson, Color.i, WarmGreyB8, Color.i)
