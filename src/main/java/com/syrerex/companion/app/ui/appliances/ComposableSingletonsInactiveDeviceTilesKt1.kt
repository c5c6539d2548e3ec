/*
 * Previews InactiveApplianceTile with id "0", a display name, a null image name and an empty
 * selection callback, padded horizontally by the theme's spacingM.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrerex.companion.theme.AppTheme

internal object ComposableSingletonsInactiveDeviceTilesKt1 {
    val render: @Composable () -> Unit = {
        InactiveApplianceTile(
            Modifier.padding(horizontal = AppTheme.dimensions.spacingM),
            "0",
            "SmokeFire EX6",
            null,
            onSelected = {}
        )
    }
}
