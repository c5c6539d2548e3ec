package com.syrerex.common.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.ApplianceTheme
import com.syrerex.model.IRIntensity

internal object IRBarsLambda1 {
    @Composable
    fun renderBars() {
        // Shows both IRBars forms at LOW and HIGH, all 160.dp and separated by 15.dp
        // spacers. Only the first form receives the two extra flags, true and false.
        Column(modifier = Modifier.padding(ApplianceTheme.dimensions.contentPadding)) {
            IRBars(Modifier, 160.dp, true, false, IRIntensity.LOW)
            Spacer(modifier = Modifier.height(15.dp))
            IRBars(Modifier, 160.dp, true, false, IRIntensity.HIGH)
            Spacer(modifier = Modifier.height(15.dp))
            IRBars(Modifier, 160.dp, IRIntensity.LOW)
            Spacer(modifier = Modifier.height(15.dp))
            IRBars(Modifier, 160.dp, IRIntensity.HIGH)
        }

    }

}
