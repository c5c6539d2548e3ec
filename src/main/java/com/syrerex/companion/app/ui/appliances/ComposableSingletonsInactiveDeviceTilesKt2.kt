/*
 * Previews InactiveApplianceTile using named arguments: id "0", a bridge display name, a null
 * image name and a no-op selection callback, with no modifier passed.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.runtime.Composable

internal object ComposableSingletonsInactiveDeviceTilesKt2 {
    val render: @Composable () -> Unit = {
        InactiveApplianceTile(
            applianceId = "0",
            displayName = "Example Bridge",
            imageName = null,
            onSelected = {}
        )
    }
}
