package com.syrerex.companion.app.ui.appliances

import androidx.compose.runtime.Composable

internal object ComposableSingletonsInactiveDeviceTilesKt2 {
    /**
     * Same tile with the default modifier and no image URL.
     */
    val render: @Composable () -> Unit = {
        inactiveApplianceTile(
            applianceId = "0",
            name = "Example Bridge",
            imageUrl = null,
            onClick = {}
        )
    }
}
