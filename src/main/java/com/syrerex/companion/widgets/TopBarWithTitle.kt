/*
 * Passes resource id R.string.k as the AppBarWithButton title; back and button clicks each call an
 * empty function.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable
import com.syrerex.companion.R

private fun noOpFirst() {}

private fun noOpSecond() {}

@Composable
fun TopBarWithTitle() {
    AppBarWithButton(
        title = R.string.k,
        onBackClick = ::noOpFirst,
        onButtonClick = ::noOpSecond
    )
}
