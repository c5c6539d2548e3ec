/*
 * Previews HardwareOTANotificationCard in three states, stacked in a Column with 8dp padding and
 * 8dp gaps over the theme background. Each card gets an action callback that does nothing.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrerex.OtaStatus
import com.syrerex.companion.theme.AppTheme

internal object ComposableSingletonsHardWareErrorCardLambda1095559606 {
    val render: @Composable () -> Unit = {
        Box(modifier = Modifier.background(AppTheme.colors.background)) {
            Column(
                modifier = Modifier.padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // UpdateAvailable with both flags true. The next card differs only in the last
                // flag, so the pair shows what that flag changes.
                HardwareOTANotificationCard(
                    otaStatus = OtaStatus.UpdateAvailable("", "", true, true),
                    onAction = {}
                )
                HardwareOTANotificationCard(
                    otaStatus = OtaStatus.UpdateAvailable("", "", true, false),
                    onAction = {}
                )
                // An Error state for the WIFI type with the network-connection failure reason and
                // both trailing flags false.
                HardwareOTANotificationCard(
                    otaStatus = OtaStatus.Error(OtaStatus.Type.WIFI, OtaStatus.Error.Reason.UPDATE_FAILED_NETWORK_CONNECTION_ERROR, false, false),
                    onAction = {}
                )
            }
        }
    }
}
