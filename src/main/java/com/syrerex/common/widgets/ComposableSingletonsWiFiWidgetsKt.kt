/*
 * Holds shared composable content for the network widgets: a column, padded by the theme's
 * horizontal padding, that shows two NetworkItem rows built from cyberNetwork and
 * cyberGuestNetwork.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrerex.common.theme.CommonTheme

internal object ComposableSingletonsWiFiWidgetsKt {
    private val wiFiWidgetsPreview: @Composable (() -> Unit) = {
        WiFiWidgetsPreviewContent()
    }

    /**
     * Rows stack from the top and align to the start edge, and each row fills the width left
     * inside the padding.
     */
    val wiFiWidgetsContent: @Composable (() -> Unit) = {
        Column(
            modifier = Modifier.padding(horizontal = CommonTheme.dimensions.horizontalPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            NetworkItem(Modifier.fillMaxWidth(), false, cyberNetwork, 0)
            NetworkItem(Modifier.fillMaxWidth(), true, cyberGuestNetwork, 0)
        }
    }
}
