/*
 * Renders an offline tile for the SmokeFire sample with id "0", no image name and an empty
 * trailing lambda. Unlike the Connect Hub offline sample, it passes defaultIconRes as iconRes.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrerex.companion.theme.AppTheme

@Composable
internal fun RenderSmokeFireApplianceTileContent() {
    OfflineApplianceTile(modifier = Modifier.padding(horizontal = AppTheme.dimensions.spaceL), applianceId = "0", displayName = "SmokeFire EX6", imageName = null, iconRes = defaultIconRes) {}
}
