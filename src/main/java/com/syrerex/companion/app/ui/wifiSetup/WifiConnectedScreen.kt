/*
 * Shows which Wi-Fi network an appliance is on and lets the user go back to pick another one or
 * forget the current one. The Hilt entry point collects the view model's connectedWifi and
 * connectionStatus as Compose State and hands them to a stateless overload, which the previews
 * call too. The content shows a spinner until an SSID is known. After the user confirms forgetting
 * in the dialog, it calls clearNetworkOnAppliance, shows the spinner again, and calls
 * wifiSetupComplete once the status is anything but CONNECTED.
 */
package com.syrerex.companion.app.ui.wifiSetup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connectivity.WifiScanNetwork
import com.syrerex.model.WifiConnectionStatus
import com.syrerex.connect.R

/**
 * The view model is built per applianceId through its assisted Hilt factory; a caller may pass its
 * own model instead.
 */
@Composable
fun WifiConnectedScreen(
    applianceId: String,
    model: WifiSetupViewModel = hiltViewModel<WifiSetupViewModel, WifiSetupViewModel.Factory>(
        creationCallback = { factory -> factory.create(applianceId) }
    ),
    backClicked: () -> Unit,
    wifiSetupComplete: () -> Unit,
) {
    WifiConnectedScreen(
        connectedWifi = model.connectedWifi.collectAsState(),
        connectionStatus = model.connectionStatus.collectAsState(),
        backClicked = backClicked,
        wifiSetupComplete = wifiSetupComplete,
        clearNetworkOnAppliance = { model.clearNetworkOnAppliance() },
    )
}

/**
 * Takes State objects rather than plain values, so connectionStatus is read only inside
 * WifiConnectedScreenContent, where its changes drive the completion check.
 */
@Composable
fun WifiConnectedScreen(
    connectedWifi: State<WifiScanNetwork?>,
    connectionStatus: State<WifiConnectionStatus?>,
    backClicked: () -> Unit,
    wifiSetupComplete: () -> Unit,
    clearNetworkOnAppliance: () -> Unit,
) {
    Scaffold(
        Modifier.fillMaxSize(),
        topBar = {
            AppBar(
                title = stringResource(R.string.connected_wifi_title),
                onBack = backClicked,
            )
        },
    ) { paddingValues ->
        WifiConnectedScreenContent(
            modifier = Modifier.padding(paddingValues),
            networkSSID = connectedWifi.value?.ssid,
            connectionStatusSate = connectionStatus,
            backClicked = backClicked,
            clearNetworkOnAppliance = clearNetworkOnAppliance,
            wifiSetupComplete = wifiSetupComplete
        )
    }
}

/**
 * Not wrapped in a Scaffold, so the previews can render it on its own; the caller supplies insets
 * through modifier.
 */
@Composable
fun WifiConnectedScreenContent(
    modifier: Modifier,
    networkSSID: String?,
    connectionStatusSate: State<WifiConnectionStatus?>,
    backClicked: () -> Unit,
    clearNetworkOnAppliance: () -> Unit,
    wifiSetupComplete: () -> Unit
) {
    val padding = AppTheme.dimensions.padding

    // Becomes true only through ForgotNetwork's forgetNetworkComplete, after the user confirms the
    // dialog; it marks the wait for the appliance to drop the network.
    var isForgotDialogShown by remember { mutableStateOf(false) }

    Column(
        modifier = modifier.padding(start = padding, end = padding),
    ) {

        // A null SSID means nothing is loaded yet. Once a forget is confirmed the options are
        // hidden too, so the dialog can't be opened again while waiting.
        if (networkSSID == null || isForgotDialogShown) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(padding)
                        .size(36.dp),
                    color = AppTheme.colors.primary,
                )
            }
        } else {
            Spacer(modifier = Modifier.height(padding))
            ConnectedNetwork(networkSSID)
            Spacer(modifier = Modifier.height(padding))
            SwitchNetwork(onBack = backClicked)
            Spacer(modifier = Modifier.height(padding))
            ForgotNetwork(
                networkSSID = networkSSID,
                clearNetworkOnAppliance = clearNetworkOnAppliance,
                forgetNetworkComplete = { isForgotDialogShown = true }
            )
        }

        // Once the network was forgotten, finish as soon as the appliance is no longer connected
        if (isForgotDialogShown && connectionStatusSate.value != WifiConnectionStatus.CONNECTED) {
            // Runs during composition, so it fires on the first recomposition after confirming
            // where the status is not CONNECTED. Null counts as not CONNECTED. For example, with
            // the status still CONNECTED the spinner stays; when it changes to any other value or
            // null, this runs once.
            wifiSetupComplete()

            // Resetting stops wifiSetupComplete from firing on every later recomposition. If the
            // screen stays and the SSID is still non-null, the options reappear.
            isForgotDialogShown = false
        }
    }
}

@Composable
fun ConnectedNetwork(networkSSID: String) {
    Text(text = networkSSID, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.h6)
}

@Composable
fun SwitchNetwork(onBack: () -> Unit) {
    // Tapping anywhere on the full-width row calls onBack, the same callback the app bar's back
    // action uses.
    Text(
        text = stringResource(R.string.switch_network_text),
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onBack() },
        style = MaterialTheme.typography.body1
    )
}

@Composable
fun ForgotNetwork(
    networkSSID: String,
    clearNetworkOnAppliance: () -> Unit,
    forgetNetworkComplete: () -> Unit
) {
    // Separate from the content's flag of the same name; this one only controls whether the
    // confirmation dialog is visible.
    var isForgotDialogShown by remember { mutableStateOf(false) }
    Text(
        text = stringResource(R.string.forgot_network_text),
        modifier = Modifier
            .fillMaxWidth()
            .clickable { isForgotDialogShown = true },
        color = MaterialTheme.colors.error,
        style = MaterialTheme.typography.body1
    )
    if (isForgotDialogShown) {
        // The title appends the SSID in curly quotes, e.g. SSID Home gives the title string
        // followed by “Home”.
        WeberAlertDialog(
            title = (stringResource(R.string.forgot_network_alert_title)) + "“" + networkSSID + "”",
            message = stringResource(R.string.forgot_network_alert_text),
            confirmText = stringResource(R.string.forgot_alert_confirm_button),
            dismissText = stringResource(R.string.forgot_alert_dismiss_button),
            onConfirm = {
                clearNetworkOnAppliance()
                forgetNetworkComplete()
                isForgotDialogShown = false
            },
            onDismiss = { isForgotDialogShown = false },
        )
    }
}

@Preview
@Composable
fun WifiConnectedScreenPreview() {
    // Index 0 needs WifiNetworkProvider.networks to hold at least one entry, or the preview
    // throws.
    val connectedWifi = remember {
        mutableStateOf<WifiScanNetwork?>(WifiNetworkProvider.networks[0])
    }
    WifiConnectedScreen(
        connectedWifi = connectedWifi,
        connectionStatus = remember { mutableStateOf(WifiConnectionStatus.CONNECTED) },
        backClicked = {},
        wifiSetupComplete = {},
        clearNetworkOnAppliance = {})
}

/**
 * Calls the content directly with a fixed SSID and CONNECTED status, so the options render and the
 * completion check never fires.
 */
@Preview
@Composable
fun WifiConnectedScreenDarkPreview() {
    AppTheme(darkTheme = true) {
        WifiConnectedScreenContent(
            modifier = Modifier,
            networkSSID = "Network",
            connectionStatusSate = remember { mutableStateOf(WifiConnectionStatus.CONNECTED) },
            backClicked = {},
            wifiSetupComplete = {},
            clearNetworkOnAppliance = {})
    }
}

@Preview
@Composable
fun WifiConnectedScreenLightPreview() {
    // Same as the dark preview, rendered with the light theme.
    AppTheme(darkTheme = false) {
        WifiConnectedScreenContent(
            modifier = Modifier,
            networkSSID = "Network",
            connectionStatusSate = remember { mutableStateOf(WifiConnectionStatus.CONNECTED) },
            backClicked = {},
            wifiSetupComplete = {},
            clearNetworkOnAppliance = {})
    }
}
