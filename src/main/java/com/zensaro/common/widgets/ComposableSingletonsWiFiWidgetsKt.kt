/*
 * Defines two stored composable lambdas for a Wi-Fi widget. The first lays out two network rows in
 * a horizontally padded column. The second draws that column inside a Surface that fills the
 * available size.
 */
package com.zensaro.common.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zensaro.common.theme.CommonTheme

object ComposableSingletonsWiFiWidgetsKt {
    @JvmField
    val `lambda-1`: @Composable () -> Unit = {
        Column(modifier = Modifier.padding(horizontal = CommonTheme.dimens.horizontalPadding)) {
            // Both rows fill the column width and differ only in the network shown and the
            // selectIcon flag, so the pair shows one item with the flag off and one with it on.
            NetworkItem(
                modifier = Modifier.fillMaxWidth(),
                selectIcon = false,
                network = cyberNetwork,
                0,
            )
            NetworkItem(
                modifier = Modifier.fillMaxWidth(),
                selectIcon = true,
                network = cyberGuestNetwork,
                0,
            )
        }
    }

    /**
     * The Surface reads `lambda-1` from this object each time this lambda runs, so both entries
     * share one content lambda.
     */
    @JvmField
    val `lambda-2`: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            content = ComposableSingletonsWiFiWidgetsKt.`lambda-1`,
        )
    }
}
