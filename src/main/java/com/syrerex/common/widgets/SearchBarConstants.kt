/*
 * Holds the fixed search bar height of 48 dp as a shared constant.
 */
package com.syrerex.common.widgets

import androidx.compose.ui.unit.dp

object SearchBarConstants {
    val barHeight = 48.dp
}
