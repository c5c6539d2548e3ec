/*
 * Renders a shutting-down tile for the Connect Hub sample with id "0", no image name and an empty
 * trailing lambda, padded horizontally by large spacing.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrerex.companion.theme.AppTheme

@Composable
internal fun RenderConnectHubShuttingDownTileContent() {
    ShuttingDownApplianceTile(modifier = Modifier.padding(horizontal = AppTheme.dimensions.spaceL), applianceId = "0", displayName = "Example Connect Hub", imageName = null) {}
}
