/*
 * Shows the Wi-Fi password entry step for a chosen network and reports the result of trying the
 * credentials. The stateful overload reads the view model's flows as Compose State and hands them,
 * with a credentials callback, to the stateless overload. One remembered PasswordState is shared
 * by the password field, the Connect button and HandleWifiConnectionStatus. A submit marks the
 * field touched and sends the SSID and text upward. Status changes flow back down, where they
 * either put an error on that shared state or fire the completion callback.
 */
package com.zensaro.companion.app.ui.wifiSetup

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.zensaro.companion.app.ui.widgets.ConnectButton
import com.zensaro.companion.app.ui.widgets.PasswordField
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.widgets.CollapsibleAppbarWithTitleRes
import com.zensaro.connectivity.WifiSecurityType
import com.zensaro.connectivity.WifiScanNetwork
import com.zensaro.model.WifiConnectionStatus
import com.syrerex.connect.R

import org.lighthousegames.logging.logging

private val logger = logging()

/**
 * Draws the prompt text followed by the network name in bold, so a long name wraps as part of one
 * paragraph.
 */
@Composable
fun ConnectedNetworkTitle(networkName: String) {
    Column {
        Text(
            buildAnnotatedString {
                val action = stringResource(id = R.string.enter_password_text)
                append(action)
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    // The name is wrapped in typographic quote marks and set off from the prompt
                    // by a leading space.
                    append(" “$networkName“")
                }
            },
            modifier = Modifier.fillMaxWidth(),
            fontWeight = FontWeight.Normal,
            style = MaterialTheme.typography.body1
        )
    }
}

@Composable
fun EnterPasswordScreen(
    applianceId: String,
    networkSSID: String,
    securityType: String,
    model: WifiSetupViewModel = hiltViewModel(),
    backClicked: () -> Unit,
    wifiSetupComplete: () -> Unit,
    onHelp: () -> Unit
) {
    // This runs on every recomposition of this overload, so the view model receives the id again
    // each time, not just once.
    model.setApplianceId(applianceId)
    val connectedWifi = model.connectedWifi.collectAsState()
    val connectionStatus = model.connectionStatus.collectAsState()

    // Matched against the enum's name. For example, "OPEN" gives true, while any other string,
    // including an unrecognised one, leaves the Connect button dependent on a valid password.
    val isOpen = securityType == WifiSecurityType.OPEN.name
    EnterPasswordScreen(
        networkSSID,
        isOpen,
        connectedWifi,
        connectionStatus,
        backClicked,
        model::applyNetworkCredentials,
        wifiSetupComplete,
        onHelp)
}

@Composable
fun EnterPasswordScreen(
    networkSSID: String,
    isOpen: Boolean,
    connectedWifi: State<WifiScanNetwork?>,
    connectionStatus: State<WifiConnectionStatus?>,
    backClicked: () -> Unit,
    applyNetworkCredentials: (ssid: String, password: String) -> Unit,
    wifiSetupComplete: () -> Unit,
    onHelp: () -> Unit
) {
    // Remembered so typed text and error state survive recomposition. The same instance must reach
    // both the content and the status handler, or errors would not show in the field.
    val passwordState = remember { PasswordState() }
    Surface(modifier = Modifier.fillMaxSize()) {
        val scrollState = rememberLazyListState()
        Column {
            // The Box stacks the app bar over the list. Sharing scrollState lets the bar collapse
            // as the list scrolls.
            Box {
                EnterPasswordScreenContent(
                    networkSSID,
                    isOpen,
                    applyNetworkCredentials,
                    passwordState,
                    scrollState
                )
                CollapsibleAppbarWithTitleRes(
                    scrollState,
                    R.string.enter_password_title,
                    backClicked,
                    onHelp,
                    null
                )
            }
        }
    }

    // Placed outside the Surface but in the same composable, so it recomposes whenever the status
    // State it reads changes.
    HandleWifiConnectionStatus(
        connectionStatus,
        networkSSID,
        connectedWifi,
        passwordState,
        wifiSetupComplete
    )
}

@Composable
fun EnterPasswordScreenContent(
    networkSSID: String,
    isOpen: Boolean,
    applyNetworkCredentials: (ssid: String, password: String) -> Unit,
    passwordState: PasswordState,
    scrollState: LazyListState
) {
    val dimens = AppTheme.dimensions
    Column {
        LazyColumn(
            modifier = Modifier.padding(start = dimens.defaultPadding, end = dimens.defaultPadding),
            state = scrollState,
            contentPadding = PaddingValues(top = dimens.topPadding)
        ) {
            // A single item holds the whole form, so it scrolls as one block beneath the app bar.
            item {
                Spacer(modifier = Modifier.height(dimens.defaultPadding))
                ConnectedNetworkTitle(networkSSID)
                Spacer(modifier = Modifier.height(dimens.defaultPadding))

                val focusRequester: FocusRequester = remember { FocusRequester() }

                // The trailing lambda repeats the Connect button's action: mark the field touched,
                // then send the SSID and current text.
                PasswordField(
                    passwordState,
                    Modifier
                        .focusRequester(focusRequester)
                        .padding(top = dimens.defaultPadding)
                ) {
                    passwordState.setTouched(true)
                    applyNetworkCredentials(networkSSID, passwordState.text)
                }

                Spacer(modifier = Modifier.height(dimens.defaultPadding))
                val modifier = Modifier.padding(top = 60.dp, bottom = 20.dp)

                // Enabled for a valid password or an open network. An open network with an empty
                // field is therefore submitted with an empty password.
                ConnectButton(
                    labelId = R.string.connect_text,
                    enabled = passwordState.isValid() || isOpen,
                    onClick = {
                        passwordState.setTouched(true)
                        applyNetworkCredentials(networkSSID, passwordState.text)
                    },
                    modifier = modifier,
                    errorState = passwordState
                )
            }
        }
    }
}

@Composable
fun HandleWifiConnectionStatus(
    connectionStatus: State<WifiConnectionStatus?>,
    networkSSID: String,
    connectedWifiState: State<WifiScanNetwork?>,
    passwordState: PasswordState,
    wifiSetupCompleted: () -> Unit
) {
    // The delegated read subscribes this composable to status changes.
    val status by connectionStatus
    logger.d { "connection status $status" }
    when (status) {
        WifiConnectionStatus.CONNECTED -> {
            // Completion needs the connected SSID to equal the one on screen and
            // passwordState.canSubmit() to hold. For example, an appliance already on network A
            // while the user enters B stays on this screen.
            if (networkSSID != connectedWifiState.value?.ssid || !passwordState.canSubmit()) {
                logger.d { "connected to existing network" }
            } else {
                // Keyed on Unit, the callback fires once when this branch enters composition and
                // not again on later recompositions while it stays.
                LaunchedEffect(Unit) {
                    wifiSetupCompleted()
                }
            }
        }

        WifiConnectionStatus.CONNECTING -> {
            logger.d { "connecting" }
        }

        // Both password failures map to the same field error.
        WifiConnectionStatus.INVALID_PASSWORD_FORMAT,
        WifiConnectionStatus.INVALID_PASSWORD ->
            passwordState.showError(WifiError.PASSWORD_ERROR)

        // Missing or unsupported networks show a network-level error instead.
        WifiConnectionStatus.NETWORK_NOT_FOUND,
        WifiConnectionStatus.UNSUPPORTED_NETWORK_TYPE ->
            passwordState.showError(WifiError.NETWORK_ERROR)

        // These statuses are only logged and leave the screen unchanged. The else branch also
        // absorbs a null status.
        WifiConnectionStatus.UNKNOWN,
        WifiConnectionStatus.TIMED_OUT,
        WifiConnectionStatus.DISABLED ->
            logger.d { "not handled $status" }

        else -> {}
    }
}

/**
 * The Boolean passed to AppTheme picks the dark or light variant.
 */
@Preview
@Composable
fun EnterPasswordScreenDarkPreview() {
    AppTheme(true) {
        EnterPasswordScreenPreview()
    }
}

@Preview
@Composable
fun EnterPasswordScreenLightPreview() {
    AppTheme(false) {
        EnterPasswordScreenPreview()
    }
}

@Composable
fun EnterPasswordScreenPreview() {
    // Network 0 is connected while network 1's SSID is entered. With CONNECTED, the SSIDs differ,
    // so the preview takes the "existing network" branch and never calls wifiSetupComplete.
    val connectedWifi = remember { mutableStateOf(WifiNetworkProvider.getNetworks()[0]) }
    val connectionStatus = remember { mutableStateOf(WifiConnectionStatus.CONNECTED) }
    EnterPasswordScreen(
        WifiNetworkProvider.getNetworks()[1].ssid, false, connectedWifi, connectionStatus,
        {}, { _, _ -> }, {}, {})
}
