package com.syrerex.companion.app.ui.appliances

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrerex.companion.theme.AppTheme

@Composable
internal fun RenderOfflinePortableTileContent() {
    // The Column pads by the background dimension, and the tile adds horizontal largePadding
    // inside that.
    Column(
        modifier = Modifier.padding(AppTheme.dimensions.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Uses a fixed sample serial and name. The trailing lambda is empty and does nothing.
        OfflinePortableTile(modifier = Modifier.padding(horizontal = AppTheme.dimensions.largePadding), serialNumber = "1234567890", name = "Offline Portable", null) {}
    }
}
