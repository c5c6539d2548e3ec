/*
 * Lays out one offline portable sample tile in a Column aligned to top and start. The tile has id
 * "1234567890", no image name and an empty trailing lambda.
 */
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
    // The Column pads by the screen padding, and the tile adds horizontal large spacing inside
    // that.
    Column(
        modifier = Modifier.padding(AppTheme.dimensions.screenPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Worked sizes: horizontally the tile sits screenPadding plus spaceL in from the Column's
        // outer edge, but vertically only screenPadding, since spaceL is horizontal only.
        OfflinePortableTile(modifier = Modifier.padding(horizontal = AppTheme.dimensions.spaceL), applianceId = "1234567890", displayName = "Offline Portable", imageName = null) {}
    }
}
