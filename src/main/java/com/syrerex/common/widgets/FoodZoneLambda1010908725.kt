/*
 * Holds one stored composable that fills the available space with a vertically centred Row showing
 * two BurnersView calls side by side, fed allBurnersOn() and mixedBurners(), both at valveSize.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object FoodZoneLambda1010908725 {
    val lambda: @Composable (() -> Unit) = {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxSize()
        ) {
            // Both weights are 0.5, so they split the width left after the 80 dp spacer evenly. In
            // a 1000 dp row, each gets (1000 − 80) / 2 = 460 dp.
            BurnersView(allBurnersOn(), valveSize, modifier = Modifier.weight(0.5f))
            Spacer(Modifier.width(80.dp))
            BurnersView(mixedBurners(), valveSize, modifier = Modifier.weight(0.5f))
        }
    }
}
