package com.syrerex.companion.app.ui.appliances

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrerex.companion.theme.AppTheme

@Composable
internal fun RenderSmokeFireApplianceTileContent() {
    // Serial "0" is a fixed sample. This tile passes defaultIconRes explicitly, unlike the offline
    // Connect Hub tile.
    ApplianceTileSlot(modifier = Modifier.padding(horizontal = AppTheme.dimensions.largePadding), serialNumber = "0", name = "SmokeFire EX6", null, iconRes = defaultIconRes) {}
}
