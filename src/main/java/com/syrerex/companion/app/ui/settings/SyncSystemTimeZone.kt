/*
 * Provides the screen that sends the phone's time and time zone to one appliance. The outer
 * composable gets a view model built for the given applianceId through a Hilt assisted factory,
 * turns its connectivity value into Compose State and wires up the sync action. The inner
 * composable is pure layout driven by that state and two callbacks, so it can be shown without a
 * view model. The sync button can be used only while the appliance reports CONNECTED.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.LightIconTint
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R
import com.syrerex.model.ApplianceConnectivity

@Composable
fun SyncApplianceTimeAndTimeZoneScreen(
    applianceId: String,
    backClicked: () -> Unit,
    model: SyncTimeAndTimeZoneViewModel =
        hiltViewModel<SyncTimeAndTimeZoneViewModel, SyncTimeAndTimeZoneViewModel.Factory> { factory ->
            factory.create(applianceId)
        }
) {
    // collectAsState with no initial value starts from the current connectivity value, and each
    // new value recomposes the screen.
    val connectivity = model.connectivity.collectAsState()

    // The sync callback asks the view model to sync and then leaves the screen through backClicked
    // as soon as that call returns.
    SyncSystemTimeZoneScreen(
        connectivity = connectivity,
        backClicked = backClicked,
        syncClicked = {
            model.syncTimeAndTimeZone(applianceId)
            backClicked()
        }
    )
}

@Composable
internal fun SyncSystemTimeZoneScreen(
    connectivity: State<ApplianceConnectivity>,
    backClicked: () -> Unit,
    syncClicked: () -> Unit
) {
    // Any connectivity value other than CONNECTED disables the button below.
    val isOnline = connectivity.value == ApplianceConnectivity.CONNECTED
    // systemBarsPadding keeps the app bar and the button clear of the status and navigation bars.
    Surface(modifier = Modifier.fillMaxSize().systemBarsPadding()) {
        Column(modifier = Modifier) {
            AppBar(
                title = stringResource(R.string.time_and_timezone_title),
                onBack = backClicked
            )
            Column(
                modifier = Modifier.padding(
                    start = CommonTheme.dimensions.horizontalSmall,
                    end = CommonTheme.dimensions.horizontalSmall
                )
            ) {
                Text(
                    text = stringResource(R.string.time_and_timezone_description),
                    modifier = Modifier.fillMaxWidth(),
                    style = AppTheme.typography.body
                )
                Text(
                    text = stringResource(R.string.time_and_timezone_warning_description),
                    modifier = Modifier
                        .padding(vertical = CommonTheme.dimensions.horizontalSmall)
                        .fillMaxWidth(),
                    style = AppTheme.typography.body
                )
                // The two equal weights split the leftover height evenly, which keeps the icon
                // midway between the text and the button at the bottom.
                Spacer(modifier = Modifier.weight(0.5f))
                // The icon is decorative, so contentDescription is null; the dark theme uses the
                // surrounding content color and the light theme uses the fixed light tint.
                Icon(
                    painter = painterResource(R.drawable.timeandzonesync_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = CommonTheme.dimensions.spacingTiny),
                    tint = if (AppTheme.isDark) LocalContentColor.current else LightIconTint
                )
                Spacer(modifier = Modifier.weight(0.5f))
                PrimaryButton(
                    onClick = syncClicked,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = CommonTheme.dimensions.spacingM),
                    isEnabled = isOnline
                ) {
                    // The button label reuses the screen title string.
                    Text(stringResource(R.string.time_and_timezone_title))
                }
            }
        }
    }
}
